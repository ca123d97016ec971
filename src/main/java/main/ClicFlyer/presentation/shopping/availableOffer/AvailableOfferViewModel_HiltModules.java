/*
 * Holds two Dagger modules that register AvailableOfferViewModel in maps keyed lazily by its
 * class. KeyModule contributes a true marker entry, and BindsModule contributes the view model
 * itself as a ViewModel. Private constructors stop the holder and modules from being instantiated.
 */
package main.ClicFlyer.presentation.shopping.availableOffer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AvailableOfferViewModel_HiltModules {
  private AvailableOfferViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AvailableOfferViewModel.class)
    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AvailableOfferViewModel.class)
    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    public abstract ViewModel binds(AvailableOfferViewModel viewModel);
  }
}
