/*
 * Binds an already inflated dialog layout with a ConstraintLayout root to typed fields: a barrier,
 * a divider, an iconed banner, a row layout, a progress view and three text views. It offers only
 * bind, so the caller inflates the layout and passes its root in. bind resolves the eight children
 * one by one and returns a binding only when every one of them exists. The first missing id ends
 * the search and is reported by name in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.view.InfoProgressView;

public final class IconedBannerDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Barrier is a ConstraintLayout helper view, but it is bound like any other child, so bind
     * requires it to be present under its id.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Typed as plain View, so a view of any class under the divider id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final IconedBannerView banner;

    /**
     * Found by the midRow id.
     */
    @NonNull
    public final LinearLayout contentRow;

    @NonNull
    public final InfoProgressView progressView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    private IconedBannerDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier, @NonNull View divider, @NonNull IconedBannerView banner,
            @NonNull LinearLayout contentRow, @NonNull InfoProgressView progressView,
            @NonNull TextView primaryText, @NonNull TextView secondaryText,
            @NonNull TextView tertiaryText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.divider = divider;
        this.banner = banner;
        this.contentRow = contentRow;
        this.progressView = progressView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconedBannerDialogBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so a failure message names the view that was not
        // found. A layout lacking only the divider yields the name of R.id.divider.
        int id = R.id.barrier;
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.iconed_banner;
                IconedBannerView banner = ViewBindings.findChildViewById(rootView, id);
                if (banner != null) {
                    id = R.id.midRow;
                    LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
                    if (contentRow != null) {
                        id = R.id.progress_view;
                        InfoProgressView progressView = ViewBindings.findChildViewById(rootView, id);
                        if (progressView != null) {
                            id = R.id.text_primary;
                            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
                            if (primaryText != null) {
                                id = R.id.text_secondary;
                                TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                                if (secondaryText != null) {
                                    // tertiaryText comes from description_text, an id that other
                                    // bindings in this package also use for their own fields.
                                    id = R.id.description_text;
                                    TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
                                    if (tertiaryText != null) {
                                        // Cast to ConstraintLayout only after all eight lookups
                                        // pass; any other root type throws ClassCastException
                                        // here.
                                        return new IconedBannerDialogBinding((ConstraintLayout) rootView,
                                                barrier, divider, banner,
                                                contentRow, progressView, primaryText, secondaryText,
                                                tertiaryText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Falling out of the nested ifs means one lookup returned null, and id still holds that
        // view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
