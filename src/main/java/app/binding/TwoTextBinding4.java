/*
 * Binds the two_text layout by inflating it directly into a required parent and exposing the
 * titleText and subtitleText children found beneath it. The binding's root is that parent, not a
 * view created by inflation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** View binding for the title/subtitle text pair. */
public final class TwoTextBinding4 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  private TwoTextBinding4(@NonNull View rootView, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding4 bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // If titleText is missing, the subtitle lookup is skipped and the exception names titleText;
    // subtitleText is checked only when titleText is present.
    missingId: {
      id = R.id.titleText;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new TwoTextBinding4(rootView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TwoTextBinding4 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime guard matching the @NonNull annotation; it throws before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches to parent, so bind(parent) searches the parent and keeps
    // it as the root.
    inflater.inflate(R.layout.two_text, parent);
    return bind(parent);
  }
}
