/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. A single shared instance is created
 * through the holder class the first time create() is called. Every get() then returns what
 * provide() returns.
 */
package main.ClicFlyer.presentation.sortandfilter.categoriesfilter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CategoryFilterSortViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result of provide() is boxed to Boolean to satisfy the Factory type.
    return provide();
  }

  public static CategoryFilterSortViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryFilterSortViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CategoryFilterSortViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryFilterSortViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
