/*
 * Binds the media_card2 layout to six Guidelines, four text views, a NetworkMediaView and an inner
 * ConstraintLayout. inflate writes the layout straight into the caller's parent and binds against
 * that parent, so the binding's root is the parent itself and not a view created here. bind runs
 * twelve ID lookups in a fixed order, stops at the first that finds nothing and throws with that
 * view's resource name; otherwise every field is filled. Field names do not follow the ID names,
 * so the ID behind a field has to be read from bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.networkmedia.NetworkMediaView;

public final class MediaCardBinding2 implements ViewBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final TextView captionTextView;

  /**
   * Whatever view was passed to bind; after inflate this is the caller's parent, and no cast is
   * applied, so any View type is accepted as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NetworkMediaView mediaView;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final Guideline footerGuideline;

  @NonNull
  public final TextView topTextView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Parameters follow the lookup order in bind, not the field order above; several neighbouring
   * parameters share the type Guideline or TextView, so swapping two of them still compiles but
   * binds the wrong views.
   */
  private MediaCardBinding2(@NonNull View rootView, @NonNull Guideline bottomGuideline,
      @NonNull TextView bottomTextView, @NonNull Guideline endGuideline,
      @NonNull Guideline middleGuideline, @NonNull TextView captionTextView,
      @NonNull Guideline footerGuideline, @NonNull NetworkMediaView mediaView,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline startGuideline,
      @NonNull TextView subtitleTextView, @NonNull TextView topTextView,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.bottomTextView = bottomTextView;
    this.endGuideline = endGuideline;
    this.middleGuideline = middleGuideline;
    this.captionTextView = captionTextView;
    this.footerGuideline = footerGuideline;
    this.mediaView = mediaView;
    this.contentLayout = contentLayout;
    this.startGuideline = startGuideline;
    this.subtitleTextView = subtitleTextView;
    this.topTextView = topTextView;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time; this check fails fast with the parameter
    // name before anything is inflated, because the layout has no root of its own apart from
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to the non-null parent, so the views
    // end up under parent and bind searches from there.
    inflater.inflate(R.layout.media_card2, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaCardBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.media_card_binding2_id;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.media_card_binding2_id_2;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.media_card_binding2_id_3;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.media_card_binding2_id_4;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      // captionTextView, subtitleTextView and topTextView are found under
      // R.id.timer_banner_binding_description_text, R.id.price_text and R.id.title_text; those IDs
      // must stay in media_card2 for bind to succeed.
      id = R.id.timer_banner_binding_description_text;
      TextView captionTextView = ViewBindings.findChildViewById(rootView, id);
      if (captionTextView == null) {
        break missingId;
      }

      id = R.id.media_card_binding2_id_5;
      Guideline footerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (footerGuideline == null) {
        break missingId;
      }

      id = R.id.media_card_binding2_id_6;
      NetworkMediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.media_card_binding2_id_7;
      // A ConstraintLayout found under R.id.media_card_binding2_id_7 inside the root, separate
      // from the root returned by getRoot.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.media_card_binding2_id_8;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView topTextView = ViewBindings.findChildViewById(rootView, id);
      if (topTextView == null) {
        break missingId;
      }

      id = R.id.media_card_binding2_id_9;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new MediaCardBinding2(rootView, bottomGuideline, bottomTextView, endGuideline,
          middleGuideline, captionTextView, footerGuideline, mediaView, contentLayout,
          startGuideline, subtitleTextView, topTextView, topGuideline);
    }
    // getResourceName turns the failing integer ID into a package:type/entry name so the message
    // identifies the view; it can itself throw Resources.NotFoundException for an ID the resources
    // do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
