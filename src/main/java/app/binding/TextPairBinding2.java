/*
 * Exposes an icon view, a label TextView and a value ThemedTextView that a layout adds into a
 * given parent. inflate needs the parent, inflates into it and then binds the parent, which
 * becomes the root. bind finds icon_view, label_text and value_text in that order and throws on
 * the first one absent.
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
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class TextPairBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View iconView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ThemedTextView valueText;

  /**
   * Only stores references; bind supplies them after its checks pass.
   */
  private TextPairBinding2(@NonNull View rootView, @NonNull View iconView,
      @NonNull TextView labelText, @NonNull ThemedTextView valueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding2 bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id that was missing.
    int id;
    // If label_text is missing, id still holds label_text when the block exits, the message names
    // it, and value_text is never checked.
    missingId: {
      id = R.id.icon_view;
      // iconView is kept as a plain View, so the layout may place any view type under icon_view.
      View iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      ThemedTextView valueText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // rootView is passed uncast, so any root type is accepted.
      return new TextPairBinding2(rootView, iconView, labelText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextPairBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it receives the inflated views and becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent immediately.
    inflater.inflate(R.layout.text_pair, parent);
    // bind then finds them beneath parent.
    return bind(parent);
  }
}
