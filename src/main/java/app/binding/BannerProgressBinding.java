/*
 * Holds typed references to the twelve child views of a banner layout whose root is a
 * ConstraintLayout, so callers reach them as fields instead of repeating id lookups. bind takes an
 * already inflated root, finds each child by id one after another and passes them all to the
 * private constructor. The fields are final, so the binding does not change after it is built. If
 * any child is missing, the lookups stop at that one and bind throws a NullPointerException naming
 * its resource, so a binding is never returned with a child left unfilled.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.view.InfoProgressView;

public final class BannerProgressBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind stores the root it was given here, after
   * casting it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bToR;

  @NonNull
  public final IconedBannerView iconedBanner;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final InfoProgressView infoProgress;

  @NonNull
  public final LinearLayout infoProgressText;

  @NonNull
  public final LinearLayout infoTextDescription;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView viepdpDiscountBannerText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout shipmentsViewGroup;

  @NonNull
  public final ThemedTextView subtitle;

  /**
   * Private, so instances come from bind, which has already confirmed that every argument was
   * found. The constructor itself does no checks and only stores the references.
   */
  private BannerProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bToR,
      @NonNull IconedBannerView iconedBanner, @NonNull ImageView infoIcon,
      @NonNull InfoProgressView infoProgress, @NonNull LinearLayout infoProgressText,
      @NonNull LinearLayout infoTextDescription, @NonNull TextView titleText,
      @NonNull TextView viepdpDiscountBannerText, @NonNull LinearLayout bottomLayout, @NonNull ImageView image, @NonNull LinearLayout shipmentsViewGroup, @NonNull ThemedTextView subtitle) {
    this.rootView = rootView;
    this.bToR = bToR;
    this.iconedBanner = iconedBanner;
    this.infoIcon = infoIcon;
    this.infoProgress = infoProgress;
    this.infoProgressText = infoProgressText;
    this.infoTextDescription = infoTextDescription;
    this.titleText = titleText;
    this.viepdpDiscountBannerText = viepdpDiscountBannerText;
    this.bottomLayout = bottomLayout;
    this.image = image;
    this.shipmentsViewGroup = shipmentsViewGroup;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerProgressBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed. The error path below turns that id into a resource name.
    int id;
    // A failed lookup breaks out of this block and skips the return. Because the block ends with a
    // return, the code after it runs only on the failure path.
    missingId: {
      id = R.id.star_rating_banner_binding_id_2;
      Barrier bToR = ViewBindings.findChildViewById(rootView, id);
      if (bToR == null) {
        break missingId;
      }

      id = R.id.banner_progress_binding_id;
      IconedBannerView iconedBanner = ViewBindings.findChildViewById(rootView, id);
      if (iconedBanner == null) {
        break missingId;
      }

      id = R.id.banner_progress_binding_id_2;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.feed_product_row_binding_id_4;
      InfoProgressView infoProgress = ViewBindings.findChildViewById(rootView, id);
      if (infoProgress == null) {
        break missingId;
      }

      id = R.id.banner_progress_binding_id_3;
      LinearLayout infoProgressText = ViewBindings.findChildViewById(rootView, id);
      if (infoProgressText == null) {
        break missingId;
      }

      id = R.id.banner_progress_binding_id_4;
      LinearLayout infoTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoTextDescription == null) {
        break missingId;
      }

      // The view for titleText is found under price_text, and viepdpDiscountBannerText just below
      // is found under title_text. The field names do not match their ids, so go by the id when
      // changing the layout.
      id = R.id.price_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView viepdpDiscountBannerText = ViewBindings.findChildViewById(rootView, id);
      if (viepdpDiscountBannerText == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.shipments_view_group;
      LinearLayout shipmentsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (shipmentsViewGroup == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is some other type. It
      // runs only after all twelve children have been found.
      return new BannerProgressBinding((ConstraintLayout) rootView, bToR, iconedBanner, infoIcon,
          infoProgress, infoProgressText, infoTextDescription, titleText,
          viepdpDiscountBannerText, bottomLayout, image, shipmentsViewGroup, subtitle);
    }
    // Example: if the infoIcon lookup returns null, id still holds
    // R.id.banner_progress_binding_id_2. getResourceName then gives that id's full name in
    // package:type/entry form, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
