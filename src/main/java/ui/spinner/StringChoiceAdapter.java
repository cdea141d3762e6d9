/*
 * Backs a spinner-style list with two parallel lists: items give the shown text and are matched
 * against the selected value, values give the paired data for each position. Each row shows both
 * through a format string and gets a white background when its item equals the value passed to
 * setSelected. Callers must keep both lists the same length, since getView and getValue index
 * values by item position.
 */
package ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.util.List;

public class StringChoiceAdapter extends ArrayAdapter<String> {
    private List<String> items;
    private List<String> values;
    /**
     * Compared against items, not values; null matches no row, because equals returns false for
     * null.
     */
    private String selectedValue;

    public StringChoiceAdapter(
        @NonNull Context context,
        @NonNull List<String> items,
        @NonNull List<String> values) {
        // No list is given to the super constructor, so this class's own getCount and getItem
        // supply the data instead of ArrayAdapter's storage.
        super(context, R.layout.spinner_dialog_item);
        this.items = items;
        this.values = values;
    }

    public String getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public String getValue(int position) {
        // Bounds come from items; a shorter values list would still throw here.
        if (position < 0 || position >= getCount()) {
            return null;
        }

        return values.get(position);
    }

    public void setSelected(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * The count comes from items only; a null items list gives 0.
     */
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder kept in its tag, which skips inflation and
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_dialog_item, parent, false);
            holder.label = convertView.findViewById(R.id.spinner_dialog_item_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = items.get(position);
        String value = values.get(position);

        // For example, setSelected("Red") with items ["Red", "Blue"] highlights only row 0.
        if (item.equals(selectedValue)) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.drawable.selectable_quaternary_bg);
        }

        holder.label.setText(holder.label.getContext().getString(R.string.string_choice_format, item, value));
        return convertView;
    }

    static class ViewHolder {
        ThemedTextView label;
    }
}
