/*
 * Activity-scoped Hilt component type that combines the injectors of several activities with
 * Hilt's view-model factory and fragment-builder entry points. One component instance can be cast
 * to any listed injector to inject that activity. FragmentComponentBuilderEntryPoint lets fragment
 * components be built beneath it.
 */
package app.di2;

import com.dorrenia.wish.activity.browse.BrowseActivityInjector;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivityInjector;

public abstract class GeneratedActivityComponent implements
  BrowseActivityInjector,
  com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivityInjector,
  ProductDetailsActivityInjector,
  com.dorrenia.wish.ui.activities.common.CommonActivityInjector,
  com.dorrenia.wish.ui.buoi.wishlist.page.WishlistLandingActivityInjector,
  app.banner4.OfferRecordRepository.OfferRecordRepositoryProvider,
  dagger.hilt.android.components.ActivityComponent,
  dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
  dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
  dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
  dagger.hilt.internal.GeneratedComponent {
}
