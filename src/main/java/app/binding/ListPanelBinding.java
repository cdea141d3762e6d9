/*
 * Binds two themed texts, a ViewStub placeholder and a RecyclerView from R.layout.list_panel under
 * a ConstraintLayout root. inflate creates the tree unattached, adds it to parent on request, and
 * passes it to bind. bind returns a complete binding or throws NullPointerException with the first
 * missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * The root is a {@link ConstraintLayout}.
 */
public final class ListPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ThemedTextView primaryText;

  @NonNull
  public final ThemedTextView secondaryText;

  /**
   * Holds the stub as found at bind time. A ViewStub removes itself from its parent when inflated,
   * so after that this field refers to a detached view. The inflated content is what
   * ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub placeholder;

  @NonNull
  public final RecyclerView list;

  private ListPanelBinding(@NonNull ConstraintLayout root, @NonNull ThemedTextView primaryText,
      @NonNull ThemedTextView secondaryText, @NonNull ViewStub placeholder,
      @NonNull RecyclerView list) {
    this.root = root;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.placeholder = placeholder;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_panel, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent despite the
      // @Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.primary_text;
      ThemedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      ThemedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // If bind runs after the stub was inflated, the stub is no longer in the tree, and this
      // lookup then succeeds only if some other view carries R.id.placeholder.
      ViewStub placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ListPanelBinding((ConstraintLayout) rootView, primaryText, secondaryText,
          placeholder, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
