/*
 * Holds typed references to the views of the helpful_vote layout so callers can reach them without
 * repeated lookups. inflate builds the layout from R.layout.helpful_vote, adds it to a parent only
 * when asked, and hands the new root to bind. bind looks up each required child by id and either
 * returns a binding or throws, naming the first id it could not find. The root view also serves as
 * the container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.HelpfulVoteLayout;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class HelpfulVoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final HelpfulVoteLayout helpfulVote;

  private HelpfulVoteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ThemedTextView title, @NonNull ThemedTextView subtitle,
      @NonNull HelpfulVoteLayout helpfulVote) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.helpfulVote = helpfulVote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpfulVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false leaves the decision to attach to the next step. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.helpful_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpfulVoteBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // container is not looked up: the root view is cast and reused. rootView must therefore be a
      // LinearLayout, or this cast throws ClassCastException before any child lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      ThemedTextView title = ViewBindings.findChildViewById(rootView, R.id.helpful_vote_binding_title);
      if (title == null) {
        id = R.id.helpful_vote_binding_title;
        break missingId;
      }

      // The subtitle field is filled from the view whose id is title_text, not from an id named
      // after subtitle.
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (subtitle == null) {
        id = R.id.title_text;
        break missingId;
      }

      HelpfulVoteLayout helpfulVote = ViewBindings.findChildViewById(rootView, R.id.helpful_vote);
      if (helpfulVote == null) {
        id = R.id.helpful_vote;
        break missingId;
      }

      return new HelpfulVoteBinding((LinearLayout) rootView, container, title, subtitle,
          helpfulVote);
    }
    // This line is reached only through a break. getResourceName turns the integer id into its
    // resource name, so the message shows readable id text instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
