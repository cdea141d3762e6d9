/*
 * Binds the auth_form layout to typed fields so callers can reach fourteen child views without
 * repeated lookups. A caller either passes an already inflated root to bind, or calls inflate,
 * which inflates the layout, optionally attaches it and then hands the new root to bind. bind
 * resolves each required child by resource ID in a fixed order. It builds the instance only when
 * every child is found; otherwise it throws, naming the first absent ID. After construction the
 * binding holds only the final references it captured.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class AuthFormBinding implements ViewBinding {
    /**
     * Root of the inflated layout, exposed only through getRoot; bind fills it by casting the view
     * it was given to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Filled from the child with ID action_button. Each public field below takes the view found
     * under the ID at the same position in bind's lookup order, whatever the field's name.
     */
    @NonNull
    public final ThemedTextView titleText;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final ThemedTextView subtitleText;
    @NonNull
    public final ThemedEditText emailInput;
    @NonNull
    public final ThemedEditText passwordInput;
    @NonNull
    public final Group formGroup;
    /**
     * Typed as PrimaryProgressBar and filled from the child with ID spinner_wheel.
     */
    @NonNull
    public final PrimaryProgressBar loadingGroup;
    @NonNull
    public final View divider;
    @NonNull
    public final Guideline bottomGuideline;
    @NonNull
    public final ThemedTextView actionText;
    @NonNull
    public final ThemedTextView linkText;
    @NonNull
    public final ThemedTextView helperText;
    @NonNull
    public final ThemedTextView captionText;
    /**
     * Filled from the child with ID img_delete_search, the last lookup in bind.
     */
    @NonNull
    public final AutoReleasableImageView logoImage;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so each field stays
     * non-null for the life of the binding. The argument order must match the lookup order in
     * bind, or views land in the wrong fields.
     */
    private AuthFormBinding(@NonNull final ConstraintLayout rootView, @NonNull final ThemedTextView titleText, @NonNull final Guideline topGuideline, @NonNull final ThemedTextView subtitleText, @NonNull final ThemedEditText emailInput, @NonNull final ThemedEditText passwordInput, @NonNull final Group formGroup, @NonNull final PrimaryProgressBar loadingGroup, @NonNull final View divider, @NonNull final Guideline bottomGuideline, @NonNull final ThemedTextView actionText, @NonNull final ThemedTextView linkText, @NonNull final ThemedTextView helperText, @NonNull final ThemedTextView captionText, @NonNull final AutoReleasableImageView logoImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.topGuideline = topGuideline;
        this.subtitleText = subtitleText;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.formGroup = formGroup;
        this.loadingGroup = loadingGroup;
        this.divider = divider;
        this.bottomGuideline = bottomGuideline;
        this.actionText = actionText;
        this.linkText = linkText;
        this.helperText = helperText;
        this.captionText = captionText;
        this.logoImage = logoImage;
    }

    @NonNull
    public static AuthFormBinding bind(@NonNull final View view) {
        // missingId starts at the first ID and is reassigned inside each later lookup call, so
        // when a lookup returns null it already holds that ID. Example: if action_button and
        // guideline are found but themed_text_view2 is not, missingId equals
        // R.id.themed_text_view2 when control reaches the throw.
        int missingId = R.id.action_button;
        // findChildViewById searches the children of view, not view itself. A root that is not a
        // ViewGroup yields null here and ends in the missing-view exception.
        final ThemedTextView themedTextView = ViewBindings.findChildViewById(view, R.id.action_button);
        if (themedTextView != null) {
            final Guideline guideline = ViewBindings.findChildViewById(view, missingId = R.id.guideline);
            if (guideline != null) {
                final ThemedTextView themedTextView2 = ViewBindings.findChildViewById(view, missingId = R.id.themed_text_view2);
                if (themedTextView2 != null) {
                    final ThemedEditText themedEditText = ViewBindings.findChildViewById(view, missingId = R.id.input_view);
                    if (themedEditText != null) {
                        final ThemedEditText themedEditText2 = ViewBindings.findChildViewById(view, missingId = R.id.themed_edit_text2);
                        if (themedEditText2 != null) {
                            final Group group = ViewBindings.findChildViewById(view, missingId = R.id.group);
                            if (group != null) {
                                final PrimaryProgressBar primaryProgressBar = ViewBindings.findChildViewById(view, missingId = R.id.spinner_wheel);
                                if (primaryProgressBar != null) {
                                    final View divider = ViewBindings.findChildViewById(view, missingId = R.id.auth_form_binding_divider);
                                    if (divider != null) {
                                        final Guideline guideline2 = ViewBindings.findChildViewById(view, missingId = R.id.guideline2);
                                        if (guideline2 != null) {
                                            final ThemedTextView themedTextView3 = ViewBindings.findChildViewById(view, missingId = R.id.themed_text_view3);
                                            if (themedTextView3 != null) {
                                                final ThemedTextView themedTextView4 = ViewBindings.findChildViewById(view, missingId = R.id.price_text);
                                                if (themedTextView4 != null) {
                                                    final ThemedTextView themedTextView5 = ViewBindings.findChildViewById(view, missingId = R.id.themed_text_view5);
                                                    if (themedTextView5 != null) {
                                                        final ThemedTextView themedTextView6 = ViewBindings.findChildViewById(view, missingId = R.id.title_text);
                                                        if (themedTextView6 != null) {
                                                            final AutoReleasableImageView autoReleasableImageView = ViewBindings.findChildViewById(view, missingId = R.id.img_delete_search);
                                                            if (autoReleasableImageView != null) {
                                                                // The cast runs only after all fourteen lookups
                                                                // succeed, so a root that is not a ConstraintLayout
                                                                // fails here with ClassCastException rather than
                                                                // with the missing-view message.
                                                                return new AuthFormBinding((ConstraintLayout) view, themedTextView, guideline, themedTextView2, themedEditText, themedEditText2, group, primaryProgressBar, divider, guideline2, themedTextView3, themedTextView4, themedTextView5, themedTextView6, autoReleasableImageView);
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
                }
            }
        }
        // Reached on the first null lookup; later IDs are never checked, so each call reports only
        // one absent view. getResourceName turns the integer ID into its full resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static AuthFormBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with attachToRoot false still lets viewGroup supply layout params for the new
        // root but leaves the root detached, so only the caller's flag decides attachment.
        final View inflate = layoutInflater.inflate(R.layout.auth_form, viewGroup, false);
        // viewGroup must be non-null whenever attachToParent is true, because addView is called on
        // it directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding runs on the inflated root, not on viewGroup, so lookups see only this layout's
        // views even after the root is attached.
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
