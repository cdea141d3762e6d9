package app.di2;

import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerFragmentInjector;

import dialogs.PhoneInputInjector;

/**
 * Marked with FragmentComponent and the fragment view-model entry point, so each injector
 * listed here belongs to fragment scope. It adds no members, and a concrete subclass implements
 * all of them.
 */
public abstract class GeneratedDialogComponent implements
  cart.CartFragmentInjector,
  payments.BackgroundMapper,
  com.dorrenia.wish.activity.cart.shipping.StandaloneShippingInfoInjector,
  MediaStoryViewerFragmentInjector,
  app.ads.ProductDetailsFragmentComponent,
  app.pdp.variation.VariationDialogInjector,
  app.welvanor.SelectVariationListener,
  app.pdp.overview.OverviewFragmentListener,
  com.dorrenia.wish.activity.settings.notifications.FragmentInjector,
  tempuser.injection.AuthenticationBottomSheetInjector,
  tempuser.injection.SignInFragmentInjector,
  tempuser.injection.SignupFragmentInjector,
  update.Overflow,
  app.bottomnav.BottomNavFragmentInjector,
  com.dorrenia.wish.ui.buoi.wishlist.page.WishlistLandingFragmentInjector,
  dialogs.ForgotPasswordDetailsInjector,
  PhoneInputInjector,
  rewardsbottomsheet.RewardsBottomSheetInjector,
  app.promoadapter.RewardsPromoOffersInjector,
  app.reward.RewardsRewardOffersInjector,
  di.ElementWrapper,
  dagger.hilt.android.components.FragmentComponent,
  dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
  dagger.hilt.internal.GeneratedComponent {
}
