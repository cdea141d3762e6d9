package app.di2;

import com.dorrenia.wish.api.service.standalone.AnalyticsProvider;

/**
 * Includes ApplicationInjector plus the repository and service provider interfaces, and a concrete
 * subclass supplies each one. Whatever object generatedComponent returns must implement
 * ApplicationInjector, or the cast in BaseWishApplication.injectIfNeeded throws.
 */
public abstract class BaseServiceComponent implements 
  repository.DataRepository.RepositoryProvider,
  factory.ServiceFactory.Factory, 
  notifications.NotificationPreferencesRepository.NotificationPreferencesRepositoryComponent,
  app.provider.OkHttpClientProvider.OkHttpClientProviderComponent, 
  AnalyticsProvider, 
  ApplicationInjector,
  app.deeplink.DeeplinkRepository.DeeplinkRepositoryProvider, 
  factory.FreeGiftClaimService.FreeGiftClaimServiceFactory,
  provision.ProvisionModule.Provider,
  app.bridge.RecommendationRepository.RecommendationRepositoryProvider,
  repositories.ShippingAddressRepository.ShippingAddressRepositoryProvider,
  offer.expiry.OfferExpiryToaster.OfferExpiryToasterProvider,
  cache.CacheRepository.CacheRepositoryProvider,
  history.HistoryRepository.HistoryRepositoryProvider,
  app.di.providers.SearchRecommendationRepository.SearchRecommendationRepositoryProvider,
  app.banner4.OfferRecordRepository.OfferRecordRepositoryProvider,
  content.ContentRepository.ContentRepositoryProvider,
  com.dorrenia.wish.payments.ralroren.ThreeDsRepository.RepositoryFactory,
  dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
  dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
  dagger.hilt.internal.GeneratedComponent
  
{
}
