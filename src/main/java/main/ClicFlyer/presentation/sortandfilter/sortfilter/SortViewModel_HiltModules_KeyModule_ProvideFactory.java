/*
 * Turns KeyModule.provide() into a Dagger Factory of Boolean. create() hands out one shared
 * instance, which the holder class builds on first access. get() returns the boxed value of
 * provide().
 */
package main.ClicFlyer.presentation.sortandfilter.sortfilter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SortViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SortViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class delays building the instance until this first call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SortViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SortViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SortViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
