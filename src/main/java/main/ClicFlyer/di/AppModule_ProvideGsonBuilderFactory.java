/*
 * Supplies Gson from AppModule's provideGsonBuilder; with no dependencies and no fields, one
 * shared factory instance serves every caller of create().
 */
package main.ClicFlyer.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGsonBuilderFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGsonBuilder();
  }

  public static AppModule_ProvideGsonBuilderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGsonBuilder() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGsonBuilder());
  }

  /**
   * The JVM builds INSTANCE once, on first access through create(), with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideGsonBuilderFactory INSTANCE = new AppModule_ProvideGsonBuilderFactory();
  }
}
