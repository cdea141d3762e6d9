package androidx.databinding;

import android.view.View;

import app.binding.OrderConfirmedBinding;

import com.dorrenia.wish.R;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name: it makes the binding of
 * each data-binding layout from its inflated root. The order-confirmed list is the app's one
 * data-binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.order_confirmed_fragment_layout
                && "layout/order_confirmed_fragment_layout_0".equals(view.getTag())) {
            return new OrderConfirmedBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/order_confirmed_fragment_layout_0".equals(tag) ? R.layout.order_confirmed_fragment_layout : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
