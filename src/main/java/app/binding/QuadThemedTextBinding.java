/*
 * Binds the quad_themed_text layout, a ConstraintLayout root holding a divider View and four
 * ThemedTextViews. inflate creates the layout detached, using parent only for layout parameters,
 * attaches it when attachToParent is true, and then binds the new root. bind resolves each id in
 * turn and throws with the first missing id's resource name; the root cast comes last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class QuadThemedTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id bottom_divider.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ThemedTextView firstText;

  @NonNull
  public final ThemedTextView fourthText;

  /**
   * Field names do not follow the ids: secondText comes from subtitle_text and thirdText from
   * title_text.
   */
  @NonNull
  public final ThemedTextView secondText;

  @NonNull
  public final ThemedTextView thirdText;

  private QuadThemedTextBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull ThemedTextView firstText, @NonNull ThemedTextView fourthText,
      @NonNull ThemedTextView secondText, @NonNull ThemedTextView thirdText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadThemedTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      // Held as View without a cast, so the divider may be of any view type.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.first_text;
      ThemedTextView firstText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      ThemedTextView fourthText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView secondText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView thirdText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Constructor arguments follow field order (divider, first, fourth, second, third), not
      // lookup order. Four arguments share one type, so swapping two still compiles but wires the
      // wrong views.
      return new QuadThemedTextBinding((ConstraintLayout) rootView, dividerView, firstText, fourthText, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static QuadThemedTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.quad_themed_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
