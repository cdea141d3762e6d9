/*
 * Binds two text views, two divider views and a LinearLayout container that are inflated into a
 * caller-supplied parent. inflate attaches the layout to parent and bind searches under parent, so
 * the binding's root is that parent and needs no cast. bind checks five ids in order and reports
 * the first missing one in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class TwoTextOptionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView secondaryText;

  /**
   * The constructor takes the container last although its field is declared first; arguments bind
   * by position, so the call in bind must keep this order.
   */
  private TwoTextOptionsBinding(@NonNull View rootView, @NonNull View firstDivider,
      @NonNull View secondDivider, @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Order is divider for firstDivider, then two_text_options_binding_id and its _2, _3 and _4
    // forms for secondDivider, primaryText, secondaryText and container; if divider and the
    // container are both absent, divider is named.
    missingId: {
      id = R.id.divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.two_text_options_binding_id;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.two_text_options_binding_id_2;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.two_text_options_binding_id_3;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.two_text_options_binding_id_4;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new TwoTextOptionsBinding(rootView, firstDivider, secondDivider, primaryText,
          secondaryText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TwoTextOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard that fails with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Views are added into parent by this call, which bind relies on to find them.
    inflater.inflate(R.layout.two_text_options, parent);
    return TwoTextOptionsBinding.bind(parent);
  }
}
