/*
 * Wraps KeyModule.provide() as a Factory of Boolean so the graph can request the marker value
 * through a provider. The factory keeps no state, so create() hands out one shared instance.
 */
package main.ClicFlyer.presentation.category;

import dagger.internal.Factory;

public final class CategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: the instance is built the first time create() reads INSTANCE, and class
   * initialisation runs once, so every caller gets the same object.
   */
  private static final class InstanceHolder {
    private static final CategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
