/*
 * Registers CategoryFilterSortViewModel in Dagger's map multibindings, keyed lazily by its class.
 * BindsModule maps that key to the view model itself, typed as ViewModel. KeyModule maps the same
 * key to true, marking the class as present.
 */
package main.ClicFlyer.presentation.sortandfilter.categoriesfilter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryFilterSortViewModel_HiltModules {
  private CategoryFilterSortViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CategoryFilterSortViewModel.class)
    public abstract ViewModel binds(CategoryFilterSortViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoryFilterSortViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
