/*
 * Declares the two Dagger modules that enter TrendingDetailViewModel into class-keyed maps:
 * BindsModule binds the injected instance as a ViewModel, while KeyModule contributes a constant
 * true under the same key to record that the class is available.
 */
package main.ClicFlyer.presentation.detail.trending;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrendingDetailViewModel_HiltModules {
  private TrendingDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrendingDetailViewModel.class)
    public abstract ViewModel binds(TrendingDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TrendingDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
