/*
 * Builds one tappable text row that is added to a SheetBuilder as a component. The static create
 * method inflates the binding inside the constructor, so every fluent setter can use it at once,
 * and each setter returns this so calls chain. When the row's text is tapped, the host sheet
 * reached through attach is dismissed first, and then the OnActionListener runs.
 */
package pickup;

import app.binding.RowBinding;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.ui.text.ThemedTextView;

public class ActionRowComponent extends BaseSheetComponent {
    private RowBinding binding;
    private OnActionListener listener;

    public interface OnActionListener {
        void onAction();
    }

    @NonNull
    @Override
    public View getView() {
        return binding.rootView;
    }

    /**
     * The value -1 tells SheetBuilder.addComponent to append the row after the views already in
     * the content container.
     */
    @Override
    public int getIndex() {
        return -1;
    }

    protected void bindViews() {
        binding = RowBinding.inflate(LayoutInflater.from(getContext()), null, false);
        binding.actionText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(@NonNull View v) {
                // Both the attached sheet and a listener are needed; if either is missing, a tap
                // does nothing, so an unattached row never calls its listener.
                if (getSheet() == null || listener == null) {
                    return;
                }
                getSheet().dismiss();
                listener.onAction();
            }
        });
    }

    /**
     * Replaces the text's layout params with match-parent in both directions and zero margins,
     * then pads symmetrically: leftPx is used for left and right, and topPx for top and bottom, so
     * setPaddingPx(16, 8) gives padding 16, 8, 16, 8.
     */
    public ActionRowComponent setPaddingPx(int leftPx, int topPx) {
        LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        binding.actionText.setLayoutParams(params);

        binding.actionText.setPadding(leftPx, topPx, leftPx, topPx);
        return this;
    }

    @NonNull
    public ActionRowComponent setBackground(Drawable background) {
        binding.actionText.setBackground(background);
        return this;
    }

    @NonNull
    public ActionRowComponent setListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    public ActionRowComponent setText(String text) {
        binding.actionText.setText(text);
        return this;
    }

    @NonNull
    public ActionRowComponent setTextColor(int color) {
        binding.actionText.setTextColor(color);
        return this;
    }

    @NonNull
    public ActionRowComponent alignStartCenter() {
        binding.actionText.setGravity(Gravity.START);
        binding.actionText.setGravity(Gravity.CENTER_VERTICAL);
        return this;
    }

    @NonNull
    public ActionRowComponent setTextSize(int unit, float size) {
        binding.actionText.setTextSize(unit, size);
        return this;
    }

    @NonNull
    public ActionRowComponent setBackgroundColor(int color) {
        // Colors the root view, whereas setBackground acts on the text view itself.
        binding.rootView.setBackgroundColor(color);
        return this;
    }

    @NonNull
    public ActionRowComponent highlightText(String fullText, String highlightedText, int highlightColor) {
        // Sets fullText and colors only its first match, as done by highlightSubstring.
        highlightSubstring(binding.actionText, fullText, highlightedText, highlightColor);
        return this;
    }

    @NonNull
    public ActionRowComponent resetTypeface() {
        binding.actionText.setTypeface(Typeface.NORMAL);
        return this;
    }

    private void highlightSubstring(ThemedTextView txt, String fullText, String highlightedText, int color) {
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast below relies
        // on.
        txt.setText(fullText, TextView.BufferType.SPANNABLE);

        // Color the first occurrence of the highlighted text, if present.
        Spannable spec = (Spannable) txt.getText();
        // Example: fullText "Pay 5 now" with highlightedText "5" gives start 4, so the span covers
        // 4 to 5; no match gives -1, and the text is shown uncolored.
        int start = fullText.indexOf(highlightedText);
        if (start >= 0)
        {
            spec.setSpan(new ForegroundColorSpan(color), start, start + highlightedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    @NonNull
    public static ActionRowComponent create(@NonNull Context context) {
        return new ActionRowComponent(context);
    }

    /**
     * Private, so rows are made only through create; bindViews runs here so the binding exists
     * before any setter is called.
     */
    private ActionRowComponent(@NonNull Context context) {
        super(context);
        bindViews();
    }
}
