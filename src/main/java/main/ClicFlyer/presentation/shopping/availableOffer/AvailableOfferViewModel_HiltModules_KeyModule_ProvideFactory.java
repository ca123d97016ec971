/*
 * Exposes KeyModule's true marker as a Factory<Boolean> by delegating to KeyModule.provide. create
 * returns one shared instance.
 */
package main.ClicFlyer.presentation.shopping.availableOffer;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AvailableOfferViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AvailableOfferViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AvailableOfferViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built when create first touches this holder class. JVM class initialization runs
  // that step only once.
  private static final class InstanceHolder {
    private static final AvailableOfferViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AvailableOfferViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
