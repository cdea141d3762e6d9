/*
 * A row that shows a bullet label beside a text view. Both views are found in bindViews during
 * base construction. Callers style the text through getTextView and control the bullet with
 * setBulletVisible and setBulletText.
 */
package com.dorrenia.wish.dialog.bottomsheet.wishbottomsheet;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class BottomSheetTextRow extends BottomSheetRowView {
  private ThemedTextView bulletView;
  private ThemedTextView textView;

  public BottomSheetTextRow(@NonNull Context context) {
    super(context);
  }

  public BottomSheetTextRow(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void bindViews() {
    bulletView = findViewById(R.id.bullet_text_row_text);
    textView = findViewById(R.id.text_row_row);
  }

  public void setBulletVisible(boolean visible) {
    bulletView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.bottom_sheet_row_text;
  }

  @NonNull
  public ThemedTextView getTextView() {
    return textView;
  }

  public void setBulletPoints() {
    this.bulletView.setText("-");
  }

  public void setBulletText(String bulletText) {
    // Null or empty bullet text falls back to the default "-" bullet, so this method never leaves
    // the bullet blank.
    if (TextUtils.isEmpty(bulletText)) {
      this.setBulletPoints();
    } else {
      this.bulletView.setText(bulletText);
    }
  }
}
