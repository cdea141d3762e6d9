/*
 * Binds the scrollable_form_view layout: a ScrollView root with two images, an action button and
 * six ThemedTextView fields. Both inflate overloads create the view without attaching it and
 * delegate to bind. bind resolves the nine children in a fixed order and throws a
 * NullPointerException naming the first absent ID. The single-argument overload passes no parent
 * and never attaches.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.R;

public final class ScrollableFormBinding implements ViewBinding {
    @NonNull
    public final ThemedButton actionButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ThemedTextView subtitleText;
    @NonNull
    public final ThemedTextView textView3;
    @NonNull
    public final ThemedTextView textView4;
    @NonNull
    public final ThemedTextView textView6;
    /**
     * textView7 is filled from the child with ID title_text, whereas titleText comes from
     * form_title_text. Both IDs must stay in the layout when editing it.
     */
    @NonNull
    public final ThemedTextView textView7;
    @NonNull
    public final ThemedTextView titleText;

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Argument order is bind's lookup order, not field order: image, title, subtitle, textView3,
     * textView4, button, textView6, textView7, then the second image. The six ThemedTextView
     * parameters differ only by position.
     */
    private ScrollableFormBinding(@NonNull ScrollView scrollView, @NonNull ImageView imageView, @NonNull ThemedTextView themedTextView, @NonNull ThemedTextView themedTextView2, @NonNull ThemedTextView themedTextView3, @NonNull ThemedTextView themedTextView4, @NonNull ThemedButton themedButton, @NonNull ThemedTextView themedTextView5, @NonNull ThemedTextView themedTextView6, @NonNull ImageView imageView2) {
        this.rootView = scrollView;
        this.imageView = imageView;
        this.titleText = themedTextView;
        this.subtitleText = themedTextView2;
        this.textView3 = themedTextView3;
        this.textView4 = themedTextView4;
        this.actionButton = themedButton;
        this.textView6 = themedTextView5;
        this.textView7 = themedTextView6;
        this.imageView2 = imageView2;
    }

    @NonNull
    public static ScrollableFormBinding bind(@NonNull View view) {
        // Each branch sets i to the next ID first, so a failure leaves i on the missing view. For
        // example, if action_button is absent, five checks pass, the message names action_button,
        // and textView6 onward are never looked up.
        int i = R.id.form_image_view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.form_title_text;
            ThemedTextView themedTextView = (ThemedTextView) ViewBindings.findChildViewById(view, i);
            if (themedTextView != null) {
                i = R.id.form_subtitle_text;
                ThemedTextView themedTextView2 = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                if (themedTextView2 != null) {
                    i = R.id.textView3;
                    ThemedTextView themedTextView3 = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                    if (themedTextView3 != null) {
                        i = R.id.textView4;
                        ThemedTextView themedTextView4 = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                        if (themedTextView4 != null) {
                            i = R.id.action_button;
                            ThemedButton themedButton = (ThemedButton) ViewBindings.findChildViewById(view, i);
                            if (themedButton != null) {
                                i = R.id.textView6;
                                ThemedTextView themedTextView5 = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                                if (themedTextView5 != null) {
                                    i = R.id.title_text;
                                    ThemedTextView themedTextView6 = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                                    if (themedTextView6 != null) {
                                        i = R.id.imageView2;
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView2 != null) {
                                            // The ScrollView cast runs only once all nine children
                                            // are found.
                                            return new ScrollableFormBinding((ScrollView) view, imageView, themedTextView, themedTextView2, themedTextView3, themedTextView4, themedButton, themedTextView5, themedTextView6, imageView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ScrollableFormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout attributes get no parent-generated LayoutParams and
        // nothing is attached. The caller must add the root itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ScrollableFormBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false so the ScrollView itself is returned for bind's cast.
        View inflate = layoutInflater.inflate(R.layout.scrollable_form_view, viewGroup, false);
        // With z true, viewGroup must be non-null, or addView throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
