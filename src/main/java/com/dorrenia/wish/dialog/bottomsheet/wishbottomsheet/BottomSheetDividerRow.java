/*
 * A divider row whose look comes entirely from its inflated layout; bindViews has nothing to look
 * up, and styling is applied from outside through WishBottomSheetDividerSpec.
 */
package com.dorrenia.wish.dialog.bottomsheet.wishbottomsheet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;

public class BottomSheetDividerRow extends BottomSheetRowView {
  public BottomSheetDividerRow(@NonNull Context context) {
    super(context);
  }

  public BottomSheetDividerRow(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void bindViews() {}

  @Override
  protected int getLayoutResource() {
    return R.layout.bottom_sheet_row_divider;
  }
}
