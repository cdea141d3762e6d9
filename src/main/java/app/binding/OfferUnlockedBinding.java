package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** Binding of item_section_offer_unlocked: an unlocked reward offer row. */
public final class OfferUnlockedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textLeft;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView rightBadge;

    @NonNull
    public final Button buttonAction;

    private OfferUnlockedBinding(@NonNull LinearLayout rootView, @NonNull TextView textLeft,
            @NonNull TextView textDescription, @NonNull TextView rightBadge, @NonNull Button buttonAction) {
        this.rootView = rootView;
        this.textLeft = textLeft;
        this.textDescription = textDescription;
        this.rightBadge = rightBadge;
        this.buttonAction = buttonAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferUnlockedBinding bind(@NonNull View view) {
        TextView textLeft = ViewBindings.findChildViewById(view, R.id.offer_unlocked_text_left);
        TextView textDescription = ViewBindings.findChildViewById(view, R.id.offer_unlocked_text_description);
        TextView rightBadge = ViewBindings.findChildViewById(view, R.id.offer_unlocked_right_badge);
        Button buttonAction = ViewBindings.findChildViewById(view, R.id.offer_unlocked_button_action);
        if (textLeft == null || textDescription == null || rightBadge == null || buttonAction == null) {
            throw new NullPointerException("Missing required view in item_section_offer_unlocked");
        }
        return new OfferUnlockedBinding((LinearLayout) view, textLeft, textDescription, rightBadge, buttonAction);
    }
}
