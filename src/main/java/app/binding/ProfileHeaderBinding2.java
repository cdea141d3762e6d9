/*
 * Binds six child views of a profile header layout: a linear container, three themed text views, a
 * profile image view and a themed button. inflate attaches the layout under the caller's parent
 * and binds that parent as root. bind checks the children in field order and builds the binding
 * only when all are present. The first absent child stops the checks, and its resource name goes
 * into a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.ProfileImageView;

public final class ProfileHeaderBinding2 implements ViewBinding {
  /**
   * On the inflate path this is the caller's parent, so it is held as a plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ProfileImageView avatar;

  @NonNull
  public final ThemedButton followButton;

  @NonNull
  public final ThemedTextView nameText;

  private ProfileHeaderBinding2(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull ThemedTextView titleText, @NonNull ThemedTextView subtitleText,
      @NonNull ProfileImageView avatar, @NonNull ThemedButton followButton,
      @NonNull ThemedTextView nameText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatar = avatar;
    this.followButton = followButton;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit null check is needed because the annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent immediately; bind then searches parent for the children.
    inflater.inflate(R.layout.profile_header2, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileHeaderBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For example, a header with the container, both titles and the avatar but no followButton
    // breaks with id equal to profile_header_binding2_id_4, and nameText is never looked up.
    missingId: {
      id = R.id.profile_header_binding2_id;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.profile_header_binding2_id_2;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.profile_header_binding2_id_3;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.themed_frame_binding_image;
      ProfileImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.profile_header_binding2_id_4;
      ThemedButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.profile_header_binding2_id_5;
      ThemedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // All six lookups succeeded by this point, so every argument is non-null.
      return new ProfileHeaderBinding2(rootView, container, titleText, subtitleText, avatar,
          followButton, nameText);
    }
    // The resource name replaces the raw integer id in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
