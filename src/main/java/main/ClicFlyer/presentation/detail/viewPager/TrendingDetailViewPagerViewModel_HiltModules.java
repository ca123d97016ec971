/*
 * Adds TrendingDetailViewPagerViewModel to Dagger's class-keyed multibinding maps: BindsModule
 * makes the injected instance available as a ViewModel, and KeyModule puts a constant true under
 * the same key, so the class can be recognised without building it.
 */
package main.ClicFlyer.presentation.detail.viewPager;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrendingDetailViewPagerViewModel_HiltModules {
  private TrendingDetailViewPagerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrendingDetailViewPagerViewModel.class)
    public abstract ViewModel binds(TrendingDetailViewPagerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TrendingDetailViewPagerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
