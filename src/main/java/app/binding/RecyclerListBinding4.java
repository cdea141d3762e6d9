/*
 * Exposes a title, a RecyclerView and a footer text so callers can fill them without their own
 * lookups. inflate creates the layout unattached, attaches it only on request, and passes it to
 * bind. bind resolves each id in order, casts the root, and throws if any child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Holds the views of R.layout.recycler_list_titled, whose root must be a ConstraintLayout. Its three
 * child views are all required.
 */
public final class RecyclerListBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the view with id titleText, while the titleText field comes from listTitleText.
   */
  @NonNull
  public final ThemedTextView footerText;

  private RecyclerListBinding4(@NonNull ConstraintLayout rootLayout,
      @NonNull ThemedTextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull ThemedTextView footerText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and parent only provides
    // layout parameters. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_list_titled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding4 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.listTitleText;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the bound view is not a ConstraintLayout.
      return new RecyclerListBinding4((ConstraintLayout) rootView, titleText, recyclerView,
          footerText);
    }
    // Reports the package-qualified name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
