/*
 * Binds the list-item layout: inflate creates the item unattached, adds it to parent only when
 * asked, and passes it to bind, which looks up each required child by id in a fixed order and
 * hands all of them plus the root to the private constructor. The lookup order decides which id is
 * reported when several are missing, since the first failure ends the search. Callers get either a
 * binding with every field non-null or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds seventeen views of R.layout.list_item. Field names do not follow the ids, so check bind()
 * for which id each field reads.
 */
public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon1;

  /**
   * Reads R.id.image, while the field named image reads R.id.product_image; swapping the two
   * lookups would bind each field to the other view.
   */
  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final ImageView icon4;

  /**
   * barrier and barrier1 are ConstraintLayout helpers that position other views from a group of
   * referenced views; they hold no content but are still required, so removing either from the
   * layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon6;

  /**
   * text1 to text4 read title_text, subtitle_text, secondary_text and price_text in that order.
   */
  @NonNull
  public final ThemedTextView text1;

  @NonNull
  public final ThemedTextView text2;

  @NonNull
  public final ThemedTextView text3;

  @NonNull
  public final ThemedTextView text4;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final ImageView closeButton;

  /**
   * Required like the rest: a list_item layout without newcart_logo_viewgroup cannot be bound at
   * all.
   */
  @NonNull
  public final LinearLayout newcartLogoViewgroup;

  private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull AutoReleasableImageView image,
      @NonNull ImageView icon4, @NonNull Barrier barrier, @NonNull ImageView icon5,
      @NonNull LinearLayout container, @NonNull ImageView icon6, @NonNull ThemedTextView text1,
      @NonNull ThemedTextView text2, @NonNull ThemedTextView text3, @NonNull ThemedTextView text4,
      @NonNull Barrier barrier1, @NonNull ImageView icon7, @NonNull ImageView closeButton,
      @NonNull LinearLayout newcartLogoViewgroup) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.image = image;
    this.icon4 = icon4;
    this.barrier = barrier;
    this.icon5 = icon5;
    this.container = container;
    this.icon6 = icon6;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.barrier1 = barrier1;
    this.icon7 = icon7;
    this.closeButton = closeButton;
    this.newcartLogoViewgroup = newcartLogoViewgroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so layout params fit parent; addView then attaches
    // it only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListItemBinding.bind(root);
  }

  /**
   * Each step sets id before searching so that, on a miss, the throw below reports that step's id;
   * for example, a layout lacking only barrier1 passes the first thirteen lookups and fails with
   * barrier1's name.
   */
  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.image;
      // If the view with this id is not an ImageView, the implicit generic cast throws
      // ClassCastException here instead of taking the missing-id path.
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.product_image;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      ThemedTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.price_text;
      ThemedTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.icon7;
      ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.newcart_logo_viewgroup;
      LinearLayout newcartLogoViewgroup = ViewBindings.findChildViewById(rootView, id);
      if (newcartLogoViewgroup == null) {
        break missingId;
      }

      // The root cast runs only after all seventeen children are found, and throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ListItemBinding((ConstraintLayout) rootView, icon1, icon2, icon3, image, icon4,
          barrier, icon5, container, icon6, text1, text2, text3, text4, barrier1, icon7, closeButton,
          newcartLogoViewgroup);
    }
    // getResourceName turns the last attempted id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
