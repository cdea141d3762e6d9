/*
 * Wraps a settings layout rooted in a ScrollView with a description text, a label text and a
 * SwitchCompat toggle. The inflate overloads create the tree detached and attach it only on
 * request. bind finds description, toggle and text by id in that order, casts the root to
 * ScrollView, and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class SwitchSettingsBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  @NonNull public final ThemedTextView description;

  /**
   * Found under R.id.switch_settings_binding_id_3, which is checked last.
   */
  @NonNull public final ThemedTextView text;

  @NonNull public final SwitchCompat toggle;

  private SwitchSettingsBinding(
      @NonNull ScrollView rootView,
      @NonNull ThemedTextView description,
      @NonNull ThemedTextView text,
      @NonNull SwitchCompat toggle) {
    this.rootView = rootView;
    this.description = description;
    this.text = text;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.switch_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId:
    {
      id = R.id.switch_settings_binding_id;
      ThemedTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.switch_settings_binding_id_2;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.switch_settings_binding_id_3;
      ThemedTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass; a root that is not a ScrollView throws a
      // ClassCastException.
      return new SwitchSettingsBinding((ScrollView) rootView, description, text, toggle);
    }
    // e.g. a missing toggle leaves id at R.id.switch_settings_binding_id_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
