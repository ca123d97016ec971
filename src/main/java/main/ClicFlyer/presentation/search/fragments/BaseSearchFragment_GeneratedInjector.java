/*
 * Declares the method through which a BaseSearchFragment receives its injected fields.
 */
package main.ClicFlyer.presentation.search.fragments;

public interface BaseSearchFragment_GeneratedInjector {
  void injectBaseSearchFragment(BaseSearchFragment baseSearchFragment);
}
