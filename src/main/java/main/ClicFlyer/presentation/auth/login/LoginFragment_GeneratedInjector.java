/*
 * Declares the hook that injects dependencies into a LoginFragment instance.
 */
package main.ClicFlyer.presentation.auth.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
