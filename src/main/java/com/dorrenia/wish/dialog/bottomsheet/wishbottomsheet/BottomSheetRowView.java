/*
 * Base for bottom sheet rows. When constructed, each row lays itself out horizontally and inflates
 * the subclass layout into itself. It then fills the parent width, takes a bottom margin from
 * resources, and lets the subclass bind its child views.
 */
package com.dorrenia.wish.dialog.bottomsheet.wishbottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;

public abstract class BottomSheetRowView extends LinearLayout {
  protected BottomSheetRowView(@NonNull Context context) {
    this(context, null);
  }

  protected BottomSheetRowView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    // bindViews runs inside this constructor, before subclass field initializers run, so a
    // subclass field given an initializer would overwrite what bindViews assigned.
    initRow();
  }

  private void initRow() {
    setOrientation(LinearLayout.HORIZONTAL);
    LayoutInflater.from(getContext()).inflate(getLayoutResource(), this);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.setMargins(
        0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_sheet_row_padding_bottom));
    setLayoutParams(params);

    bindViews();
  }

  protected abstract void bindViews();

  protected abstract int getLayoutResource();
}
