/*
 * Registers CouponViewModel in the injected ViewModel map by class key. BindsModule maps the
 * CouponViewModel class key to the injected instance, typed as ViewModel. KeyModule puts true
 * under the same key, so the class appears among the known keys.
 */
package main.ClicFlyer.presentation.coupon;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CouponViewModel_HiltModules {
  private CouponViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CouponViewModel.class)
    public abstract ViewModel binds(CouponViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CouponViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
