/*
 * Registers RetailerViewModel in two Dagger map multibindings. BindsModule maps the class key to
 * the view model, exposed as a ViewModel. KeyModule maps the same lazy class key to true, so both
 * maps carry one matching entry key.
 */
package main.ClicFlyer.presentation.retailer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RetailerViewModel_HiltModules {
  private RetailerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RetailerViewModel.class)
    public abstract ViewModel binds(RetailerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RetailerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
