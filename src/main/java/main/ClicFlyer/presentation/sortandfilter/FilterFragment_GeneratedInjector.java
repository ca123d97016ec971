/*
 * Declares one method that takes a FilterFragment so its dependencies can be injected.
 */
package main.ClicFlyer.presentation.sortandfilter;

public interface FilterFragment_GeneratedInjector {
  void injectFilterFragment(FilterFragment filterFragment);
}
