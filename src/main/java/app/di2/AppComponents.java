package app.di2;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.dorrenia.wish.activity.browse.BrowseActivity;
import com.dorrenia.wish.activity.browse.BrowseActivityMembersInjector;
import com.dorrenia.wish.activity.cart.shipping.StandaloneShippingInfoFragment;
import com.dorrenia.wish.activity.cart.alnoro.AlnoRoFragment;
import com.dorrenia.wish.activity.cart.newcart.features.recommendations.RecommendationViewModel;
import com.dorrenia.wish.activity.cart.shipping.addressautocomplete.ShippingAddressAutocompleteViewModel;
import com.dorrenia.wish.activity.feed.productfeedtile.A2cA2wViewModel;
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity;
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerFragment;
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerViewModel;
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerViewModelClassName;
import com.dorrenia.wish.activity.mediaviewer.VideoSessionTracker;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivityMembersInjector;
import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsFragment2;
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.SelectVariationDialog;
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.SelectVariationDialogV2;
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.SelectVariationViewModelV2;
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.VariationPopupReducer;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewFragment;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel;
import com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.ProductDetailsGarrofenViewModel;
import com.dorrenia.wish.activity.settings.notifications.NotificationSettingsFragment;
import com.dorrenia.wish.activity.settings.notifications.NotificationSettingsFragment_MembersInjector;
import com.dorrenia.wish.activity.tempuser.view.AuthenticationBottomSheetFragment;
import com.dorrenia.wish.activity.tempuser.view.SignInFragment;
import com.dorrenia.wish.activity.tempuser.view.SignupFragment;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.business.inappupdate.InAppUpdateManager;
import com.dorrenia.wish.business.incentives.rewards_bottom_sheet.promo_offers.PromoOffersReducer;
import com.dorrenia.wish.business.incentives.rewards_bottom_sheet.promo_offers.RewardsPromoOffersViewModel;
import com.dorrenia.wish.business.incentives.rewards_bottom_sheet.rewards_offers.RewardsRewardOffersViewModel;
import com.dorrenia.wish.dialog.address.RequestShippingAddressSplashFragment;
import com.dorrenia.wish.dialog.unlockPromo.UnlockPromoViewModel;
import com.dorrenia.wish.dialog.unlockPromo.UnlockPurchaseIncentivePromoDialog;
import com.dorrenia.wish.ui.bottomnav.BottomNavFragment;
import com.dorrenia.wish.ui.buoi.wishlist.page.WishlistLandingActivity;
import com.dorrenia.wish.ui.buoi.wishlist.page.WishlistLandingFragment;
import com.dorrenia.wish.ui.views.buoi.userverification.ForgotPasswordDetailsFragment;
import com.dorrenia.wish.ui.views.buoi.userverification.PhoneInputFragment;
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.RewardsBottomSheetDialogFragment;
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.promo_offers.RewardsPromoOffersFragment;
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.rewards_offers.RewardsRewardOffersFragment;

import api.converter.WelreRaInfoRepository;
import app.api.retrofit.ExtraParamsInterceptor;
import app.api.retrofit.ExtraParamsManager;
import app.attrs.AppContextHolder;
import app.attrs.RemoteConfigInitializer;
import app.banner4.OfferRecordRepository;
import app.bridge.RecommendationRepository;
import app.bridge.ShippingAddressAutocompleteRepository;
import app.cart.recommendation.RecommendationViewModelClassName;
import app.config.ServerConfig;
import app.deeplink.DeeplinkRepository;
import app.di.FeedTileLogRepository;
import app.di.providers.SearchRecommendationRepository;
import app.garrofen.ProductFeedTileViewModelNames;
import app.incentives.api.ExpireToasterApi;
import app.lifecycle.ApiResponseConverterFactory;
import app.loader.UnlockPromoApi;
import app.loader.UnlockPromoRepository;
import app.network.adapter.LabelProvider;
import app.network.error.NetworkErrorHandler;
import app.network.interceptors.InterceptorListProvider;
import app.pdp.overview.ProductDetailsOverviewClassName;
import app.pdp.selection.SelectedVariationReducer;
import app.pdp.state.GarrofenViewModelClassName;
import app.product.network.PdpRepository;
import app.product.network.RetrofitServiceFactory;
import app.provider.ConfigProvider;
import app.provider.NetworkModule;
import app.provider.OkHttpClientProvider;
import app.provider.WebViewCookieJar;
import app.rennerel.ProductVariationRepository;
import app.rewards.state.LoadRewardsPageReducer;
import app.shipping.autocomplete.ShippingAddressAutocompleteViewModelName;
import app.welvanor.SelectVariationViewModelNames;
import appconfig2.AppConfigManager;
import appconfig2.AppConfigRepository;
import cart.abandon.CartAbandonOfferRepository;
import cart.api.RecommendationFeedApi;
import cart.api.ShippingAddressAutocompleteApi;
import deeplinklogging.DeepLinkLogRepository;
import kotlinx.serialization.json.Json;
import notifications.NotificationPreferencesRepository;
import notifications2.NotificationsApi;
import notifications3.NotificationsRepository;
import offer.expiry.OfferExpiryToaster;
import okhttp3.OkHttpClient;
import productdetails.ProductDetailsReducer;
import promo.PromoCodeApplyService;
import promo.PromoCodeUnapplyService;
import repository.RewardsRepository;
import rewards.promo.RewardsDialogMainApi;
import rewards.promo.RewardsDialogPromoOffersRepository;
import rewards.redeem.RewardRedeemApi;
import rewards.redeem.RewardsDialogPointsApi;
import retrofit2.Retrofit;
import tempuser.injection.AuthenticationBottomSheetFragmentMembersInjector;
import tempuser.injection.SignInFragmentMembersInjector;
import tempuser.injection.SignupFragmentMembersInjector;
import welvelia.HomeWelveLiaUrlRepository;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The application's Hilt components, in the shape Dagger generates for a Hilt application: the
 * singleton component (BaseServiceComponent) holds the app-wide objects and the network clients;
 * the activity-retained, activity, fragment, view-model and service components hang below it,
 * each made by the builder its parent hands to Hilt's component managers.
 */
public final class AppComponents {
  private AppComponents() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public BaseServiceComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /** One instance for the whole component, made on first use (Dagger's DoubleCheck). */
  private static <T> Provider<T> scoped(Provider<T> provider) {
    return DoubleCheck.provider(provider);
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;
    private final ActivityCImpl activityCImpl;
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityCImpl, fragment);
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonCImpl;
    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl);
    }
  }

  /** Fragment component: injects the Hilt fragments and dialogs of an activity. */
  private static final class FragmentCImpl extends GeneratedDialogComponent {
    private final SingletonCImpl singletonCImpl;
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityCImpl activityCImpl, Fragment fragment) {
      this.singletonCImpl = singletonCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void inject(AlnoRoFragment fragment) {
    }

    @Override
    public void inject(StandaloneShippingInfoFragment fragment) {
    }

    @Override
    public void injectFragment(MediaStoryViewerFragment fragment) {
    }

    @Override
    public void injectProductDetailsFragment2(ProductDetailsFragment2 fragment) {
    }

    @Override
    public void injectSelectVariationDialog(SelectVariationDialog dialog) {
    }

    @Override
    public void bindDialog(SelectVariationDialogV2 dialog) {
    }

    @Override
    public void onOverviewFragment(ProductDetailsOverviewFragment fragment) {
    }

    @Override
    public void inject(NotificationSettingsFragment fragment) {
      NotificationSettingsFragment_MembersInjector.injectField(fragment, singletonCImpl.appConfigManagerProvider.get());
    }

    @Override
    public void injectAuthenticationBottomSheetFragment(AuthenticationBottomSheetFragment fragment) {
      AuthenticationBottomSheetFragmentMembersInjector.injectAuthenticationBottomSheetFragment(
          fragment, singletonCImpl.appConfigManagerProvider.get());
    }

    @Override
    public void injectSignInFragment(SignInFragment fragment) {
      SignInFragmentMembersInjector.injectSignInFragment(fragment, singletonCImpl.appConfigManagerProvider.get());
    }

    @Override
    public void injectSignupFragment(SignupFragment fragment) {
      SignupFragmentMembersInjector.injectSignupFragment(fragment, singletonCImpl.appConfigManagerProvider.get());
    }

    @Override
    public void inject(WishlistLandingFragment fragment) {
    }

    @Override
    public void inject(ForgotPasswordDetailsFragment fragment) {
      fragment.setAppConfigManager(singletonCImpl.appConfigManagerProvider.get());
    }

    @Override
    public void inject(PhoneInputFragment fragment) {
      fragment.setAppConfigManager(singletonCImpl.appConfigManagerProvider.get());
    }

    @Override
    public void injectRewardsBottomSheetDialogFragment(RewardsBottomSheetDialogFragment fragment) {
    }

    @Override
    public void injectRewardsPromoOffersFragment(RewardsPromoOffersFragment fragment) {
    }

    @Override
    public void injectRewardsRewardOffersFragment(RewardsRewardOffersFragment fragment) {
    }

    @Override
    public void inject(UnlockPurchaseIncentivePromoDialog dialog) {
    }

    @Override
    public void inject(RequestShippingAddressSplashFragment fragment) {
    }

    @Override
    public void inject(BottomNavFragment fragment) {
    }

    @Override
    public void injectSaveForLaterFragment(
        com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterFragment fragment) {
    }
  }

  /** Activity component: injects the Hilt activities and builds their fragment components. */
  private static final class ActivityCImpl extends GeneratedActivityComponent {
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activity) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void inject(BrowseActivity activity) {
      BrowseActivityMembersInjector.injectInAppUpdateManager(activity, singletonCImpl.inAppUpdateManagerProvider.get());
      BrowseActivityMembersInjector.injectAppConfigManager(activity, singletonCImpl.appConfigManagerProvider.get());
    }

    @Override
    public void injectActivity(MediaStoryViewerActivity activity) {
    }

    @Override
    public void inject(ProductDetailsActivity activity) {
      ProductDetailsActivityMembersInjector.injectDependency(activity, singletonCImpl.appConfigManagerProvider.get());
    }

    @Override
    public void inject(WishlistLandingActivity activity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.of(ViewModelCImpl.viewModelKeys());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, this);
    }

    /** HomepageFragment asks its activity for it; the repository is the singleton component's. */
    @Override
    public OfferRecordRepository getOfferRecordRepository() {
      return singletonCImpl.getOfferRecordRepository();
    }
  }

  /**
   * View-model component: the Hilt view-model map. Keys are the view models' class names, as
   * Dagger's lazy class keys; each view model gets its own repositories and reducers.
   */
  private static final class ViewModelCImpl extends GeneratedViewComponent {
    private final SingletonCImpl singletonCImpl;
    private final SavedStateHandle savedStateHandle;

    private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandle) {
      this.singletonCImpl = singletonCImpl;
      this.savedStateHandle = savedStateHandle;
    }

    static Map<String, Boolean> viewModelKeys() {
      Map<String, Boolean> keys = new HashMap<>();
      for (String name : viewModelNames()) {
        keys.put(name, Boolean.TRUE);
      }
      return Collections.unmodifiableMap(keys);
    }

    private static String[] viewModelNames() {
      return new String[] {
          ProductFeedTileViewModelNames.getClassName(),
          MediaStoryViewerViewModelClassName.getViewModelClassName(),
          GarrofenViewModelClassName.getViewModelClassName(),
          ProductDetailsOverviewClassName.getClassName(),
          RecommendationViewModelClassName.getClassName(),
          SelectVariationViewModelNames.getClassName(),
          ShippingAddressAutocompleteViewModelName.getClassName(),
          RewardsPromoOffersViewModel.class.getName(),
          RewardsRewardOffersViewModel.class.getName(),
          UnlockPromoViewModel.class.getName(),
          com.dorrenia.wish.payments.ralroren.RalroRenViewModel.class.getName(),
          com.dorrenia.wish.activity.search.SearchViewModel.class.getName(),
          com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterViewModel.class.getName(),
          com.dorrenia.wish.ui.wishlist.viewmodel.WishlistLandingViewModel.class.getName(),
      };
    }

    private PdpRepository pdpRepository() {
      Retrofit retrofit = singletonCImpl.retrofitProvider.get();
      RetrofitServiceFactory apis = RetrofitServiceFactory.INSTANCE;
      return new PdpRepository(apis.provideModulesApi(retrofit), apis.provideAddToWishlistApi(retrofit),
          apis.provideRemoveFromWishlistApi(retrofit), apis.provideLoadShareUrlApi(retrofit),
          apis.provideFetchProductIssuesApi(retrofit), apis.provideFetchProductIssuesResultsApi(retrofit),
          apis.provideVoteReviewApi(retrofit), apis.provideGarrofenModulesApi(retrofit));
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      Map<String, javax.inject.Provider<ViewModel>> map = new HashMap<>();
      map.put(ProductFeedTileViewModelNames.getClassName(), () -> new A2cA2wViewModel());
      map.put(MediaStoryViewerViewModelClassName.getViewModelClassName(), () -> new MediaStoryViewerViewModel(
          api.wishclip.VariationSelectorApiFactory.INSTANCE.createApi(singletonCImpl.retrofitProvider.get()),
          app.collectionvideo.ModelResolver.resolve(singletonCImpl.retrofitProvider.get()),
          savedStateHandle));
      map.put(GarrofenViewModelClassName.getViewModelClassName(), () -> new ProductDetailsGarrofenViewModel(
          pdpRepository(), api.wishclip.VariationSelectorApiFactory.INSTANCE.createApi(singletonCImpl.retrofitProvider.get()),
          new SelectedVariationReducer()));
      map.put(ProductDetailsOverviewClassName.getClassName(), () -> new ProductDetailsOverviewViewModel(
          pdpRepository(), new ProductDetailsReducer(), new SelectedVariationReducer()));
      map.put(RecommendationViewModelClassName.getClassName(),
          () -> new RecommendationViewModel(singletonCImpl.getRecommendationRepository()));
      map.put(SelectVariationViewModelNames.getClassName(),
          () -> new SelectVariationViewModelV2(new VariationPopupReducer(), new SelectedVariationReducer()));
      map.put(ShippingAddressAutocompleteViewModelName.getClassName(),
          () -> new ShippingAddressAutocompleteViewModel(singletonCImpl.getShippingAddressAutocompleteRepository()));
      map.put(RewardsPromoOffersViewModel.class.getName(), () -> new RewardsPromoOffersViewModel(
          new RewardsDialogPromoOffersRepository(singletonCImpl.api(RewardsDialogMainApi.class),
              singletonCImpl.api(PromoCodeApplyService.class), singletonCImpl.api(PromoCodeUnapplyService.class)),
          new PromoOffersReducer()));
      map.put(RewardsRewardOffersViewModel.class.getName(), () -> new RewardsRewardOffersViewModel(
          new RewardsRepository(singletonCImpl.api(RewardsDialogPointsApi.class), singletonCImpl.api(RewardRedeemApi.class)),
          new LoadRewardsPageReducer()));
      map.put(UnlockPromoViewModel.class.getName(),
          () -> new UnlockPromoViewModel(new UnlockPromoRepository(singletonCImpl.api(UnlockPromoApi.class))));
      map.put(com.dorrenia.wish.payments.ralroren.RalroRenViewModel.class.getName(),
          () -> new com.dorrenia.wish.payments.ralroren.RalroRenViewModel(new com.dorrenia.wish.payments.ralroren.RalroRenRepository(
              ralroren.AldabexChallengeApiFactory.INSTANCE.create(singletonCImpl.retrofitProvider.get()))));
      map.put(com.dorrenia.wish.activity.search.SearchViewModel.class.getName(),
          () -> new com.dorrenia.wish.activity.search.SearchViewModel(new app.di.providers.RecentSearchesRepository(
              app.di.providers.RecentSearchesApiProvider.provide(singletonCImpl.retrofitProvider.get()))));
      map.put(com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterViewModel.class.getName(), () -> {
        Retrofit retrofit = singletonCImpl.retrofitProvider.get();
        app.bridge.CartSplitApiProvider apis = app.bridge.CartSplitApiProvider.INSTANCE;
        return new com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterViewModel(
            new app.bridge.SaveForLaterRepository(apis.createGetSavedForLaterItemsApi(retrofit),
                apis.createMoveSavedForLaterItemToCartApi(retrofit), apis.createDeleteFromSavedForLaterApi(retrofit)),
            new com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterReducer());
      });
      map.put(com.dorrenia.wish.ui.wishlist.viewmodel.WishlistLandingViewModel.class.getName(),
          () -> new com.dorrenia.wish.ui.wishlist.viewmodel.WishlistLandingViewModel(new app.wishlist.WishlistRepository(
              new wishlist.WishlistRemoteDataSource(api2.ApiServiceFactory.INSTANCE.createService(singletonCImpl.retrofitProvider.get()))),
              session.UserSession.INSTANCE));
      return LazyClassKeyMap.of(map);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }

  /** Activity-retained component: lives as long as the activity's retained view model. */
  private static final class ActivityRetainedCImpl extends GeneratedFragmentComponent {
    private final SingletonCImpl singletonCImpl;
    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonCImpl = singletonCImpl;
      this.provideActivityRetainedLifecycleProvider = scoped(
          ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  /** Service component: no Hilt service has injected members. */
  private static final class ServiceCImpl implements ServiceComponent, GeneratedComponent {
    private ServiceCImpl(SingletonCImpl singletonCImpl) {
    }
  }

  /**
   * Singleton component: the application's objects, one instance each, and the network stack
   * (OkHttp client and Retrofit) that every API is created from.
   */
  private static final class SingletonCImpl extends BaseServiceComponent
      implements FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    private final Provider<Application> applicationProvider;
    private final Provider<ServerConfig> serverConfigProvider;
    private final Provider<AppContextHolder> appContextHolderProvider;
    private final Provider<RemoteConfigInitializer> remoteConfigInitializerProvider;
    private final Provider<VideoSessionTracker> videoSessionTrackerProvider;
    private final Provider<InAppUpdateManager> inAppUpdateManagerProvider;
    private final Provider<Json> jsonProvider;
    private final Provider<ExtraParamsManager> extraParamsManagerProvider;
    private final Provider<OkHttpClientProvider> okHttpClientProviderProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<AppConfigManager> appConfigManagerProvider;
    private final Provider<DeepLinkLogRepository> deepLinkLogRepositoryProvider;
    private final Provider<FeedTileLogRepository> feedTileLogRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      this.applicationProvider = ApplicationContextModule_ProvideApplicationFactory.create(applicationContextModule);
      this.appContextHolderProvider = scoped(new ApplicationProvider(applicationProvider));
      // ServerConfig reads its hosts through AppContextHolder's context, so the holder is made first.
      this.serverConfigProvider = () -> {
        appContextHolderProvider.get();
        return ProviderD.provideValueD();
      };
      this.remoteConfigInitializerProvider = scoped(() -> new RemoteConfigInitializer(applicationProvider.get()));
      this.videoSessionTrackerProvider = scoped(VideoSessionTracker::new);
      this.inAppUpdateManagerProvider = scoped(() -> new InAppUpdateManager(applicationProvider.get()));
      this.jsonProvider = scoped(new ProviderC());
      this.extraParamsManagerProvider = scoped(ExtraParamsManager::new);
      this.okHttpClientProviderProvider = scoped(() -> new OkHttpClientProvider(
          applicationProvider.get(),
          new WebViewCookieJar(),
          ProviderE.provideValueE(serverConfigProvider.get()),
          new InterceptorListProvider(WishApplicationProvider.provideWishApplication(applicationProvider.get()),
              serverConfigProvider.get()),
          new ExtraParamsInterceptor(extraParamsManagerProvider.get())));
      this.retrofitProvider = scoped(() -> NetworkModule.INSTANCE.provideRetrofit(
          StringProvider.provideString(serverConfigProvider.get()),
          ConfigProvider.create(okHttpClientProviderProvider.get()),
          new NetworkErrorHandler(applicationProvider.get(), jsonProvider.get()),
          jsonProvider.get(),
          extraParamsManagerProvider.get(),
          ApiResponseConverterFactory.Companion.create()));
      this.appConfigManagerProvider = scoped(() -> new AppConfigManager(new AppConfigRepository(appconfig2.ApiClientFactory.INSTANCE.createApiClient(retrofitProvider.get()))));
      this.deepLinkLogRepositoryProvider = scoped(DeepLinkLogRepository::new);
      this.feedTileLogRepositoryProvider = scoped(() -> new FeedTileLogRepository(
          app.di.ApiServiceProvider.provideService(retrofitProvider.get()), ProviderE.provideValueE(serverConfigProvider.get())));
    }

    /** The Retrofit implementation of an API interface, as the API modules create it. */
    <T> T api(Class<T> service) {
      return retrofitProvider.get().create(service);
    }

    @Override
    public void inject(WishApplication wishApplication) {
      new WishApplicationBinder(appConfigManagerProvider, appContextHolderProvider,
          remoteConfigInitializerProvider, videoSessionTrackerProvider).injectMembers(wishApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(this);
    }

    @Override
    public WelreRaInfoRepository getWelreRaInfoRepository() {
      return new WelreRaInfoRepository(api.converter.WelreRaApiFactory.INSTANCE.createWelreRaInfoApi(retrofitProvider.get()),
          api.converter.WelreRaApiFactory.INSTANCE.createClaimApi(retrofitProvider.get()));
    }

    @Override
    public ProductVariationRepository productVariationRepository() {
      return new ProductVariationRepository(api.wishclip.VariationSelectorApiFactory.INSTANCE.createApi(retrofitProvider.get()));
    }

    @Override
    public NotificationPreferencesRepository getRepository4() {
      return new NotificationPreferencesRepository(new app.api.service.RetrofitServiceFactory().createService(retrofitProvider.get()));
    }

    @Override
    public OkHttpClientProvider okHttpClientProvider() {
      return okHttpClientProviderProvider.get();
    }

    @Override
    public FeedTileLogRepository getAnalyticsTracker() {
      return feedTileLogRepositoryProvider.get();
    }

    @Override
    public DeeplinkRepository getDeeplinkRepository() {
      return new DeeplinkRepository(app.deeplink.ProviderFactory.provide(retrofitProvider.get()));
    }

    @Override
    public CartAbandonOfferRepository provide() {
      return new CartAbandonOfferRepository(cart.abandon.CartAbandonOfferApiFactory.INSTANCE.createService(retrofitProvider.get()));
    }

    @Override
    public RecommendationRepository getRecommendationRepository() {
      return new RecommendationRepository(api(RecommendationFeedApi.class));
    }

    @Override
    public ShippingAddressAutocompleteRepository getShippingAddressAutocompleteRepository() {
      return new ShippingAddressAutocompleteRepository(api(ShippingAddressAutocompleteApi.class));
    }

    @Override
    public OfferExpiryToaster getOfferExpiryToaster() {
      return new OfferExpiryToaster(api(ExpireToasterApi.class));
    }

    @Override
    public HomeWelveLiaUrlRepository getRepository() {
      return new HomeWelveLiaUrlRepository(app.banner4.ServiceFactory.INSTANCE.createHomepageService(retrofitProvider.get()));
    }

    @Override
    public DeepLinkLogRepository deepLinkLogRepository() {
      return deepLinkLogRepositoryProvider.get();
    }

    @Override
    public SearchRecommendationRepository createRepository() {
      return new SearchRecommendationRepository(app.di.providers.SearchRecommendationApiProvider.provide(retrofitProvider.get()));
    }

    @Override
    public OfferRecordRepository getOfferRecordRepository() {
      return new OfferRecordRepository(app.banner4.ServiceFactory.INSTANCE.createEngageService(retrofitProvider.get()));
    }

    @Override
    public NotificationsRepository repository() {
      return new NotificationsRepository(api(NotificationsApi.class));
    }
  }
}
