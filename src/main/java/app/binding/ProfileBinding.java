/*
 * Binds the profile_layout resource, rooted at a ConstraintLayout, to two image views, a profile
 * image and two themed texts. inflate builds the root against an optional parent, attaches it only
 * when asked and passes it to bind. bind looks up the five children by id in a fixed order and
 * throws, naming the first missing id, if any is absent. It casts the root only after every lookup
 * has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.ProfileImageView;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView subtitle;

  private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ProfileImageView profileImage,
      @NonNull ThemedTextView title, @NonNull ThemedTextView subtitle) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.profileImage = profileImage;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root gets parent-derived layout params without being added; a
    // null parent is allowed here.
    View root = inflater.inflate(R.layout.profile_layout, parent, false);
    // Attaching is done by hand, so a true flag with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root, not parent, is what bind receives and what getRoot later returns.
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.profile_binding_id;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.profile_binding_id_2;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.profile_binding_id_3;
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // title is read from R.id.price_text and subtitle from R.id.title_text; both views must be
      // ThemedTextView instances or the implicit cast on assignment fails.
      id = R.id.price_text;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Casting last means a missing child always produces the named-id error before a root of the
      // wrong class can throw ClassCastException.
      return new ProfileBinding((ConstraintLayout) rootView, firstImage, secondImage, profileImage,
          title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
