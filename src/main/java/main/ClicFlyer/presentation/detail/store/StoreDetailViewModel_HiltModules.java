/*
 * Registers StoreDetailViewModel with Dagger in two maps keyed by its class: BindsModule exposes
 * the injected instance as a ViewModel, and KeyModule adds a true flag so the class can be looked
 * up without constructing it.
 */
package main.ClicFlyer.presentation.detail.store;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoreDetailViewModel_HiltModules {
  private StoreDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StoreDetailViewModel.class)
    public abstract ViewModel binds(StoreDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StoreDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
