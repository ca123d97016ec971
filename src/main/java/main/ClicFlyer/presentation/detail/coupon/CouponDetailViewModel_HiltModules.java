/*
 * Holds two Dagger modules keyed by CouponDetailViewModel's class: KeyModule puts a true flag into
 * a map of booleans, and BindsModule puts the view model, typed as ViewModel, into a map of view
 * models under the same key.
 */
package main.ClicFlyer.presentation.detail.coupon;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CouponDetailViewModel_HiltModules {
  /**
   * The private constructor means this outer class only serves as a container for the two modules.
   */
  private CouponDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CouponDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CouponDetailViewModel.class)
    public abstract ViewModel binds(CouponDetailViewModel vm);
  }
}
