/*
 * Binds the main drawer screen: a SelfClosingDrawerLayout root holding two fragment containers,
 * several frames, a toolbar with a shadow view, a progress bar and two touch-handling views.
 * inflate builds the layout detached, optionally attaches it, and passes the root to bind. bind
 * resolves twelve children by id in a fixed chain and fails on the first one missing. The root is
 * stored twice, as the private rootView returned by getRoot and as the public drawer field, so
 * both always refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.drawer.SelfClosingDrawerLayout;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.view.TouchConsumingView;
import com.dorrenia.wish.ui.view.TouchDetectableView;
import com.dorrenia.wish.R;

public final class MainDrawerBinding implements ViewBinding {
    /**
     * Fields are named apart from their ids: fragmentContainer from
     * content_view_fragment_container, contentFrame from content_view, menuFrame from menu_view,
     * loadingFrame from loading_view, shadowView from toolbar_shadow_view, bottomFrame from
     * bottom_view, overlayFrame from overlay_view and secondaryFragmentContainer from
     * secondary_content_view_fragment_container.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final TouchDetectableView touchView;
    @NonNull
    private final SelfClosingDrawerLayout rootView;
    /**
     * Not looked up as a child: bind fills it with the root view itself, the same reference as
     * rootView.
     */
    @NonNull
    public final SelfClosingDrawerLayout drawer;
    @NonNull
    public final FrameLayout menuFrame;
    @NonNull
    public final PrimaryProgressBar progressBar;
    @NonNull
    public final FrameLayout loadingFrame;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View shadowView;
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull
    public final TouchConsumingView touchConsumer;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final FragmentContainerView secondaryFragmentContainer;

    /**
     * Arguments bind by position, and several parameters share a type. A swapped FrameLayout or
     * FragmentContainerView argument still compiles but binds the wrong view.
     */
    private MainDrawerBinding(@NonNull final SelfClosingDrawerLayout rootView, @NonNull final FragmentContainerView fragmentContainer, @NonNull final FrameLayout contentFrame, @NonNull final TouchDetectableView touchView, @NonNull final SelfClosingDrawerLayout drawer, @NonNull final FrameLayout menuFrame, @NonNull final PrimaryProgressBar progressBar, @NonNull final FrameLayout loadingFrame, @NonNull final Toolbar toolbar, @NonNull final View shadowView, @NonNull final FrameLayout bottomFrame, @NonNull final TouchConsumingView touchConsumer, @NonNull final FrameLayout overlayFrame, @NonNull final FragmentContainerView secondaryFragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.contentFrame = contentFrame;
        this.touchView = touchView;
        this.drawer = drawer;
        this.menuFrame = menuFrame;
        this.progressBar = progressBar;
        this.loadingFrame = loadingFrame;
        this.toolbar = toolbar;
        this.shadowView = shadowView;
        this.bottomFrame = bottomFrame;
        this.touchConsumer = touchConsumer;
        this.overlayFrame = overlayFrame;
        this.secondaryFragmentContainer = secondaryFragmentContainer;
    }

    /**
     * The twelve lookups run in this order: content_view_fragment_container, content_view,
     * touch_view, menu_view, progress_bar, loading_view, toolbar, toolbar_shadow_view,
     * bottom_view, touch_consumer, overlay_view, secondary_content_view_fragment_container. Each
     * one runs only after all earlier ones succeeded, and n ends as the id of the first null. For
     * instance, a layout lacking toolbar sets n to toolbar, and the five later ids are never
     * searched.
     */
    @NonNull
    public static MainDrawerBinding bind(@NonNull final View view) {
        int n;
        final FragmentContainerView fragmentContainerView = (FragmentContainerView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.content_view_fragment_container);
        if (fragmentContainerView != null) {
            final FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.content_view);
            if (frameLayout != null) {
                final TouchDetectableView touchDetectableView = (TouchDetectableView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.touch_view);
                if (touchDetectableView != null) {
                    // The root is cast after the first three lookups but before the fourth. A root
                    // of the wrong type throws ClassCastException only when those three children
                    // exist; otherwise the missing-view error comes first.
                    final SelfClosingDrawerLayout selfClosingDrawerLayout = (SelfClosingDrawerLayout)view;
                    final FrameLayout frameLayout2 = (FrameLayout)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.menu_view);
                    if (frameLayout2 != null) {
                        final PrimaryProgressBar primaryProgressBar = (PrimaryProgressBar)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.progress_bar);
                        if (primaryProgressBar != null) {
                            final FrameLayout frameLayout3 = (FrameLayout)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.loading_view);
                            if (frameLayout3 != null) {
                                final Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.toolbar);
                                if (toolbar != null) {
                                    final View shadow = ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.toolbar_shadow_view);
                                    if (shadow != null) {
                                        final FrameLayout frameLayout4 = (FrameLayout)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.bottom_view);
                                        if (frameLayout4 != null) {
                                            final TouchConsumingView touchConsumingView = (TouchConsumingView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.touch_consumer);
                                            if (touchConsumingView != null) {
                                                final FrameLayout frameLayout5 = (FrameLayout)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.overlay_view);
                                                if (frameLayout5 != null) {
                                                    final FragmentContainerView fragmentContainerView2 = (FragmentContainerView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.secondary_content_view_fragment_container);
                                                    if (fragmentContainerView2 != null) {
                                                        return new MainDrawerBinding(selfClosingDrawerLayout, fragmentContainerView, frameLayout, touchDetectableView, selfClosingDrawerLayout, frameLayout2, primaryProgressBar, frameLayout3, toolbar, shadow, frameLayout4, touchConsumingView, frameLayout5, fragmentContainerView2);
                                                    }
                                                    n = com.dorrenia.home.R.id.secondary_content_view_fragment_container;
                                                }
                                                else {
                                                    n = com.dorrenia.home.R.id.overlay_view;
                                                }
                                            }
                                            else {
                                                n = com.dorrenia.home.R.id.touch_consumer;
                                            }
                                        }
                                        else {
                                            n = com.dorrenia.home.R.id.bottom_view;
                                        }
                                    }
                                    else {
                                        n = com.dorrenia.home.R.id.toolbar_shadow_view;
                                    }
                                }
                                else {
                                    n = com.dorrenia.home.R.id.toolbar;
                                }
                            }
                            else {
                                n = com.dorrenia.home.R.id.loading_view;
                            }
                        }
                        else {
                            n = com.dorrenia.home.R.id.progress_bar;
                        }
                    }
                    else {
                        n = com.dorrenia.home.R.id.menu_view;
                    }
                }
                else {
                    n = com.dorrenia.home.R.id.touch_view;
                }
            }
            else {
                n = com.dorrenia.home.R.id.content_view;
            }
        }
        else {
            n = com.dorrenia.home.R.id.content_view_fragment_container;
        }
        // Reached only when a lookup failed; getResourceName turns the id in n into its full
        // qualified name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @NonNull
    public static MainDrawerBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // A convenience overload with no parent: the root gets no parent layout params and is
        // never attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MainDrawerBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // attachToRoot is false, so inflation returns the layout root rather than the parent. The
        // root is then added by hand if b is true, which needs a non-null viewGroup.
        final View inflate = layoutInflater.inflate(R.layout.main_drawer, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the concrete drawer type, so callers can use drawer-specific methods without
     * casting.
     */
    @Override
    @NonNull
    public SelfClosingDrawerLayout getRoot() {
        return this.rootView;
    }
}
