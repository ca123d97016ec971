/*
 * Adds CouponTabViewModel to the ViewModel map by class key. BindsModule exposes the injected
 * CouponTabViewModel as a ViewModel. KeyModule stores true under the same class key, which marks
 * the class as present in that key map.
 */
package main.ClicFlyer.presentation.couponTabs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CouponTabViewModel_HiltModules {
  private CouponTabViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CouponTabViewModel.class)
    public abstract ViewModel binds(CouponTabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CouponTabViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
