/*
 * Exposes KeyModule's constant true for CategoryDetailViewModel as a Factory<Boolean>. Every
 * create call returns the single instance held in InstanceHolder, which the JVM initializes on
 * first access. get boxes the result of provide.
 */
package main.ClicFlyer.presentation.detail.category;

import dagger.internal.Factory;

public final class CategoryDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategoryDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CategoryDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
