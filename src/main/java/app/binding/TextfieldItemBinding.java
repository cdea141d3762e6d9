package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** Binding of textfield_item (included in progress_list_layout): an image, a title, a subtitle and an action text. */
public final class TextfieldItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    private TextfieldItemBinding(@NonNull View rootView, @NonNull ImageView imageView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView actionText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextfieldItemBinding bind(@NonNull View view) {
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.textfield_item_image);
        TextView titleText = ViewBindings.findChildViewById(view, R.id.textfield_item_title);
        TextView subtitleText = ViewBindings.findChildViewById(view, R.id.textfield_item_subtitle);
        TextView actionText = ViewBindings.findChildViewById(view, R.id.textfield_item_action);
        if (imageView == null || titleText == null || subtitleText == null || actionText == null) {
            throw new NullPointerException("Missing required view in textfield_item");
        }
        return new TextfieldItemBinding(view, imageView, titleText, subtitleText, actionText);
    }
}
