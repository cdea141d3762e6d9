package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The cart section header: title, subtitle, top and bottom dividers and a close button. */
public final class CartHeaderTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView headerViewSectionTitle;

  @NonNull
  public final ThemedTextView headerViewSectionSubtitle;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView buttonClose;

  private CartHeaderTitleBinding(@NonNull LinearLayout rootView, @NonNull ThemedTextView headerViewSectionTitle, @NonNull ThemedTextView headerViewSectionSubtitle, @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull ImageView buttonClose) {
    this.rootView = rootView;
    this.headerViewSectionTitle = headerViewSectionTitle;
    this.headerViewSectionSubtitle = headerViewSectionSubtitle;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.buttonClose = buttonClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartHeaderTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static CartHeaderTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_header_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartHeaderTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_view_section_title;
      ThemedTextView headerViewSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerViewSectionTitle == null) {
        break missingId;
      }

      id = R.id.header_view_section_subtitle;
      ThemedTextView headerViewSectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerViewSectionSubtitle == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      return new CartHeaderTitleBinding((LinearLayout) rootView, headerViewSectionTitle, headerViewSectionSubtitle, dividerTop, dividerBottom, buttonClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
