/*
 * Gives typed access to the eight required children of the collapsed_checkout layout: a horizontal
 * item list, two LinearLayout containers, two plain and two themed text views, and a constraint
 * Barrier. inflate always inflates detached, then either attaches to parent or not, and passes the
 * new root to bind. bind resolves each child by ID in declaration order and constructs the binding
 * only after all eight are present. Otherwise it throws with the name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.dorrenia.wish.ui.text.ThemedTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.newcart.features.cartitem.collapsedcheckout.CollapsedCheckoutItemsHorizontalRecyclerView;

/**
 * Binding for collapsed_checkout. All children are required and the root must be a
 * ConstraintLayout.
 */
public final class CollapsedCheckoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Barrier is a ConstraintLayout helper, but bind still requires it, so removing it from the
     * layout makes bind throw.
     */
    @NonNull
    public final Barrier itemsBarrier;

    @NonNull
    public final CollapsedCheckoutItemsHorizontalRecyclerView itemsRecyclerView;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final TextView subtotalText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final ThemedTextView title;

    @NonNull
    public final ThemedTextView subtitle;

    private CollapsedCheckoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier itemsBarrier,
            @NonNull CollapsedCheckoutItemsHorizontalRecyclerView itemsRecyclerView,
            @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer,
            @NonNull TextView subtotalText, @NonNull TextView totalText, @NonNull ThemedTextView title, @NonNull ThemedTextView subtitle) {
        this.rootView = rootView;
        this.itemsBarrier = itemsBarrier;
        this.itemsRecyclerView = itemsRecyclerView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.subtotalText = subtotalText;
        this.totalText = totalText;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists, so callers must pass a parent (which may be null) and
     * say whether to attach. Inflation is always detached first, so the root handed to bind is the
     * layout's own top view, not parent.
     */
    @NonNull
    public static CollapsedCheckoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.collapsed_checkout, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollapsedCheckoutBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Lookups run in a fixed order and stop at the first miss, so the error names only that
        // view even when several are absent; if both title and subtitle are missing, the message
        // names title.
        missingId: {
            id = R.id.items_barrier;
            Barrier itemsBarrier = ViewBindings.findChildViewById(rootView, id);
            if (itemsBarrier == null) {
                break missingId;
            }

            id = R.id.items_recycler_view;
            // The generic findChildViewById takes its return type from the assignment, so a view
            // of another class under this ID fails with ClassCastException rather than breaking
            // out.
            CollapsedCheckoutItemsHorizontalRecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (itemsRecyclerView == null) {
                break missingId;
            }

            id = R.id.left_container;
            LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = R.id.right_container;
            LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = R.id.subtotal_text;
            TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
            if (subtotalText == null) {
                break missingId;
            }

            id = R.id.total_text;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.title;
            ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The root is cast last, after all children are found, so a wrong root type surfaces
            // only once every ID resolves.
            return new CollapsedCheckoutBinding((ConstraintLayout) rootView, itemsBarrier,
                    itemsRecyclerView, leftContainer, rightContainer, subtotalText, totalText, title, subtitle);
        }
        // Reached only through a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
