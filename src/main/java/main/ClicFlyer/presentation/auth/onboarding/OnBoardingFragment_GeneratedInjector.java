/*
 * Declares the hook that injects dependencies into an OnBoardingFragment instance.
 */
package main.ClicFlyer.presentation.auth.onboarding;

public interface OnBoardingFragment_GeneratedInjector {
  void injectOnBoardingFragment(OnBoardingFragment onBoardingFragment);
}
