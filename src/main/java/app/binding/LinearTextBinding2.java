/*
 * Binds the linear_text2 layout, whose root is a LinearLayout that contains one title text view.
 * inflate creates the root without attaching it, adds it to parent if requested, and then calls
 * bind. bind looks up the title by id and reuses the root itself as the snpModuleText field.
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

public final class LinearTextBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout snpModuleText;

  @NonNull
  public final ThemedTextView snpModuleTitle;

  private LinearTextBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout snpModuleText,
      @NonNull ThemedTextView snpModuleTitle) {
    this.rootView = rootView;
    this.snpModuleText = snpModuleText;
    this.snpModuleTitle = snpModuleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, using parent only for layout parameters. If parent is null
    // and attachToParent is true, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.linear_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linear_text_binding2_id;
      // This title is the only child that bind looks up. If it is null, bind throws with its id's
      // resource name.
      ThemedTextView snpModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (snpModuleTitle == null) {
        break missingId;
      }

      // The root itself serves as snpModuleText, so that field and getRoot refer to the same
      // LinearLayout. The cast throws ClassCastException if the root is of another type.
      LinearLayout snpModuleText = (LinearLayout) rootView;

      return new LinearTextBinding2((LinearLayout) rootView, snpModuleText, snpModuleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
