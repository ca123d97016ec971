/*
 * Registers SettingsViewModel in two maps keyed by its class. BindsModule binds the instance as a
 * ViewModel value, and KeyModule contributes the constant true under the same key. The private
 * constructors keep the outer holder and KeyModule from being instantiated.
 */
package main.ClicFlyer.presentation.main.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    public static boolean provide() {
      // The value is constant. What matters is that an entry exists under the class key.
      return true;
    }
  }
}
