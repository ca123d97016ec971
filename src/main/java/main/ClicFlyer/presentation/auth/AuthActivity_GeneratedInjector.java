/*
 * Declares the hook through which injection fills an AuthActivity's dependencies.
 */
package main.ClicFlyer.presentation.auth;

public interface AuthActivity_GeneratedInjector {
  void injectAuthActivity(AuthActivity authActivity);
}
