package main.ClicFlyer.presentation;

/**
 * Injection entry point implemented by the generated component.
 */
public interface BaseApplication_GeneratedInjector {
  /**
   * SingletonC implements this interface, so the application object is injected from the root
   * component.
   */
  void injectBaseApplication(BaseApplication baseApplication);
}
