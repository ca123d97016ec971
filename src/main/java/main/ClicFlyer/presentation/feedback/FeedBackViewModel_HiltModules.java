/*
 * Registers FeedBackViewModel with Hilt's ViewModel lookup through two Dagger modules that use the
 * same class key. BindsModule adds the instance to a map of ViewModels, and KeyModule adds a true
 * flag to a parallel map.
 */
package main.ClicFlyer.presentation.feedback;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedBackViewModel_HiltModules {
  private FeedBackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedBackViewModel.class)
    public abstract ViewModel binds(FeedBackViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedBackViewModel.class)
    public static boolean provide() {
      // The value itself carries no information; only the presence of the FeedBackViewModel key
      // matters.
      return true;
    }
  }
}
