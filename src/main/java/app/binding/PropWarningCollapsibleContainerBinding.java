package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds the header (title and show more/less labels) and the collapsible body of a layout merged
 * directly into its parent, which then serves as the root.
 */
public final class PropWarningCollapsibleContainerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ThemedTextView title;

    @NonNull
    public final ThemedTextView showMore;

    @NonNull
    public final ThemedTextView showLess;

    @NonNull
    public final LinearLayout content;

    private PropWarningCollapsibleContainerBinding(@NonNull View rootView, @NonNull LinearLayout header,
            @NonNull ThemedTextView title, @NonNull ThemedTextView showMore, @NonNull ThemedTextView showLess,
            @NonNull LinearLayout content) {
        this.rootView = rootView;
        this.header = header;
        this.title = title;
        this.showMore = showMore;
        this.showLess = showLess;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PropWarningCollapsibleContainerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.prop_warning_collapsible_container, parent);
        return bind(parent);
    }

    @NonNull
    public static PropWarningCollapsibleContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.prop_warning_header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.prop_warning_title;
            ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.prop_warning_show_more;
            ThemedTextView showMore = ViewBindings.findChildViewById(rootView, id);
            if (showMore == null) {
                break missingId;
            }

            id = R.id.prop_warning_show_less;
            ThemedTextView showLess = ViewBindings.findChildViewById(rootView, id);
            if (showLess == null) {
                break missingId;
            }

            id = R.id.prop_warning_content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            return new PropWarningCollapsibleContainerBinding(rootView, header, title, showMore, showLess, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
