/*
 * Registers CurrentLocationViewModel in two maps keyed by its class. BindsModule maps the key to
 * the view model as a plain ViewModel, and KeyModule maps the same key to true.
 */
package main.ClicFlyer.presentation.nearBy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CurrentLocationViewModel_HiltModules {
  private CurrentLocationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CurrentLocationViewModel.class)
    public abstract ViewModel binds(CurrentLocationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true and only marks the class as present in the key map, so its key has
     * to match the one used in BindsModule.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CurrentLocationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
