/*
 * Declares the hook through which injection fills a BaseAuthFragment's dependencies.
 */
package main.ClicFlyer.presentation.auth;

public interface BaseAuthFragment_GeneratedInjector {
  void injectBaseAuthFragment(BaseAuthFragment baseAuthFragment);
}
