/*
 * Registers FlyerViewModel with Hilt's ViewModel lookup. BindsModule puts the instance into a
 * ViewModel map under the FlyerViewModel class key, and KeyModule puts a true marker under the
 * same key.
 */
package main.ClicFlyer.presentation.flyer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FlyerViewModel_HiltModules {
  private FlyerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FlyerViewModel.class)
    public abstract ViewModel binds(FlyerViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FlyerViewModel.class)
    public static boolean provide() {
      // The constant true is the only value supplied; the map key is what records FlyerViewModel.
      return true;
    }
  }
}
