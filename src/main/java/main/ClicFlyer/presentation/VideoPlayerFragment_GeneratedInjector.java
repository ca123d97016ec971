package main.ClicFlyer.presentation;

/**
 * Injection entry point implemented by the generated component.
 */
public interface VideoPlayerFragment_GeneratedInjector {
  /**
   * FragmentC implements this interface, so VideoPlayerFragment is injected within a
   * fragment-level component.
   */
  void injectVideoPlayerFragment(VideoPlayerFragment videoPlayerFragment);
}
