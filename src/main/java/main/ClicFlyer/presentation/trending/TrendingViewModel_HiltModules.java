/*
 * Registers TrendingViewModel with Hilt under a lazy class key. BindsModule binds the concrete
 * view model into a map of ViewModel entries, and KeyModule adds a boolean entry under the same
 * key so the class is listed as an injectable view model.
 */
package main.ClicFlyer.presentation.trending;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrendingViewModel_HiltModules {
  private TrendingViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrendingViewModel.class)
    public abstract ViewModel binds(TrendingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TrendingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
