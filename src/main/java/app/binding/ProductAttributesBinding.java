package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.ProductAttributesRowContainer;

/**
 * Binds R.layout.product_attributes_module: the attributes module's header (title and expand
 * chevron, tappable as a whole), its attribute rows and the "show more" text below them.
 */
public final class ProductAttributesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout expandButton;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ProductAttributesRowContainer rowContainer;

  @NonNull
  public final TextView showMoreText;

  @NonNull
  public final TextView titleText;

  private ProductAttributesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout expandButton, @NonNull ImageView expandIcon,
      @NonNull ProductAttributesRowContainer rowContainer, @NonNull TextView showMoreText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.expandIcon = expandIcon;
    this.rowContainer = rowContainer;
    this.showMoreText = showMoreText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductAttributesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_attributes_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductAttributesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expand_button;
      LinearLayout expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.row_container;
      ProductAttributesRowContainer rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.show_more_text;
      TextView showMoreText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProductAttributesBinding((LinearLayout) rootView, expandButton, expandIcon,
          rowContainer, showMoreText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
