/*
 * Holds typed references to a categories row view and an expandable subcategories view found under
 * one root, so callers skip repeated lookups. inflate adds R.layout.categories into a given parent
 * and binds that parent. bind looks up both children in turn and either builds the binding or
 * throws, naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.categories.categoriesnavigation.views.ExpandableSubcategoriesView;
import com.dorrenia.wish.activity.feed.homepage.CategoriesRowView;

public final class CategoriesBinding implements ViewBinding {
    /**
     * Either the parent passed to inflate or the view given to bind; getRoot returns it unchanged.
     */
    @NonNull
    private final View root;

    @NonNull
    public final CategoriesRowView categoriesRow;

    @NonNull
    public final ExpandableSubcategoriesView subcategories;

    private CategoriesBinding(@NonNull View rootView, @NonNull CategoriesRowView categoriesRow,
            @NonNull ExpandableSubcategoriesView subcategories) {
        this.root = rootView;
        this.categoriesRow = categoriesRow;
        this.subcategories = subcategories;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout's views are added straight into the parent and there is no separate root, so
        // a null parent is refused here with a named exception.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.categories, parent);
        return bind(parent);
    }

    @NonNull
    public static CategoriesBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the error path, and id keeps the last
        // ID tried, which is then the missing one.
        missingId: {
            id = R.id.categories_binding_id;
            CategoriesRowView categoriesRow = (CategoriesRowView) ViewBindings.findChildViewById(rootView, id);
            if (categoriesRow == null) {
                break missingId;
            }

            id = R.id.categories_binding_id_2;
            ExpandableSubcategoriesView subcategories =
                    (ExpandableSubcategoriesView) ViewBindings.findChildViewById(rootView, id);
            if (subcategories == null) {
                break missingId;
            }

            return new CategoriesBinding(rootView, categoriesRow, subcategories);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
