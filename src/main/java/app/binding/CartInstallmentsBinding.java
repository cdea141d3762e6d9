/*
 * Wraps the cart installments layout so callers get typed references to its bottom banner, promo
 * header, nudge message, urgent-info banner and warning text without repeated lookups. inflate
 * builds the hierarchy detached, may add it to a parent, and then passes it to bind. bind resolves
 * each required child by ID and throws as soon as one is absent. The private constructor sets
 * every field once, so a binding that is returned never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.billing.InstallmentsBannerView;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartMessageView;
import com.dorrenia.wish.activity.cart.installments.InstallmentsPromoHeaderView;
import com.dorrenia.wish.activity.cart.urgentinfobanner.UrgentInfoBannerView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class CartInstallmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root itself instead of looking up a child,
   * so anything done to container affects the whole layout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final InstallmentsBannerView bottomBanner;

  @NonNull
  public final InstallmentsPromoHeaderView installmentsPromoHeader;

  @NonNull
  public final EmptyCartMessageView installmentsNudgeMessage;

  @NonNull
  public final UrgentInfoBannerView urgentInfoBanner;

  @NonNull
  public final ThemedTextView warningMessage;

  private CartInstallmentsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout layout, @NonNull InstallmentsBannerView bottomBanner,
      @NonNull InstallmentsPromoHeaderView installmentsPromoHeader,
      @NonNull EmptyCartMessageView installmentsNudgeMessage,
      @NonNull UrgentInfoBannerView urgentInfoBanner, @NonNull ThemedTextView warningMessage) {
    this.rootView = rootView;
    this.container = container;
    this.layout = layout;
    this.bottomBanner = bottomBanner;
    this.installmentsPromoHeader = installmentsPromoHeader;
    this.installmentsNudgeMessage = installmentsNudgeMessage;
    this.urgentInfoBanner = urgentInfoBanner;
    this.warningMessage = warningMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartInstallmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach still lets a non-null parent supply layout params for the root, and
    // attaching is done separately with addView. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.cart_installments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartInstallmentsBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after any break the error names the
    // exact view that was missing.
    int id;
    // Every failed lookup breaks out of this labeled block. The return inside it runs only when
    // all lookups succeed, so the code after the block runs only on failure.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout. Any other root type makes this cast throw a
      // ClassCastException instead of the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.bottom_banner;
      InstallmentsBannerView bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.installments_promo_header;
      InstallmentsPromoHeaderView installmentsPromoHeader = ViewBindings.findChildViewById(rootView, id);
      if (installmentsPromoHeader == null) {
        break missingId;
      }

      id = R.id.installments_nudge_message;
      EmptyCartMessageView installmentsNudgeMessage = ViewBindings.findChildViewById(rootView, id);
      if (installmentsNudgeMessage == null) {
        break missingId;
      }

      id = R.id.urgent_info_banner;
      UrgentInfoBannerView urgentInfoBanner = ViewBindings.findChildViewById(rootView, id);
      if (urgentInfoBanner == null) {
        break missingId;
      }

      id = R.id.warning_message;
      ThemedTextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      // rootView is cast again and passed as both root and container, so the two fields refer to
      // one view.
      return new CartInstallmentsBinding((LinearLayout) rootView, container, layout, bottomBanner,
          installmentsPromoHeader, installmentsNudgeMessage, urgentInfoBanner, warningMessage);
    }
    // This turns the numeric ID into its full resource name, such as package:id/warning_message,
    // so the exception says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
