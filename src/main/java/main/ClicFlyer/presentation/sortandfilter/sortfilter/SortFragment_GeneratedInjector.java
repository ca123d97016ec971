/*
 * Declares one method that takes a SortFragment so its dependencies can be injected.
 */
package main.ClicFlyer.presentation.sortandfilter.sortfilter;

public interface SortFragment_GeneratedInjector {
  void injectSortFragment(SortFragment sortFragment);
}
