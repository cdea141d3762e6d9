/*
 * Binds the listing layout, whose root must be a ConstraintLayout, to a banner image, an action
 * button, a constraint Group, a ListeningListView and two ThemedTextViews. inflate builds the
 * layout with parent used for layout parameters only, adds it to parent when asked, and passes the
 * new root to bind. bind checks six ids in a fixed order, then casts the root; the first missing
 * id ends it with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.listview.ListeningListView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ListingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedButton actionButton;

  /**
   * A ConstraintLayout Group, which refers to other views by id rather than holding them as
   * children.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final AutoReleasableImageView imageView;

  @NonNull
  public final ListeningListView listView;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  private ListingBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedButton actionButton,
      @NonNull Group groupView, @NonNull AutoReleasableImageView imageView,
      @NonNull ListeningListView listView, @NonNull ThemedTextView subtitleText,
      @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.groupView = groupView;
    this.imageView = imageView;
    this.listView = listView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field imageView is filled from the id banner_image. The lookup order here, starting
      // with the image, decides which id a failure names when several are missing.
      id = R.id.banner_image;
      AutoReleasableImageView imageView = (AutoReleasableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.action_button;
      ThemedButton actionButton = (ThemedButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.group_view;
      Group groupView = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListeningListView listView = (ListeningListView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView subtitleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // For example, if subtitle_text and title_text are both absent, the break happens at
      // subtitle_text and only that name appears in the message.
      id = R.id.title_text;
      ThemedTextView titleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all six children were found, and throws
      // ClassCastException if the root is another type.
      return new ListingBinding((ConstraintLayout) rootView, actionButton, groupView, imageView, listView, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
