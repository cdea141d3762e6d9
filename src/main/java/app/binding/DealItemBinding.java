/*
 * Binds the deal_item layout, which is inflated straight into a caller-supplied parent, so that
 * parent becomes the binding's root. bind fetches eleven child views by ID: five text views, three
 * guidelines, a timer, a network image and a badge icon. It either returns them as final fields or
 * throws, naming the first ID it cannot find. Field names do not always follow the IDs:
 * dismissButton holds deal_footer_text, actionButton holds deal_original_price_text and
 * description holds deal_price_text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class DealItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TimerTextView timer;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ThemedTextView dismissButton;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final ThemedTextView actionButton;

  @NonNull
  public final ThemedTextView description;

  @NonNull
  public final StaticNetworkImageView productImage;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  private final View rootView;

  /**
   * Parameters arrive in the order bind looks the views up, not the order the fields are declared.
   * bind passes them by position, so both must change together, and because five of them are
   * ThemedTextView a swap among those would still compile.
   */
  private DealItemBinding(@NonNull View rootView, @NonNull ThemedTextView dismissButton,
      @NonNull Guideline endGuideline, @NonNull Guideline middleGuideline,
      @NonNull Guideline startGuideline, @NonNull ThemedTextView actionButton,
      @NonNull ThemedTextView description, @NonNull ThemedTextView title,
      @NonNull TimerTextView timer, @NonNull ThemedTextView subtitle,
      @NonNull StaticNetworkImageView productImage, @NonNull ImageView badgeIcon) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.timer = timer;
    this.endGuideline = endGuideline;
    this.dismissButton = dismissButton;
    this.middleGuideline = middleGuideline;
    this.actionButton = actionButton;
    this.description = description;
    this.productImage = productImage;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DealItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an immediate NullPointerException with the
    // message parent, before inflate runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind is run on parent and
    // searches all of parent's children, including any it already had. If an earlier child carries
    // one of the same IDs, that view may be returned instead.
    inflater.inflate(R.layout.deal_item, parent);
    return bind(parent);
  }

  @NonNull
  public static DealItemBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the ID in id is missing.
    int id;
    missingId: {
      // Views are checked in this order and the first missing one ends the search. For example, if
      // the footer text and all three guidelines exist but deal_original_price_text does not, id
      // still holds that ID and the exception names it.
      id = R.id.deal_footer_text;
      ThemedTextView dismissButton = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.middle_guideline;
      Guideline middleGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.deal_original_price_text;
      ThemedTextView actionButton = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.deal_price_text;
      ThemedTextView description = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // title and subtitle are found under the plain title and subtitle IDs, while the
      // other text views use deal_ prefixed IDs.
      id = R.id.title;
      ThemedTextView title = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.countdown_timer;
      TimerTextView timer = (TimerTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemedTextView subtitle = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.product_image;
      StaticNetworkImageView productImage = (StaticNetworkImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      return new DealItemBinding(rootView, dismissButton, endGuideline, middleGuideline,
          startGuideline, actionButton, description, title, timer, subtitle,
          productImage, badgeIcon);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
