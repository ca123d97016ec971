/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. Both get() and the static provide()
 * forward to it, so every call yields true, and create() returns one shared instance.
 */
package main.ClicFlyer.presentation.feedback;

import dagger.internal.Factory;

public final class FeedBackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedBackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedBackViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder is initialised by the JVM only when create() first reads INSTANCE, and only
   * once, so exactly one factory object is ever made.
   */
  private static final class InstanceHolder {
    private static final FeedBackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedBackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
