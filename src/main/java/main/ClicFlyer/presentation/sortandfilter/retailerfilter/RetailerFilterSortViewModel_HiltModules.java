/*
 * Adds RetailerFilterSortViewModel to Dagger's class-keyed map multibindings using a lazy class
 * key. BindsModule binds the key to the view model as a ViewModel. KeyModule binds the same key to
 * true as a presence marker.
 */
package main.ClicFlyer.presentation.sortandfilter.retailerfilter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RetailerFilterSortViewModel_HiltModules {
  private RetailerFilterSortViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RetailerFilterSortViewModel.class)
    public abstract ViewModel binds(RetailerFilterSortViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RetailerFilterSortViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
