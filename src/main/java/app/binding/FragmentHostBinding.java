/*
 * Binds the fragment_host layout: a RelativeLayout root holding a toolbar, a header layout, title
 * text, an image, a recycler view, a fragment container, a bottom layout and two
 * PrimaryProgressBar instances. inflate creates the tree without attaching it, optionally attaches
 * it, and passes it to bind. bind resolves the nine children in a fixed order and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.R;

public final class FragmentHostBinding implements ViewBinding {
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ImageView imageView;
    /**
     * progressBar and secondaryProgressBar share the PrimaryProgressBar type. They are told apart
     * only by the IDs progress_bar and secondary_progress_bar.
     */
    @NonNull
    public final PrimaryProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Typed as RelativeLayout because bind casts the incoming view to that type.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final PrimaryProgressBar secondaryProgressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parameters follow bind's lookup order, which is also the order in which fields are assigned
     * here. The two RelativeLayout and two PrimaryProgressBar arguments are told apart only by
     * position, so each must stay aligned with its lookup ID.
     */
    private FragmentHostBinding(@NonNull RelativeLayout relativeLayout, @NonNull PrimaryProgressBar primaryProgressBar, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayout2, @NonNull ImageView imageView, @NonNull FragmentContainerView fragmentContainerView, @NonNull LinearLayout linearLayout, @NonNull PrimaryProgressBar primaryProgressBar2, @NonNull TextView textView, @NonNull Toolbar toolbar) {
        this.rootView = relativeLayout;
        this.progressBar = primaryProgressBar;
        this.recyclerView = recyclerView;
        this.headerLayout = relativeLayout2;
        this.imageView = imageView;
        this.fragmentContainer = fragmentContainerView;
        this.bottomLayout = linearLayout;
        this.secondaryProgressBar = primaryProgressBar2;
        this.titleText = textView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentHostBinding bind(@NonNull View view) {
        // Each nested check moves i to the next ID before looking it up, so on failure i names the
        // first absent view. For example, a layout lacking only toolbar passes eight checks and
        // throws naming toolbar.
        int i = R.id.progress_bar;
        PrimaryProgressBar primaryProgressBar = (PrimaryProgressBar) ViewBindings.findChildViewById(view, i);
        if (primaryProgressBar != null) {
            i = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = R.id.header_layout;
                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                if (relativeLayout2 != null) {
                    i = R.id.image_view;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.fragment_container;
                        FragmentContainerView fragmentContainerView2 = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
                        if (fragmentContainerView2 != null) {
                            i = R.id.bottom_layout;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout2 != null) {
                                i = R.id.secondary_progress_bar;
                                PrimaryProgressBar primaryProgressBar2 = (PrimaryProgressBar) ViewBindings.findChildViewById(view, i);
                                if (primaryProgressBar2 != null) {
                                    i = R.id.title_text;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                        if (toolbar != null) {
                                            // The root is cast to RelativeLayout only after all
                                            // nine children are found. A root of another type
                                            // therefore throws ClassCastException rather than the
                                            // missing-view error.
                                            return new FragmentHostBinding((RelativeLayout) view, primaryProgressBar, recyclerView, relativeLayout2, imageView2, fragmentContainerView2, linearLayout2, primaryProgressBar2, textView, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the full resource name of
        // i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot false makes the inflater return the layout's own root instead of the
        // parent. When viewGroup is non-null, it still supplies the root's layout params.
        View inflate = layoutInflater.inflate(R.layout.fragment_host, viewGroup, false);
        // When z is true, viewGroup must be non-null, or addView throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
