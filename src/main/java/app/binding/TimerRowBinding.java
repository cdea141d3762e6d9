/*
 * Binds the timer_row layout, inflated into a caller's container, to an icon, title, subtitle, a
 * TimerTextView, a status text, an action row and its action text. inflate adds the layout's views
 * to parent and binds against parent, so the root is the container. bind looks up the seven
 * children in a fixed order, storing each id before its lookup. It either returns a binding with
 * all seven set or throws a NullPointerException naming the first id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

/**
 * ViewBinding for initializing a view container (merge) with a template for
 * containing a timer.
 */
public final class TimerRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Found by the primary_image id.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ThemedTextView titleText;

    /**
     * Found by the text_primary id.
     */
    @NonNull
    public final ThemedTextView subtitleText;

    /**
     * bind only locates the timer view; nothing here sets or starts it.
     */
    @NonNull
    public final TimerTextView timerText;

    @NonNull
    public final ThemedTextView statusText;

    @NonNull
    public final LinearLayout actionRow;

    /**
     * Found by the description_text id, the same id that other bindings in this package use for
     * their own texts.
     */
    @NonNull
    public final ThemedTextView actionText;

    private TimerRowBinding(
            @NonNull View rootView,
            @NonNull ImageView icon,
            @NonNull ThemedTextView titleText,
            @NonNull ThemedTextView subtitleText,
            @NonNull TimerTextView timerText,
            @NonNull ThemedTextView statusText,
            @NonNull LinearLayout actionRow,
            @NonNull ThemedTextView actionText) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timerText = timerText;
        this.statusText = statusText;
        this.actionRow = actionRow;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TimerRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked by hand because @NonNull does not stop a null at run time, and the views need a
        // container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the layout to parent, which becomes the root passed to bind.
        inflater.inflate(R.layout.timer_row, parent);
        return bind(parent);
    }

    @NonNull
    public static TimerRowBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup. If icon is found but titleText is not, the message
        // names timer_row_title_text and the later five lookups are skipped.
        int id = R.id.primary_image;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.timer_row_title_text;
            ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.text_primary;
                ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = R.id.timer_row_timer_text;
                    TimerTextView timerText = ViewBindings.findChildViewById(rootView, id);
                    if (timerText != null) {
                        id = R.id.timer_row_status_text;
                        ThemedTextView statusText = ViewBindings.findChildViewById(rootView, id);
                        if (statusText != null) {
                            id = R.id.timer_row_action_row;
                            LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
                            if (actionRow != null) {
                                id = R.id.description_text;
                                ThemedTextView actionText = ViewBindings.findChildViewById(rootView, id);
                                if (actionText != null) {
                                    // Built only after all seven lookups succeed, so every public
                                    // field is non-null.
                                    return new TimerRowBinding(rootView,
                                            icon, titleText, subtitleText, timerText,
                                            statusText, actionRow, actionText);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached by falling out of the nested ifs, which happens only when a lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
