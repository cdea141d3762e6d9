/*
 * Binds the guideline layout, whose root is a ConstraintLayout, to typed fields for two
 * guidelines, a close button, an icon and three themed texts. inflate builds the layout against an
 * optional parent, attaches it only on request and passes the new root to bind. bind finds each
 * child by id and then casts the root. A missing child throws an exception naming its id, and a
 * root of another class throws ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class GuidelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView footerText;

  private GuidelineBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineEnd, @NonNull ImageButton closeButton,
      @NonNull ThemedTextView titleText, @NonNull ImageView iconImage,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView footerText) {
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent while leaving it detached; with a null parent no such params are generated.
    View root = inflater.inflate(R.layout.guideline, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root, not the parent, becomes the binding root, so getRoot returns the layout's
    // own ConstraintLayout.
    return bind(root);
  }

  @NonNull
  public static GuidelineBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      // The first lookup that finds nothing stops bind, and id keeps that resource for the
      // message; a missing start guideline is reported before anything else.
      id = R.id.themed_card_binding_id_5;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.themed_card_binding_id_6;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_binding_id;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline_binding_id_2;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.themed_card_binding_id_8;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a missing child is reported ahead
      // of a root of the wrong class.
      return new GuidelineBinding((ConstraintLayout) rootView, guidelineStart, guidelineEnd,
          closeButton, titleText, iconImage, subtitleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
