/*
 * Declares the single method through which a component injects the fields of a BaseMainFragment
 * instance.
 */
package main.ClicFlyer.presentation.main.fragments;

public interface BaseMainFragment_GeneratedInjector {
  void injectBaseMainFragment(BaseMainFragment baseMainFragment);
}
