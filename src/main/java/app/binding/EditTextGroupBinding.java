/*
 * Binds a ConstraintLayout-rooted layout holding a title text, a search field, a done text, a
 * RecyclerView, two plain views and a constraint Group. Several public fields are named
 * differently from their ids: errorLayout comes from group, searchBar from edit_text, topView from
 * top_divider and recycler from recycler_view. Because of this, changing a lookup means editing
 * the id, not the field name. The one-argument inflate delegates to the three-argument one with no
 * parent. Both paths end in bind, which checks seven ids in order and throws on the first one that
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class EditTextGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View topView;

  @NonNull
  public final Group errorLayout;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ThemedEditText searchBar;

  @NonNull
  public final ThemedTextView doneText;

  /**
   * Parameter names follow the views' types while the fields follow their roles, so the
   * assignments below pair group with errorLayout and editText with searchBar.
   */
  private EditTextGroupBinding(@NonNull ConstraintLayout rootView, @NonNull View topView,
      @NonNull Group group, @NonNull ThemedTextView titleText, @NonNull View separator,
      @NonNull RecyclerView recyclerView, @NonNull ThemedEditText editText,
      @NonNull ThemedTextView doneText) {
    this.rootView = rootView;
    this.topView = topView;
    this.errorLayout = group;
    this.titleText = titleText;
    this.separator = separator;
    this.recycler = recyclerView;
    this.searchBar = editText;
    this.doneText = doneText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextGroupBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id that was missing.
    int id;
    // Order: top_divider, group, group_title_text, separator, recycler_view, edit_text, done_text.
    // For example, if only edit_text is missing, the five views already found are dropped and the
    // exception names edit_text.
    missingId: {
      id = R.id.top_divider;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.group;
      // Group is a View subclass, so it is found and cast like any other child.
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.group_title_text;
      ThemedTextView titleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.edit_text;
      ThemedEditText editText = (ThemedEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.done_text;
      ThemedTextView doneText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new EditTextGroupBinding((ConstraintLayout) rootView, topView, group, titleText,
          separator, recyclerView, editText, doneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditTextGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so any parent only lends layout params. The explicit addView below
    // does the attaching, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_text_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
