/*
 * Binds the four_text layout: its ConstraintLayout root and four TextViews. bind finds them in the
 * order firstText, secondText, thirdText, tertiaryText and stores them as title, description,
 * buttonConfirm and buttonCancel. inflate builds the tree detached and only then, if asked, adds
 * it to the parent before binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** View binding for the layout with four text views. */
public final class FourTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView buttonCancel;

  private FourTextBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView description, @NonNull TextView buttonConfirm, @NonNull TextView buttonCancel) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.buttonConfirm = buttonConfirm;
    this.buttonCancel = buttonCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextBinding2 bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // A break leaves id naming the first missing view. If firstText and secondText exist but
    // thirdText does not, the exception names thirdText and tertiaryText is never looked up.
    missingId: {
      id = R.id.firstText;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      // buttonCancel is read from R.id.tertiaryText, so the layout must declare that id for this
      // field to bind.
      id = R.id.tertiaryText;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the lookups, so a wrong root type surfaces as
      // ClassCastException only when all four views exist.
      return new FourTextBinding2((ConstraintLayout) rootView, title, description, buttonConfirm,
          buttonCancel);
    }
    // getResourceName converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FourTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.four_text, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
