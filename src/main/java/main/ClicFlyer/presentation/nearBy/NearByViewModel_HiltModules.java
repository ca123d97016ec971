/*
 * Registers NearByViewModel in two maps keyed by its class. BindsModule maps the key to the view
 * model as a ViewModel, and KeyModule maps the same key to the constant true.
 */
package main.ClicFlyer.presentation.nearBy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NearByViewModel_HiltModules {
  private NearByViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NearByViewModel.class)
    public abstract ViewModel binds(NearByViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key here must match the one in BindsModule, so both maps name the same class.
     */
    @Provides
    @IntoMap
    @LazyClassKey(NearByViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
