/*
 * Copies plain text to the system clipboard through the application context and shows a short
 * confirmation toast.
 */
package app.fonts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.attrs.AppContextHolder;

import com.dorrenia.wish.R;

public class ClipboardUtil {
    public static boolean copyText(@NonNull CharSequence text) {
        // The text also serves as the clip's label, the user-visible description of the clip.
        return copyLabeledText(text, text);
    }

    public static boolean copyLabeledText(@NonNull CharSequence label, @NonNull CharSequence text) {
        // When the clipboard service is unavailable nothing is copied and false is returned; the
        // toast is a separate call.
        final ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
            return true;
        }

        return false;
    }

    public static void showCopiedToast(@NonNull Context context) {
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
