/*
 * Binds the two_button layout: a LinearLayout root holding a title, a primary button, a subtitle
 * and a secondary button. inflate creates the root detached, adds it to the parent only when
 * asked, and then calls bind. bind resolves the IDs two_button_binding_id through _id_4 in that
 * order and throws at the first one missing. Each ID feeds one field, so the mapping from ID to
 * field is set by these steps alone.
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
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class TwoButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the view under two_button_binding_id.
   */
  @NonNull
  public final ThemedTextView tvTitle;

  /**
   * btnPrimary comes from two_button_binding_id_2 and btnSecondary from _id_4. Swapping the IDs
   * swaps which button each field refers to, with no error.
   */
  @NonNull
  public final ThemedButton btnPrimary;

  @NonNull
  public final ThemedTextView tvSubtitle;

  @NonNull
  public final ThemedButton btnSecondary;

  private TwoButtonBinding(@NonNull LinearLayout rootView, @NonNull ThemedTextView tvTitle,
      @NonNull ThemedButton btnPrimary, @NonNull ThemedTextView tvSubtitle,
      @NonNull ThemedButton btnSecondary) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnPrimary = btnPrimary;
    this.tvSubtitle = tvSubtitle;
    this.btnSecondary = btnSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.two_button, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.two_button_binding_id;
      ThemedTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.two_button_binding_id_2;
      ThemedButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      // The subtitle is a ThemedTextView. A button placed under this ID would fail the assignment
      // with a ClassCastException.
      id = R.id.two_button_binding_id_3;
      ThemedTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.two_button_binding_id_4;
      ThemedButton btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all four children are found.
      return new TwoButtonBinding((LinearLayout) rootView, tvTitle, btnPrimary, tvSubtitle,
          btnSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
