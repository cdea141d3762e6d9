/*
 * Gives typed access to a LinearLayout-rooted item layout holding an inner LinearLayout and a
 * ThemedTextView. inflateDefault calls inflate with no parent, and inflate passes the created root
 * to bind. bind looks up both children by id, in order, and throws an exception naming the first
 * one that is missing. The inner layout is a separate child found by id, not the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class NestedTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final ThemedTextView textView;

  private NestedTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout innerLayout,
      @NonNull ThemedTextView textView) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedTextBinding inflateDefault(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to provide layout params; the caller adds the root to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NestedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the item root rather than the parent, which bind needs for its lookups and
    // cast.
    View root = inflater.inflate(R.layout.bump_msg_card_itemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up among the root's descendants, so this is a distinct view from the root even
      // though both are LinearLayouts.
      id = R.id.bump_msg_card_itemview_inner_container;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.bump_msg_card_itemview_message_text;
      ThemedTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Runs only after both lookups succeed; the root must be a LinearLayout or the cast throws.
      return new NestedTextBinding((LinearLayout) rootView, innerLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
