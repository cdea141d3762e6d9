package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Holds four ThemedTextViews found under a ConstraintLayout root. inflate creates the layout
 * without attaching it, optionally adds it to parent, and passes it to bind. bind resolves the
 * four ids in order and builds the binding only if every one is present; otherwise it throws with
 * the resource name of the first missing id.
 */
public final class FourTextBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return the narrower type; bind casts the root to
   * guarantee it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView firstText;

  @NonNull
  public final ThemedTextView secondText;

  @NonNull
  public final ThemedTextView thirdText;

  @NonNull
  public final ThemedTextView fourthText;

  private FourTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemedTextView firstText, @NonNull ThemedTextView secondText,
      @NonNull ThemedTextView thirdText, @NonNull ThemedTextView fourthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root parent's layout params; a
    // true attachToParent with a null parent throws when addView is called below.
    View root = inflater.inflate(R.layout.four_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourTextBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.firstText;
      ThemedTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      ThemedTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      ThemedTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // If the first three ids resolve but fourthText does not, id is R.id.fourthText when the
      // block exits, and the message ends with id/fourthText.
      id = R.id.fourthText;
      ThemedTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the given view is not a ConstraintLayout, even
      // when all four children were found.
      return new FourTextBinding((ConstraintLayout) rootView, firstText, secondText, thirdText, fourthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
