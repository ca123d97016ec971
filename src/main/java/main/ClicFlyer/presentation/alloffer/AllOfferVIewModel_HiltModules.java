/*
 * Registers AllOfferVIewModel with Hilt's view model lookup: BindsModule puts the view model into
 * a ViewModel map keyed by its class, and KeyModule puts a true flag under the same key so the
 * class is recorded as available.
 */
package main.ClicFlyer.presentation.alloffer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AllOfferVIewModel_HiltModules {
  /**
   * The private constructor leaves this class as a holder for the two modules only.
   */
  private AllOfferVIewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AllOfferVIewModel.class)
    public abstract ViewModel binds(AllOfferVIewModel allOfferVIewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AllOfferVIewModel.class)
    public static boolean provide() {
      // This value is irrelevant as long as it's always present.
      return true;
    }
  }
}
