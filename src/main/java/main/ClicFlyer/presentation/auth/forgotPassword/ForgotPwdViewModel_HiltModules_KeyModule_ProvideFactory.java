/*
 * Supplies the KeyModule flag for ForgotPwdViewModel as a boxed Boolean through a single shared
 * factory instance.
 */
package main.ClicFlyer.presentation.auth.forgotPassword;

import dagger.internal.Factory;

public final class ForgotPwdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ForgotPwdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ForgotPwdViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create first reads it, and the JVM initializes
   * the holder only once.
   */
  private static final class InstanceHolder {
    private static final ForgotPwdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForgotPwdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
