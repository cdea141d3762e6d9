/*
 * Binds a LinearLayout-rooted list section made of a RecyclerView and a ThemedTextView. inflate
 * builds R.layout.themed_list, and bind looks up more_text and then shelf_list. It throws a
 * NullPointerException naming whichever id is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ThemedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the view found under R.id.more_text, which the constructor receives as its third
   * argument.
   */
  @NonNull
  public final ThemedTextView actionText;

  private ThemedListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.actionText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemedListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only lends layout params; attaching via the flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.themed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.shelf_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The more_text view goes last to match the constructor's parameter order. The root must be
      // a LinearLayout or the cast throws.
      return new ThemedListBinding((LinearLayout) rootView, recyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
