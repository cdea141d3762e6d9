/*
 * Binds a list-with-progress layout that is inflated straight into the caller's parent, so the
 * parent becomes the root. inflate checks the parent, attaches the layout to it and then binds the
 * parent. bind finds five required children, three text views, a progress bar and a RecyclerView,
 * in a fixed order. The first missing one ends binding with a NullPointerException that carries
 * its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class RecyclerProgressBinding implements ViewBinding {
  /**
   * A plain View, because the root is the parent passed to inflate or any view given to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView captionText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PrimaryProgressBar progressBar;

  /**
   * Filled from the progress_subtitle ID.
   */
  @NonNull
  public final ThemedTextView subtitleText;

  /**
   * Filled from the progress_title ID.
   */
  @NonNull
  public final ThemedTextView titleText;

  private RecyclerProgressBinding(@NonNull View rootView, @NonNull ThemedTextView captionText,
      @NonNull RecyclerView recyclerView, @NonNull PrimaryProgressBar progressBar,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected explicitly, with the message "parent", before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to the parent, so the children are searched
    // under the parent, not under a returned view.
    inflater.inflate(R.layout.recycler_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static RecyclerProgressBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    // Each null result breaks here to the failure path, and only full success returns from within.
    missingId: {
      id = R.id.caption_text;
      ThemedTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.progress_subtitle;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.progress_title;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The RecyclerView is checked last, so it is reported only when the other four views exist.
      id = R.id.progress_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The constructor order differs from the lookup order: recyclerView is passed second but
      // found fifth.
      return new RecyclerProgressBinding(rootView, captionText, recyclerView, progressBar,
          subtitleText, titleText);
    }
    // getResourceName resolves the failing ID to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
