/*
 * A data-binding base class for the order confirmed layout, exposing its item list and a view
 * model slot that subclasses fill through setViewModel. inflate goes through the library's
 * inflateInternal with the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedViewModel;

public abstract class OrderConfirmedFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView itemList;
    protected OrderConfirmedViewModel viewModel;

    /**
     * o is the binding component and n the count of observed local fields, both passed straight to
     * ViewDataBinding.
     */
    protected OrderConfirmedFragmentBinding(final Object o, final View view, final int n, final RecyclerView itemList) {
        super(o, view, n);
        this.itemList = itemList;
    }

    @NonNull
    public static OrderConfirmedFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflateWithComponent(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This overload lets the caller choose the binding component, while inflate supplies
     * DataBindingUtil's default. When b is true, the layout is attached to viewGroup.
     */
    @Deprecated
    @NonNull
    public static OrderConfirmedFragmentBinding inflateWithComponent(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.order_confirmed_fragment_layout, viewGroup, b, o);
    }

    public abstract void setViewModel(final OrderConfirmedViewModel p0);
}
