/*
 * Registers ShoppingHomeViewModel with Hilt through two Dagger modules that cannot be
 * instantiated. KeyModule contributes true to a map under the ShoppingHomeViewModel class key, and
 * BindsModule binds ShoppingHomeViewModel as a ViewModel into a map under the same key, so both
 * entries must name the same class.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShoppingHomeViewModel_HiltModules {
  private ShoppingHomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShoppingHomeViewModel.class)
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
    @LazyClassKey(ShoppingHomeViewModel.class)
    public abstract ViewModel binds(ShoppingHomeViewModel vm);
  }
}
