/*
 * List adapter for a postal code dialog that shows an optional add-new row followed by saved
 * shipping addresses. setItems rebuilds the whole list, putting the add-new marker first when
 * enabled and keeping only addresses with a non-empty zip code, then notifies the list view. Each
 * row is a text view whose click goes to the dialog's listener, and there are two view types so
 * recycled rows match their kind.
 */
package pickup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import app.text2.ViewExtensionsKt;
import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.dialog.address.EnterPostalCodeListDialog;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressAdapter extends BaseAdapter {
    private List<Object> items;
    private Context context;
    private ViewGroup parent;
    private EnterPostalCodeListDialog.Listener listener;
    private boolean showAddNewOption;

    /**
     * Marker for the add-new row; it carries no data and is told apart only by its type.
     */
    public static class AddNewItem {
    }

    public void setItems(List<WishShippingInfo> items) {
        // A new list is built on every call, so previous rows are dropped rather than merged.
        this.items = new ArrayList<>();

        if (this.showAddNewOption) {
            this.items.add(new AddNewItem());
        }

        if (items != null) {
            for (WishShippingInfo item : items) {
                // Example: with the add-new option on and three addresses, one without a zip code,
                // the list holds three rows: add-new at 0 and the two other addresses at 1 and 2.
                if (!TextUtils.isEmpty(item.getZipCode())) {
                    this.items.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    public ShippingAddressAdapter(@NonNull Context context, @NonNull ViewGroup parent,
                                  @NonNull EnterPostalCodeListDialog.Listener listener, boolean showAddNewOption) {
        this.context = context;
        this.parent = parent;
        this.listener = listener;
        this.showAddNewOption = showAddNewOption;
        // Passing null gives a list holding just the add-new row, or an empty one, so getCount
        // works before any data arrives.
        setItems(null);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return (position < this.items.size() && position >= 0) ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void onAddNewClicked(View v) {
        this.listener.onAddNewClicked();
    }

    private void onAddressClicked(WishShippingInfo address, View v) {
        this.listener.onAddressClicked(address);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Returns 0 or 1, matching the count of 2 from getViewTypeCount; a null item falls into
        // type 1.
        return (item instanceof AddNewItem ? 0 : 1);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list hands back only a recycled view of the same view type, so the cast and reuse
        // fit the row kind.
        ThemedTextView textView = (ThemedTextView) convertView;
        Object item = getItem(position);
        if (item instanceof AddNewItem) {
            if (textView == null) {
                final LayoutInflater inflater = LayoutInflater.from(this.context);
                // Inflated against the parent given to the constructor, not the one passed to this
                // method.
                textView = (ThemedTextView) inflater.inflate(R.layout.enter_postal_code_new_item, this.parent, false);
            }
            textView.setOnClickListener((view) -> onAddNewClicked(view));
        } else {
            WishShippingInfo address = (WishShippingInfo) item;
            if (textView == null) {
                final LayoutInflater inflater = LayoutInflater.from(this.context);
                textView = (ThemedTextView) inflater.inflate(R.layout.enter_postal_code_list_item, this.parent, false);
            }
            // A null item, from an out-of-range position, yields an address row that is not filled
            // and has no click action.
            if (address != null) {
                ViewExtensionsKt.setTextOrHide(textView, address.getStreetAddressLineOne());
                textView.setOnClickListener((view) -> onAddressClicked(address, view));
            }
        }

        return textView;
    }
}
