/*
 * Holds typed references to the wish_card layout: a WishCardView root with a flexbox of tags,
 * title, subtitle and price texts, a profile image and an action button. inflate builds the
 * hierarchy and passes the root to bind. bind finds each of the six children by id, in a fixed
 * order, and either returns the holder or throws with the resource name of the first id it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.view.ProfileImageView;
import com.dorrenia.wish.ui.view.WishCardView;
import com.google.android.flexbox.FlexboxLayout;

public final class WishCardBinding2 implements ViewBinding {
  @NonNull
  private final WishCardView rootView;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ThemedButton actionButton;

  /**
   * The constructor is private, and bind calls it only after all six lookups succeed, so no public
   * field of a returned holder is null.
   */
  private WishCardBinding2(@NonNull WishCardView rootView, @NonNull FlexboxLayout tagsLayout,
      @NonNull TextView titleText, @NonNull ProfileImageView profileImage,
      @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull ThemedButton actionButton) {
    this.rootView = rootView;
    this.tagsLayout = tagsLayout;
    this.titleText = titleText;
    this.profileImage = profileImage;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.actionButton = actionButton;
  }

  /**
   * The return type is WishCardView rather than View, so callers can use the card's own methods
   * without a cast.
   */
  @Override
  @NonNull
  public WishCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WishCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.wish_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishCardBinding2 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // A break leaves id set to the failed lookup and jumps past the constructor to the throw. For
    // example, if tags_layout and title_text are found but profile_image is not, the message names
    // the profile_image resource.
    missingId: {
      id = R.id.tags_layout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.action_button;
      ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a WishCardView, even when all
      // children were found.
      return new WishCardBinding2((WishCardView) rootView, tagsLayout, titleText, profileImage,
          subtitleText, priceText, actionButton);
    }
    // getResourceName turns the numeric id into its resource name, so the exception says which
    // view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
