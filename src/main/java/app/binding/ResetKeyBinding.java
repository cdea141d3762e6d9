/*
 * Binds the reset_key layout, a ScrollView holding a description text and a GetResetKeyButton.
 * inflate creates the tree and passes its root to bind, which looks up both children by id and
 * throws a NullPointerException naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.settings.changephonenumber.GetResetKeyButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ResetKeyBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ThemedTextView descriptionText;

  @NonNull
  public final GetResetKeyButton resetKeyButton;

  private ResetKeyBinding(@NonNull ScrollView rootView, @NonNull ThemedTextView descriptionText,
      @NonNull GetResetKeyButton resetKeyButton) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.resetKeyButton = resetKeyButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params by a container.
   */
  @NonNull
  public static ResetKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetKeyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens below through addView when requested,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.reset_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetKeyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // With two lookups, id is left at reset_key_binding_id if the description is missing, and at
    // reset_key_binding_id_2 if only the button is missing.
    missingId: {
      id = R.id.reset_key_binding_id;
      ThemedTextView descriptionText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.reset_key_binding_id_2;
      GetResetKeyButton resetKeyButton = (GetResetKeyButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resetKeyButton == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new ResetKeyBinding((ScrollView) rootView, descriptionText, resetKeyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
