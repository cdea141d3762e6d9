/*
 * Inflates the section layout and resolves four required descendants into final fields on a
 * LinearLayout-rooted holder: an image, two themed texts and a list. inflate inflates detached,
 * adds the root to the parent if asked, and then delegates to bind. bind can also be used on a
 * view inflated elsewhere. Any missing descendant makes bind throw instead of returning a partial
 * holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class BravoFenSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoReleasableImageView bravoFenSectionImage;

  @NonNull
  public final ThemedTextView bravoFenSubtitleText;

  @NonNull
  public final ThemedTextView bravoFenTitleText;

  @NonNull
  public final ListView listview;

  private BravoFenSectionBinding(@NonNull LinearLayout rootView,
      @NonNull AutoReleasableImageView bravoFenSectionImage,
      @NonNull ThemedTextView bravoFenSubtitleText, @NonNull ThemedTextView bravoFenTitleText,
      @NonNull ListView listview) {
    this.rootView = rootView;
    this.bravoFenSectionImage = bravoFenSectionImage;
    this.bravoFenSubtitleText = bravoFenSubtitleText;
    this.bravoFenTitleText = bravoFenTitleText;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BravoFenSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BravoFenSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_deals_hub_section_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BravoFenSectionBinding bind(@NonNull View rootView) {
    // Id of the first required child view that could not be found.
    int id;
    // Each lookup runs in turn. The first one that returns null stores its id and breaks out,
    // skipping the return, so only that view is named in the error even if later ones are missing
    // too.
    missingId: {
      AutoReleasableImageView bravoFenSectionImage = ViewBindings.findChildViewById(rootView, R.id.bravo_fen_section_image);
      if (bravoFenSectionImage == null) {
        id = R.id.bravo_fen_section_image;
        break missingId;
      }

      ThemedTextView bravoFenSubtitleText = ViewBindings.findChildViewById(rootView, R.id.bravo_fen_subtitle_text);
      if (bravoFenSubtitleText == null) {
        id = R.id.bravo_fen_subtitle_text;
        break missingId;
      }

      ThemedTextView bravoFenTitleText = ViewBindings.findChildViewById(rootView, R.id.bravo_fen_title_text);
      if (bravoFenTitleText == null) {
        id = R.id.bravo_fen_title_text;
        break missingId;
      }

      ListView listview = ViewBindings.findChildViewById(rootView, R.id.listview);
      if (listview == null) {
        id = R.id.listview;
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BravoFenSectionBinding((LinearLayout) rootView, bravoFenSectionImage,
          bravoFenSubtitleText, bravoFenTitleText, listview);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
