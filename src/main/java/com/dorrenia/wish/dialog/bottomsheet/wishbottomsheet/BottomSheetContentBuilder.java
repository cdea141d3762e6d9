/*
 * Turns a WishBottomSheetSpec into the body of a sheet built on SheetBuilder. applySpec sets the
 * header, then maps each body content wrapper to a row view by its content type. The non-null rows
 * are stacked in a vertical, centered LinearLayout, which becomes the body view. Text, divider and
 * image wrappers each get their own row type, and wrappers with a missing or unhandled type are
 * skipped.
 */
package com.dorrenia.wish.dialog.bottomsheet.wishbottomsheet;

import pickup.SheetBuilder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishBottomSheetContentWrapper;
import com.dorrenia.wish.api.model.WishBottomSheetDividerSpec;
import com.dorrenia.wish.api.model.WishBottomSheetSpec;
import com.dorrenia.wish.api.model.WishImageSpec;
import com.dorrenia.wish.api.model.WishRichTextViewSpec;
import com.dorrenia.wish.api.model.WishTextViewSpec;
import com.dorrenia.wish.ui.image.NetworkImageView;

public class BottomSheetContentBuilder extends SheetBuilder {

  private BottomSheetContentBuilder(@NonNull Context context) {
    super(context);
  }

  @NonNull
  public static BottomSheetContentBuilder create(@NonNull Context context) {
    return new BottomSheetContentBuilder(context);
  }

  /**
   * Returns null when the wrapper has no content type, when an image wrapper has no image spec, or
   * for a type the switch does not handle; the caller drops null results. Text rows take both
   * their text style and their bullet settings from the same rich text spec.
   */
  private View createContentView(@NonNull WishBottomSheetContentWrapper wrapper) {
    WishBottomSheetContentWrapper.WishBottomSheetRowContentType type = wrapper.getContentType();
    if (type == null) {
      return null;
    }
    switch (type) {
      case TEXT:
        WishRichTextViewSpec textSpec = wrapper.getTextSpec();
        BottomSheetTextRow textRow = new BottomSheetTextRow(getContext());
        WishTextViewSpec.applyTextViewSpec(textRow.getTextView(), textSpec);
        WishRichTextViewSpec.applyBulletSpec(textRow, textSpec);
        return textRow;
      case DIVIDER:
        WishBottomSheetDividerSpec dividerSpec = wrapper.getDivider();
        BottomSheetDividerRow dividerRow = new BottomSheetDividerRow(getContext());
        WishBottomSheetDividerSpec.applyDividerSpec(dividerRow, dividerSpec);
        return dividerRow;
      case IMAGE:
        WishImageSpec imageSpec = wrapper.getImageSpec();
        if (imageSpec == null) {
          return null;
        }
        NetworkImageView imageView = new NetworkImageView(getContext());
        imageSpec.applyImageSpec(imageView);
        return imageView;
    }
    return null;
  }

  @NonNull
  public BottomSheetContentBuilder applySpec(WishBottomSheetSpec spec) {
    // A null spec leaves the builder unchanged, and the builder is still returned for chaining.
    if (spec != null) {
      setHeaderSpec(spec.getTitleSpec());
      // With no title spec, the inherited footer and custom container are hidden and the close
      // button loses its click listener.
      if (spec.getTitleSpec() == null) {
        footerView.setVisibility(View.GONE);
        customContainer.setVisibility(View.GONE);
        closeButton.setOnClickListener(null);
      }
      LinearLayout container = new LinearLayout(getContext());
      container.setLayoutParams(
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      container.setOrientation(LinearLayout.VERTICAL);
      container.setGravity(Gravity.CENTER);
      for (WishBottomSheetContentWrapper contentWrapper : spec.getBodyContent()) {
        View contentView = createContentView(contentWrapper);
        if (contentView != null) {
          container.addView(contentView);
        }
      }
      setBodyView(container);
    }
    return this;
  }
}
