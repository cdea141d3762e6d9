package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** Binding for R.layout.scroll_detail. */
public final class ScrollDetailBinding implements ViewBinding {
  @NonNull private final NestedScrollView root;

  @NonNull public final ImageView image;

  @NonNull public final TextView title;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView detail;

  @NonNull public final TextView footer;

  private ScrollDetailBinding(
      @NonNull NestedScrollView root,
      @NonNull ImageView image,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull TextView detail,
      @NonNull TextView footer) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.detail = detail;
    this.footer = footer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * Field names do not follow the ids in this layout: title reads R.id.heading, subtitle reads
   * R.id.description, detail reads R.id.subtitle and footer reads R.id.caption.
   */
  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // R.id.subtitle lands in detail, not in the subtitle field.
      id = R.id.subtitle;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or the cast throws.
      return new ScrollDetailBinding((NestedScrollView) rootView, image, title, subtitle, detail, footer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ScrollDetailBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so v, not parent, is passed to bind. attachToParent with a null parent
    // throws in addView.
    View v = inflater.inflate(R.layout.scroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }
}
