package app.di2;

import com.dorrenia.wish.activity.browse.BrowseActivityInjector;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivityInjector;

/**
 * Declares no methods itself. A concrete subclass must implement every method of these activity
 * injector and entry-point interfaces.
 */
public abstract class GeneratedActivityComponent implements
  BrowseActivityInjector,
  com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivityInjector,
  ProductDetailsActivityInjector,
  com.dorrenia.wish.ui.activities.common.CommonActivityInjector,
  com.dorrenia.wish.ui.buoi.wishlist.page.WishlistLandingActivityInjector,
  scopes.ActivityComponent,
  lifecycle.ViewModelFactories.ActivityEntryPoint,
  lifecycle.ActivityCreatorEntryPoint,
  dagger.hilt.android.internal.managers.f_2.a_2,
  components.GeneratedComponent {
}
