/*
 * Builds CurrentLocationViewModel instances that need no dependencies: create() returns one shared
 * factory, and each get() call makes a new view model through newInstance().
 */
package main.ClicFlyer.presentation.nearBy;

import dagger.internal.Factory;

public final class CurrentLocationViewModel_Factory implements Factory<CurrentLocationViewModel> {
  @Override
  public CurrentLocationViewModel get() {
    return newInstance();
  }

  public static CurrentLocationViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrentLocationViewModel newInstance() {
    return new CurrentLocationViewModel();
  }

  /**
   * The JVM initializes this holder once, on first access from create(), so the shared factory is
   * built lazily and without locking.
   */
  private static final class InstanceHolder {
    private static final CurrentLocationViewModel_Factory INSTANCE = new CurrentLocationViewModel_Factory();
  }
}
