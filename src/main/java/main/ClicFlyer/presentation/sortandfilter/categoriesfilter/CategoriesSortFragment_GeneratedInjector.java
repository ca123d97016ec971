/*
 * Declares one method that takes a CategoriesSortFragment so its dependencies can be injected.
 */
package main.ClicFlyer.presentation.sortandfilter.categoriesfilter;

public interface CategoriesSortFragment_GeneratedInjector {
  void injectCategoriesSortFragment(CategoriesSortFragment categoriesSortFragment);
}
