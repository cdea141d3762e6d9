/*
 * Binds the eleven required children of the filter_option layout to final fields: four plain
 * images, a flex layout, a radio button, a network image, two text views, a badge image and a
 * subtitle. The only inflation path, inflateInto, adds the layout's views straight into a
 * caller-supplied parent and then binds that parent. As a result, getRoot returns the parent
 * rather than a view created by the inflater. bind walks the IDs in a fixed order and stops at the
 * first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.dorrenia.wish.R;

public final class FilterOptionBinding implements ViewBinding {
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final FlexboxLayout flexLayout;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final NetworkImageView networkImage;
    /**
     * Filled from the child with ID title_text. Changing that ID in the layout breaks this field.
     */
    @NonNull
    public final TextView priceText;
    @NonNull
    public final AppCompatRadioButton radioButton;
    @NonNull
    public final ThemedTextView subtitle;
    /**
     * Holds whatever view bind received. After inflateInto, that is the caller's parent group.
     */
    @NonNull
    private final View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The parameter order is bind's lookup order, which differs from the field declaration order.
     * A new field must be inserted at the matching position in both the signature and the call in
     * bind.
     */
    private FilterOptionBinding(@NonNull View view, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull FlexboxLayout flexboxLayout, @NonNull AppCompatRadioButton appCompatRadioButton, @NonNull NetworkImageView networkImageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView5, @NonNull ThemedTextView subtitle) {
        this.rootView = view;
        this.imageView1 = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.flexLayout = flexboxLayout;
        this.radioButton = appCompatRadioButton;
        this.networkImage = networkImageView;
        this.nameText = textView;
        this.priceText = textView2;
        this.badgeImage = imageView5;
        this.subtitle = subtitle;
    }

    @NonNull
    public static FilterOptionBinding bind(@NonNull View view) {
        // i always holds the ID of the most recent lookup, so when a check fails, control drops
        // out of the nest with i naming the first missing view. For example, if image_view_1 and
        // image_view_2 resolve but image_view_3 does not, the exception names image_view_3 and the
        // later IDs are never searched.
        int i = R.id.image_view_1;
        // findChildViewById searches the children of view, not view itself, and returns null when
        // view is not a ViewGroup. In that case this first lookup already fails.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.image_view_2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.image_view_3;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView3 != null) {
                    i = R.id.image_view_4;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView4 != null) {
                        i = R.id.flex_layout;
                        FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, i);
                        if (flexboxLayout != null) {
                            i = R.id.radio_button;
                            AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(view, i);
                            if (appCompatRadioButton != null) {
                                i = R.id.network_image;
                                NetworkImageView networkImageView = (NetworkImageView) ViewBindings.findChildViewById(view, i);
                                if (networkImageView != null) {
                                    i = R.id.name_text;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = R.id.title_text;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = R.id.badge_image;
                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView5 != null) {
                                                i = R.id.subtitle;
                                                ThemedTextView subtitle = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                                                if (subtitle != null) {
                                                    return new FilterOptionBinding(view, imageView, imageView2, imageView3, imageView4, flexboxLayout, appCompatRadioButton, networkImageView, textView, textView2, imageView5, subtitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FilterOptionBinding inflateInto(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Checked even though the parameter is annotated NonNull. A null parent raises a
        // NullPointerException with message parent before any inflation.
        if (viewGroup != null) {
            // The two-argument inflate attaches the layout to the non-null parent, so its views
            // become children of viewGroup. Calling this twice on the same parent leaves two sets
            // of views with the same IDs, and bind picks up the first match found.
            layoutInflater.inflate(R.layout.filter_option, viewGroup);
            // Binding the parent rather than the inflated result makes the parent the root. The
            // parent must therefore contain every required ID among its descendants.
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
