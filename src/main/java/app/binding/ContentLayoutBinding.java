/*
 * Binds the views of a merged content layout to typed fields for direct access. inflate adds the
 * layout's views straight into the given parent and then hands that same parent to bind, so the
 * parent becomes the root this object reports. bind looks up each required child by id in a fixed
 * order and stops at the first one that is absent, raising an exception that names it. Once built,
 * the object only holds final references and does no further lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ContentLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view given to bind. It is typed as plain View
   * because the root is whatever container received the merged views, not a layout of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final AutoReleasableImageView photoView;

  private ContentLayoutBinding(@NonNull View rootView, @NonNull ConstraintLayout contentLayout,
      @NonNull View dividerLine, @NonNull LinearLayout headerLayout, @NonNull ImageView iconView,
      @NonNull ThemedTextView titleText, @NonNull AutoReleasableImageView photoView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerLine = dividerLine;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are added directly into it and it then serves
    // as the root for bind; null is rejected here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate(resource, root) with a non-null root attaches the inflated views to parent. The
    // returned view is not kept because bind searches parent instead.
    inflater.inflate(R.layout.content_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ContentLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Every step inside this block either returns the finished binding or breaks out. Reaching the
    // code after it means the view whose id was last stored in id was not found.
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.photo_view;
      AutoReleasableImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new ContentLayoutBinding(rootView, contentLayout, dividerLine, headerLayout, iconView,
          titleText, photoView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view, such as header_layout when that is the first one absent, rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
