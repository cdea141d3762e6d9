/*
 * Binds the profile header layout after its views are inflated into a parent, which then serves as
 * the binding root. bind resolves five children in the order their fields are declared, each
 * through a typed lookup beneath the root. It hands them to the private constructor only when
 * every lookup succeeds. inflate requires a non-null parent and must precede bind so the children
 * exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.ProfileImageView;

/**
 * Binds R.layout.profile_header. Avatar, name, subtitle, detail and rating must all exist beneath
 * the root.
 */
public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ProfileImageView avatar;

  @NonNull
  public final ThemedTextView name;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ThemedTextView rating;

  private ProfileHeaderBinding(@NonNull View root, @NonNull ProfileImageView avatar,
      @NonNull ThemedTextView name, @NonNull ThemedTextView subtitle, @NonNull TextView detail,
      @NonNull ThemedTextView rating) {
    this.root = root;
    this.avatar = avatar;
    this.name = name;
    this.subtitle = subtitle;
    this.detail = detail;
    this.rating = rating;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With avatar and name present but R.id.profile_subtitle absent, id stays
    // R.id.profile_subtitle. The exception then reads the fixed prefix followed by that resource's
    // full name, and detail and rating are never looked up.
    missingId: {
      id = R.id.avatar;
      ProfileImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      ThemedTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.detail;
      // detail is looked up as a plain TextView, while name, subtitle and rating are assigned as
      // ThemedTextView. A view of a non-matching class under one of those ids throws
      // ClassCastException on assignment.
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.rating;
      ThemedTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      return new ProfileHeaderBinding(rootView, avatar, name, subtitle, detail, rating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because parent both receives the inflated views and is returned as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views into parent, and bind then finds them beneath it.
    inflater.inflate(R.layout.profile_header, parent);
    return bind(parent);
  }
}
