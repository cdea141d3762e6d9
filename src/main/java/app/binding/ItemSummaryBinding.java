/*
 * Gives typed access to six views of the item_summary layout, whose root must be a
 * ConstraintLayout: four text views and two image views. inflate creates the layout and hands its
 * root to bind. bind looks up each id in turn and stops at the first missing one, throwing a
 * NullPointerException that names it. Otherwise it builds the binding through the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class ItemSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView priceView;

  private ItemSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detailView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull TextView footerView, @NonNull TextView titleView, @NonNull TextView priceView) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.footerView = footerView;
    this.titleView = titleView;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null when attachToParent is false; the layout is then created without layout
   * params from a container. With attachToParent true, parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_detail;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // Two different image ids feed the two image fields: item_image fills firstImage and
      // imageView fills secondImage. Renaming either id in the layout means updating the matching
      // lookup here.
      id = R.id.item_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // priceView is read from R.id.valueView, the same id that other bindings here use for their
      // value or text views.
      id = R.id.valueView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a wrong root type surfaces only after all six
      // children are found.
      return new ItemSummaryBinding((ConstraintLayout) rootView, detailView, firstImage,
          secondImage, footerView, titleView, priceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
