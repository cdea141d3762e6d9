package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.PropWarningCollapsibleContainer;

/** Binds a layout whose root is the product page's Prop 65 warning section. */
public final class Prop65WarningLayoutBinding implements ViewBinding {
    @NonNull
    private final PropWarningCollapsibleContainer rootView;

    @NonNull
    public final PropWarningCollapsibleContainer prop65Section;

    private Prop65WarningLayoutBinding(@NonNull PropWarningCollapsibleContainer rootView,
            @NonNull PropWarningCollapsibleContainer prop65Section) {
        this.rootView = rootView;
        this.prop65Section = prop65Section;
    }

    @Override
    @NonNull
    public PropWarningCollapsibleContainer getRoot() {
        return rootView;
    }

    @NonNull
    public static Prop65WarningLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.prop65_warning_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Prop65WarningLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        PropWarningCollapsibleContainer prop65Section = (PropWarningCollapsibleContainer) rootView;
        return new Prop65WarningLayoutBinding(prop65Section, prop65Section);
    }
}
