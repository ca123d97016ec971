/*
 * Declares the Dagger component tree: one root @Component (SingletonC) and seven subcomponents,
 * for retained activity state, activities, view models, fragments, views, views inside fragments,
 * and services. Each nested builder module names one subcomponent and binds its Builder to the
 * matching generic Hilt builder type, which lets the component that installs the module create
 * that child. The parent chain follows those installs: SingletonC creates ActivityRetainedC and
 * ServiceC, ActivityRetainedC creates ActivityC and ViewModelC, ActivityC creates FragmentC and
 * ViewC, and FragmentC creates ViewWithFragmentC. A child can use its ancestors' bindings, but a
 * parent cannot use its children's.
 */
package main.ClicFlyer.presentation;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import main.ClicFlyer.di.AppModule;
import main.ClicFlyer.di.DatabaseModule;
import main.ClicFlyer.di.account.AccountModule;
import main.ClicFlyer.di.main.MainModule;
import main.ClicFlyer.di.networking.NetworkModule;
import main.ClicFlyer.di.search.SearchModule;
import main.ClicFlyer.di.shopping.ShoppingListModule;
import main.ClicFlyer.presentation.alloffer.AllOfferVIewModel_HiltModules;
import main.ClicFlyer.presentation.auth.AuthActivity_GeneratedInjector;
import main.ClicFlyer.presentation.auth.BaseAuthFragment_GeneratedInjector;
import main.ClicFlyer.presentation.auth.forgotPassword.ForgotPwdViewModel_HiltModules;
import main.ClicFlyer.presentation.auth.login.LoginFragment_GeneratedInjector;
import main.ClicFlyer.presentation.auth.login.LoginViewModel_HiltModules;
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingFragment_GeneratedInjector;
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingViewModel_HiltModules;
import main.ClicFlyer.presentation.auth.register.RegisterViewModel_HiltModules;
import main.ClicFlyer.presentation.category.CategoryViewModel_HiltModules;
import main.ClicFlyer.presentation.changePassword.ChangePasswordViewModel_HiltModules;
import main.ClicFlyer.presentation.coupon.CouponViewModel_HiltModules;
import main.ClicFlyer.presentation.couponTabs.CouponTabViewModel_HiltModules;
import main.ClicFlyer.presentation.detail.category.CategoryDetailViewModel_HiltModules;
import main.ClicFlyer.presentation.detail.coupon.CouponDetailViewModel_HiltModules;
import main.ClicFlyer.presentation.detail.flyer.FlyerDetailViewModel_HiltModules;
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailViewModel_HiltModules;
import main.ClicFlyer.presentation.detail.store.StoreDetailViewModel_HiltModules;
import main.ClicFlyer.presentation.detail.trending.TrendingDetailViewModel_HiltModules;
import main.ClicFlyer.presentation.detail.viewPager.TrendingDetailViewPagerViewModel_HiltModules;
import main.ClicFlyer.presentation.feedback.FeedBackViewModel_HiltModules;
import main.ClicFlyer.presentation.flyer.FlyerViewModel_HiltModules;
import main.ClicFlyer.presentation.home.HomeViewModel_HiltModules;
import main.ClicFlyer.presentation.main.MainActivity_GeneratedInjector;
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment_GeneratedInjector;
import main.ClicFlyer.presentation.main.mvi.MainViewModel_HiltModules;
import main.ClicFlyer.presentation.main.settings.SettingsViewModel_HiltModules;
import main.ClicFlyer.presentation.nearBy.CurrentLocationViewModel_HiltModules;
import main.ClicFlyer.presentation.nearBy.NearByViewModel_HiltModules;
import main.ClicFlyer.presentation.premium.PremiumViewModel_HiltModules;
import main.ClicFlyer.presentation.profile.ProfileViewModel_HiltModules;
import main.ClicFlyer.presentation.retailer.RetailerViewModel_HiltModules;
import main.ClicFlyer.presentation.retailercoupons.RetailerCouponViewModel_HiltModules;
import main.ClicFlyer.presentation.search.SearchViewModel_HiltModules;
import main.ClicFlyer.presentation.search.fragments.BaseSearchFragment_GeneratedInjector;
import main.ClicFlyer.presentation.shopping.alarmreceiver.AlarmReceiver_GeneratedInjector;
import main.ClicFlyer.presentation.shopping.availableOffer.AvailableOfferViewModel_HiltModules;
import main.ClicFlyer.presentation.shopping.shoppingCart.ShoppingHomeViewModel_HiltModules;
import main.ClicFlyer.presentation.sortandfilter.FilterFragment_GeneratedInjector;
import main.ClicFlyer.presentation.sortandfilter.categoriesfilter.CategoriesSortFragment_GeneratedInjector;
import main.ClicFlyer.presentation.sortandfilter.categoriesfilter.CategoryFilterSortViewModel_HiltModules;
import main.ClicFlyer.presentation.sortandfilter.retailerfilter.RetailerFilterSortViewModel_HiltModules;
import main.ClicFlyer.presentation.sortandfilter.retailerfilter.RetailerSortFragment_GeneratedInjector;
import main.ClicFlyer.presentation.sortandfilter.sortfilter.SortFragment_GeneratedInjector;
import main.ClicFlyer.presentation.sortandfilter.sortfilter.SortViewModel_HiltModules;
import main.ClicFlyer.presentation.stores.StoresViewModel_HiltModules;
import main.ClicFlyer.presentation.trending.TrendingViewModel_HiltModules;

/**
 * A class holding the subcomponents and builder modules of the components in the generated
 * component hierarchy.
 */
public final class BaseApplication_HiltComponents {
  /**
   * The constructor is private, so the class only groups the nested types and is never
   * instantiated.
   */
  private BaseApplication_HiltComponents() {
  }

  /**
   * This is a leaf: it installs no modules and no builder module, so no component sits below it.
   * Only FragmentC installs ViewWithFragmentCBuilderModule. A view built here can therefore use
   * fragment, activity, retained and singleton bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Dagger uses this Builder to create ViewWithFragmentC. Its body is empty, so its inputs are
     * exactly what ViewWithFragmentComponentBuilder declares. The other Builder interfaces in this
     * class follow the same pattern for their own components.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * FragmentC is a child of ActivityC, because ActivityC installs FragmentCBuilderModule. Each
   * *_GeneratedInjector interface it extends adds an inject method for one type, as
   * VideoPlayerFragment_GeneratedInjector adds injectVideoPlayerFragment. A fragment can be filled
   * from this component only if its injector interface is listed here. The two entry point
   * interfaces let Hilt fragment code get the default view model factories and the
   * ViewWithFragmentC builder from this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, VideoPlayerFragment_GeneratedInjector, BaseAuthFragment_GeneratedInjector, LoginFragment_GeneratedInjector, OnBoardingFragment_GeneratedInjector, BaseMainFragment_GeneratedInjector, BaseSearchFragment_GeneratedInjector, FilterFragment_GeneratedInjector, CategoriesSortFragment_GeneratedInjector, RetailerSortFragment_GeneratedInjector, SortFragment_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * ViewC is a child of ActivityC through ViewCBuilderModule. It is a sibling of FragmentC, not a
   * child of it, so a view built here sees activity-level bindings but never fragment-level ones.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ViewModelC is a child of ActivityRetainedC, not of ActivityC, so view models can use retained
   * and singleton bindings but no activity-level binding. Each BindsModule listed here supplies
   * one view model to the factory reached through
   * HiltViewModelFactory.ViewModelFactoriesEntryPoint. Each of the 36 view models with a
   * BindsModule here also has a KeyModule in ActivityRetainedC. Two of these classes share the
   * simple name SearchViewModel_HiltModules, and Java allows only one of them to be imported. The
   * class from the shopping.search package is therefore written with its full name.
   */
  @Subcomponent(
      modules = {
          AllOfferVIewModel_HiltModules.BindsModule.class,
          AvailableOfferViewModel_HiltModules.BindsModule.class,
          CategoryDetailViewModel_HiltModules.BindsModule.class,
          CategoryFilterSortViewModel_HiltModules.BindsModule.class,
          CategoryViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          CouponDetailViewModel_HiltModules.BindsModule.class,
          CouponTabViewModel_HiltModules.BindsModule.class,
          CouponViewModel_HiltModules.BindsModule.class,
          CurrentLocationViewModel_HiltModules.BindsModule.class,
          FeedBackViewModel_HiltModules.BindsModule.class,
          FlyerDetailViewModel_HiltModules.BindsModule.class,
          FlyerViewModel_HiltModules.BindsModule.class,
          ForgotPwdViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          NearByViewModel_HiltModules.BindsModule.class,
          OnBoardingViewModel_HiltModules.BindsModule.class,
          PremiumViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          RetailerCouponViewModel_HiltModules.BindsModule.class,
          RetailerDetailViewModel_HiltModules.BindsModule.class,
          RetailerFilterSortViewModel_HiltModules.BindsModule.class,
          RetailerViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          main.ClicFlyer.presentation.shopping.search.SearchViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShoppingHomeViewModel_HiltModules.BindsModule.class,
          SortViewModel_HiltModules.BindsModule.class,
          StoreDetailViewModel_HiltModules.BindsModule.class,
          StoresViewModel_HiltModules.BindsModule.class,
          TrendingDetailViewModel_HiltModules.BindsModule.class,
          TrendingDetailViewPagerViewModel_HiltModules.BindsModule.class,
          TrendingViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * ActivityC is a child of ActivityRetainedC. It installs the builder modules for FragmentC and
   * ViewC, which makes it their parent, along with the Hilt activity modules that bring the
   * Activity into its bindings. The view model entry points let activity-side code reach the
   * default factories and the retained component's view model setup. The two *_GeneratedInjector
   * interfaces each add an inject method for one activity type.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, AuthActivity_GeneratedInjector, MainActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AllOfferVIewModel_HiltModules.KeyModule.class,
          AvailableOfferViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CategoryDetailViewModel_HiltModules.KeyModule.class,
          CategoryFilterSortViewModel_HiltModules.KeyModule.class,
          CategoryViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          CouponDetailViewModel_HiltModules.KeyModule.class,
          CouponTabViewModel_HiltModules.KeyModule.class,
          CouponViewModel_HiltModules.KeyModule.class,
          CurrentLocationViewModel_HiltModules.KeyModule.class,
          FeedBackViewModel_HiltModules.KeyModule.class,
          FlyerDetailViewModel_HiltModules.KeyModule.class,
          FlyerViewModel_HiltModules.KeyModule.class,
          ForgotPwdViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          NearByViewModel_HiltModules.KeyModule.class,
          OnBoardingViewModel_HiltModules.KeyModule.class,
          PremiumViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          RetailerCouponViewModel_HiltModules.KeyModule.class,
          RetailerDetailViewModel_HiltModules.KeyModule.class,
          RetailerFilterSortViewModel_HiltModules.KeyModule.class,
          RetailerViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          main.ClicFlyer.presentation.shopping.search.SearchViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShoppingHomeViewModel_HiltModules.KeyModule.class,
          SortViewModel_HiltModules.KeyModule.class,
          StoreDetailViewModel_HiltModules.KeyModule.class,
          StoresViewModel_HiltModules.KeyModule.class,
          TrendingDetailViewModel_HiltModules.KeyModule.class,
          TrendingDetailViewPagerViewModel_HiltModules.KeyModule.class,
          TrendingViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * ServiceC is a direct child of SingletonC through ServiceCBuilderModule. It installs no
   * modules, so services get application-wide bindings only.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AccountModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MainModule.class,
          NetworkModule.class,
          SearchModule.class,
          ShoppingListModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, BaseApplication_GeneratedInjector, AlarmReceiver_GeneratedInjector {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * FragmentCBuilderModule is installed only by ActivityC, so fragments are always created under
   * an activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ViewModelCBuilderModule is installed by ActivityRetainedC, not ActivityC. This is what keeps
   * view models out of the activity subtree and lets them outlive an activity recreation.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ActivityRetainedCBuilderModule is installed by SingletonC. It is the only path from the root
   * to the activity, view model, fragment and view components.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * ServiceCBuilderModule is installed by SingletonC, which places ServiceC directly under the
     * root and beside the activity tree.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
