/*
 * Declares the single method through which a component injects the members of a MainActivity
 * instance.
 */
package main.ClicFlyer.presentation.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
