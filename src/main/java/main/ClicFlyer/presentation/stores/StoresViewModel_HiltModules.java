/*
 * Registers StoresViewModel in Dagger's map multibindings under a lazy class key. BindsModule maps
 * the key to the view model as a ViewModel. KeyModule maps the same key to true as a presence
 * marker.
 */
package main.ClicFlyer.presentation.stores;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoresViewModel_HiltModules {
  private StoresViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StoresViewModel.class)
    public abstract ViewModel binds(StoresViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StoresViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
