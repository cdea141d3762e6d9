/*
 * Binds an icon, a title, a subtitle and a divider from a row layout, with the parent as root.
 * inflate attaches R.layout.cart_icon_view to parent and then binds parent itself. Each field maps
 * to one info_row__ id, as listed in bind. bind throws NullPointerException with the resource name
 * of the first id it does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/**
 * The root is a {@link View}.
 */
public final class InfoRowBinding2 implements ViewBinding {
  @NonNull
  private final View root;

  /**
   * Holds the view found under R.id.info_row__icon.
   */
  @NonNull
  public final ImageView uiAttributionLabel;

  /**
   * Holds the view found under R.id.info_row__title.
   */
  @NonNull
  public final TextView uiAttributionBox;

  /**
   * Holds the view found under R.id.info_row__subtitle.
   */
  @NonNull
  public final TextView tooltipLabel;

  @NonNull
  public final View divider;

  private InfoRowBinding2(@NonNull View root, @NonNull ImageView uiAttributionLabel, @NonNull TextView uiAttributionBox,
      @NonNull TextView tooltipLabel, @NonNull View divider) {
    this.root = root;
    this.uiAttributionLabel = uiAttributionLabel;
    this.uiAttributionBox = uiAttributionBox;
    this.tooltipLabel = tooltipLabel;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static InfoRowBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.info_row__icon;
      ImageView uiAttributionLabel = ViewBindings.findChildViewById(rootView, id);
      if (uiAttributionLabel == null) {
        break missingId;
      }

      id = R.id.info_row__title;
      TextView uiAttributionBox = ViewBindings.findChildViewById(rootView, id);
      if (uiAttributionBox == null) {
        break missingId;
      }

      id = R.id.info_row__subtitle;
      TextView tooltipLabel = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLabel == null) {
        break missingId;
      }

      id = R.id.info_row__divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new InfoRowBinding2(rootView, uiAttributionLabel, uiAttributionBox, tooltipLabel, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InfoRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated resource is R.layout.cart_icon_view. bind then expects all four info_row__ ids
    // somewhere under parent.
    inflater.inflate(R.layout.cart_icon_view, parent);
    return bind(parent);
  }
}
