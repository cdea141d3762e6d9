/*
 * Wraps the option selector layout: a ConstraintLayout holding a set of text views, two radio
 * buttons, two themed buttons, an image and a divider. inflate builds the layout and passes its
 * root to bind. bind fetches fourteen children by id, in an order unrelated to the fields, and
 * throws a NullPointerException naming the first one absent. Otherwise the constructor stores them
 * all, so every public field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class OptionSelectorBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ThemedButton button1;

  @NonNull
  public final ThemedButton button2;

  @NonNull
  public final ThemedTextView badgeText;

  @NonNull
  public final ThemedTextView descriptionText;

  /**
   * This holds the view with id subtitle_text; see the mapping comment in bind.
   */
  @NonNull
  public final ThemedTextView detailText;

  @NonNull
  public final ThemedTextView footerText;

  @NonNull
  public final ThemedTextView priceText;

  /**
   * This holds the view with id title_text, while titleText holds option_title_text.
   */
  @NonNull
  public final ThemedTextView subtitleText;

  /**
   * This field and titleText are plain TextView rather than ThemedTextView, so the layout may use
   * any TextView class for these two ids without failing the casts in bind.
   */
  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatRadioButton radioButton1;

  @NonNull
  public final AppCompatRadioButton radioButton2;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  private final ConstraintLayout rootView;

  private OptionSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedButton button1,
      @NonNull ThemedButton button2, @NonNull ThemedTextView badgeText,
      @NonNull ThemedTextView descriptionText, @NonNull ThemedTextView detailText,
      @NonNull ThemedTextView footerText, @NonNull ThemedTextView priceText,
      @NonNull ThemedTextView subtitleText, @NonNull TextView originalPriceText,
      @NonNull TextView titleText, @NonNull View divider,
      @NonNull AppCompatRadioButton radioButton1, @NonNull AppCompatRadioButton radioButton2,
      @NonNull AutoReleasableImageView image) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.badgeText = badgeText;
    this.descriptionText = descriptionText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.originalPriceText = originalPriceText;
    this.titleText = titleText;
    this.divider = divider;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView to succeed. bind runs after
    // the add, so a missing view throws with root already inside parent.
    View root = inflater.inflate(R.layout.option_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each test, so after a break it names the view that failed. When several
    // views are absent, the message names divider first, then original_price_text, and so on down
    // this order.
    missingId: {
      id = R.id.divider;
      // divider is kept as a plain View, so there is no cast and a view of any class with this id
      // is accepted.
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      TextView originalPriceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.option_badge_text;
      ThemedTextView badgeText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.radio_button_1;
      AppCompatRadioButton radioButton1 = (AppCompatRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.button_1;
      ThemedButton button1 = (ThemedButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.description_text;
      ThemedTextView descriptionText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The generic subtitle_text id fills detailText, and the generic title_text id further down
      // fills subtitleText. The option_ prefixed ids fill titleText, badgeText, footerText and
      // priceText.
      id = R.id.subtitle_text;
      ThemedTextView detailText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.option_title_text;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.option_footer_text;
      ThemedTextView footerText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.radio_button_2;
      AppCompatRadioButton radioButton2 = (AppCompatRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.button_2;
      ThemedButton button2 = (ThemedButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.option_price_text;
      ThemedTextView priceText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView subtitleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The image is checked last, so if it and an earlier view are both missing, the earlier one
      // is reported.
      id = R.id.option_image;
      AutoReleasableImageView image = (AutoReleasableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new OptionSelectorBinding((ConstraintLayout) rootView, button1, button2, badgeText,
          descriptionText, detailText, footerText, priceText, subtitleText, originalPriceText,
          titleText, divider, radioButton1, radioButton2, image);
    }
    // This is reached only through a break, with id still holding the resource that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
