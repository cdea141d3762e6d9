/*
 * Adapter for a vertical list of branded category names. setCategories replaces the list and
 * refreshes the view, and until it is called getCount reports zero. Rows are inflated from the
 * list-item layout with the activity's inflater. A ViewHolder stored in each row's tag caches the
 * title view, so reused rows skip the lookup.
 */
package app.brand.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.outlet.BrandedCategoryListActivity;
import com.dorrenia.wish.activity.feed.outlet.BrandedCategoryListFragment;
import com.dorrenia.wish.api.model.WishCategory;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {

    private BrandedCategoryListActivity activity;

    private ArrayList<WishCategory> categories;

    public CategoryListAdapter(BrandedCategoryListActivity activity,
                               BrandedCategoryListFragment categoryListFragment) {
        this.activity = activity;
    }

    @Override
    public WishCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id refers to the same category only while the list
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: it is inflated without attaching, because the list
        // adds it itself, and its holder is stored in the tag for later reuse.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.branded_category_list_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.branded_category_title_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WishCategory category = getItem(position);
        holder.titleView.setText(category.getName());
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before any data is set.
        if (categories == null) {
            return 0;
        } else {
            return categories.size();
        }
    }

    public void setCategories(ArrayList<WishCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView titleView;
    }
}
