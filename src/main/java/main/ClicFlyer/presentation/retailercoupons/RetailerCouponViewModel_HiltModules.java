/*
 * Registers RetailerCouponViewModel in two Dagger map multibindings under the same lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to true, so the
 * two maps line up entry for entry.
 */
package main.ClicFlyer.presentation.retailercoupons;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RetailerCouponViewModel_HiltModules {
  private RetailerCouponViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RetailerCouponViewModel.class)
    public abstract ViewModel binds(RetailerCouponViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RetailerCouponViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
