/*
 * Gives typed access to seven children of a ConstraintLayout-rooted layout: three ThemedTextViews,
 * a close ImageButton, an ImageView and two Guidelines. inflate builds the layout and hands its
 * root to bind, and bind can also be used on an existing root. Children are looked up by id in
 * declaration order, and the first one missing aborts the bind with an exception naming it. The
 * binding holds only final references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class GuidelineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView subTitle;

  private GuidelineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemedTextView titleText, @NonNull ImageButton closeButton,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull ImageView iconImage, @NonNull ThemedTextView title,
      @NonNull ThemedTextView subTitle) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.iconImage = iconImage;
    this.title = title;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the call returns the layout root, not the parent; the parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.address_provider_box_view, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the error path reports the id of the lookup that returned null.
    int id;
    missingId: {
      id = R.id.address_provider_box_title;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.address_provider_box_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Guidelines are views inside the ConstraintLayout, so they are found by id and must exist
      // like any other child.
      id = R.id.address_provider_box_start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.address_provider_box_end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.address_provider_box_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.vertical_progress_text;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.progress_pane_view_progress_text;
      ThemedTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeed; a root of any type other than ConstraintLayout
      // fails here with ClassCastException.
      return new GuidelineLayoutBinding((ConstraintLayout) rootView, titleText, closeButton,
          startGuideline, endGuideline, iconImage, title, subTitle);
    }
    // Resolves the id to its full resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
