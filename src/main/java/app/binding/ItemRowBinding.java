/*
 * Gives typed access to the eight child views of an item row whose root is a ConstraintLayout.
 * inflate builds the row without attaching it, optionally adds it to the parent, and hands the new
 * root to bind. bind resolves each child by id and throws, naming the first id it cannot find. The
 * constructor only runs once every lookup succeeded, so a binding always holds all eight views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.R;

public final class ItemRowBinding implements ViewBinding {
    /**
     * The same object as the view handed to bind, stored after a cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Field names differ from their ids: titleText comes from row_item_text, subtitleText from
     * row_item_subtext, container from item_text_container, iconImage from item_icon and
     * closeImage from item_x.
     */
    @NonNull
    public final ThemedTextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ThemedTextView subtitleText;
    @NonNull
    public final ThemedTextView priceText;
    @NonNull
    public final ThemedTextView badgeText;

    private ItemRowBinding(@NonNull final ConstraintLayout rootView, @NonNull final ThemedTextView titleText, @NonNull final ImageView iconImage, @NonNull final LinearLayout container, @NonNull final View divider, @NonNull final ImageView closeImage, @NonNull final ThemedTextView subtitleText, @NonNull final ThemedTextView priceText, @NonNull final ThemedTextView badgeText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.container = container;
        this.divider = divider;
        this.closeImage = closeImage;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.badgeText = badgeText;
    }

    /**
     * Checks the ids in this order: row_item_text, item_icon, item_text_container, divider,
     * item_x, row_item_subtext, price_text, badge_text. A lookup runs only after every earlier one
     * succeeded, so n ends up holding just the first missing id. If item_icon is absent, n is
     * item_icon and the six later ids are not searched.
     */
    @NonNull
    public static ItemRowBinding bind(@NonNull final View view) {
        int n;
        final ThemedTextView themedTextView = (ThemedTextView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.row_item_text);
        if (themedTextView != null) {
            final ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.item_icon);
            if (imageView != null) {
                final LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.item_text_container);
                if (linearLayout != null) {
                    final View dividerView = ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.divider);
                    if (dividerView != null) {
                        final ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.item_x);
                        if (imageView2 != null) {
                            final ThemedTextView themedTextView2 = (ThemedTextView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.row_item_subtext);
                            if (themedTextView2 != null) {
                                final ThemedTextView themedTextView3 = (ThemedTextView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.price_text);
                                if (themedTextView3 != null) {
                                    final ThemedTextView themedTextView4 = (ThemedTextView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.badge_text);
                                    if (themedTextView4 != null) {
                                        // The root is cast only here, after all eight children
                                        // were found. A root that is not a ConstraintLayout
                                        // therefore throws ClassCastException rather than the
                                        // missing-view error.
                                        return new ItemRowBinding((ConstraintLayout)view, themedTextView, imageView, linearLayout, dividerView, imageView2, themedTextView2, themedTextView3, themedTextView4);
                                    }
                                    n = com.dorrenia.home.R.id.badge_text;
                                }
                                else {
                                    n = com.dorrenia.home.R.id.price_text;
                                }
                            }
                            else {
                                n = com.dorrenia.home.R.id.row_item_subtext;
                            }
                        }
                        else {
                            n = com.dorrenia.home.R.id.item_x;
                        }
                    }
                    else {
                        n = com.dorrenia.home.R.id.divider;
                    }
                }
                else {
                    n = com.dorrenia.home.R.id.item_text_container;
                }
            }
            else {
                n = com.dorrenia.home.R.id.item_icon;
            }
        }
        else {
            n = com.dorrenia.home.R.id.row_item_text;
        }
        // getResourceName gives the full package-qualified name of the id in n, so the message
        // points at the exact child that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Passing viewGroup lets the inflater build layout params for that parent, while
        // attachToRoot false keeps the row detached. When b is true the row is added afterwards,
        // and a null viewGroup with b true fails at addView.
        final View inflate = layoutInflater.inflate(R.layout.item_row, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
