/*
 * Declares the service-scoped Hilt component type as the union of many repository-provider and
 * entry-point interfaces, so one component object can be cast to any of them to obtain that
 * dependency. Because it includes ApplicationInjector, the same object can also inject the
 * WishApplication. The Hilt builder entry points for service and activity-retained components let
 * lower-scoped components be created from it. It adds no members itself, so every method comes
 * from the interfaces listed.
 */
package app.di2;

import com.dorrenia.wish.api.service.standalone.AnalyticsProvider;

public abstract class BaseServiceComponent implements 
  api.converter.WelreRaInfoRepository.RepositoryProvider,
  app.rennerel.ProductVariationRepository.Factory, 
  notifications.NotificationPreferencesRepository.NotificationPreferencesRepositoryComponent,
  app.provider.OkHttpClientProvider.OkHttpClientProviderEntryPoint, 
  AnalyticsProvider, 
  ApplicationInjector,
  app.deeplink.DeeplinkRepository.DeeplinkRepositoryProvider, 
  cart.abandon.CartAbandonOfferRepository.Provider,
  app.bridge.RecommendationRepository.RecommendationRepositoryProvider,
  app.bridge.ShippingAddressAutocompleteRepository.ShippingAddressRepositoryProvider,
  offer.expiry.OfferExpiryToaster.OfferExpiryToasterProvider,
  welvelia.HomeWelveLiaUrlRepository.RepositoryProvider,
  deeplinklogging.DeepLinkLogRepository.RepositoryEntryPoint,
  app.di.providers.SearchRecommendationRepository.SearchRecommendationRepositoryProvider,
  app.banner4.OfferRecordRepository.OfferRecordRepositoryProvider,
  notifications3.NotificationsRepository.NotificationsRepositoryProvider,
  dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
  dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
  dagger.hilt.internal.GeneratedComponent
  
{
}
