/*
 * Binds a title label and a flexbox tag container that the flexbox_text layout places directly
 * inside a parent supplied by the caller. inflate adds the layout's content to that parent and
 * then binds the parent itself, so getRoot returns the caller's view, not a newly created one.
 * bind reports the first required ID it cannot find by throwing a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.google.android.flexbox.FlexboxLayout;

public final class FlexboxTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final FlexboxLayout tagContainer;

  private FlexboxTextBinding(@NonNull View rootView, @NonNull TextView titleLabel,
      @NonNull FlexboxLayout tagContainer) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexboxTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here, before it reaches the inflater, because this form of inflate
    // needs a parent to receive the children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated content to
    // parent. The return value is ignored and the parent is bound instead.
    inflater.inflate(R.layout.flexbox_text, parent);
    return bind(parent);
  }

  @NonNull
  public static FlexboxTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if both views are absent the error reports this ID first.
      id = R.id.two_text_options_binding_id_2;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FlexboxLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      return new FlexboxTextBinding(rootView, titleLabel, tagContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
