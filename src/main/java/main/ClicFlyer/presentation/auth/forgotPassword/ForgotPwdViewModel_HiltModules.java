/*
 * Registers ForgotPwdViewModel into two class-keyed multibinding maps. KeyModule adds a true flag
 * under the view model's class, and BindsModule adds the view model itself, as a ViewModel, under
 * that same class key.
 */
package main.ClicFlyer.presentation.auth.forgotPassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForgotPwdViewModel_HiltModules {
  private ForgotPwdViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForgotPwdViewModel.class)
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
    @LazyClassKey(ForgotPwdViewModel.class)
    public abstract ViewModel binds(ForgotPwdViewModel vm);
  }
}
