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
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Holds the views of the empty_results_view layout: the empty feed's title and subtitle, the
 * button that clears the filters and the text over the items shown instead.
 */
public final class EmptyResultsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final ThemedTextView actionButton;

  @NonNull
  public final ThemedTextView moreItemsText;

  private EmptyResultsViewBinding(@NonNull LinearLayout rootView, @NonNull ThemedTextView title,
      @NonNull ThemedTextView subtitle, @NonNull ThemedTextView actionButton,
      @NonNull ThemedTextView moreItemsText) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.moreItemsText = moreItemsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyResultsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_results_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyResultsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.action_button;
      ThemedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.more_items_text;
      ThemedTextView moreItemsText = ViewBindings.findChildViewById(rootView, id);
      if (moreItemsText == null) {
        break missingId;
      }

      return new EmptyResultsViewBinding((LinearLayout) rootView, title, subtitle, actionButton,
          moreItemsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
