/*
 * Supplies rows for a list of product badges, where each row shows a badge's icon, title and
 * message, with the title coloured from the badge. The constructor keeps the caller's list, which
 * is the only data source. The base ArrayAdapter is built without items, so getCount and getItem
 * are overridden to read that list. getView inflates a row only when no recycled view is offered,
 * and caches the row's child views in a holder stored as the view's tag.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishProductBadge;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.util.List;

import drawables.DrawableLoader;

public class BadgeAdapter extends ArrayAdapter<WishProductBadge> {
    private List<WishProductBadge> badges;

    public BadgeAdapter(@NonNull Context context, @NonNull List<WishProductBadge> badges) {
        super(context, R.layout.adapter_row_badge);
        this.badges = badges;
    }

    @Override
    public WishProductBadge getItem(int index) {
        // An index at or above the count returns null instead of throwing; with a null list the
        // count is 0, so any index of 0 or more gives null.
        if (index < getCount()) {
            return this.badges.get(index);
        }
        return null;
    }

    @Override
    public int getCount() {
        return this.badges != null ? this.badges.size() : 0;
    }

    @Override
    @NonNull
    public View getView(int index, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view already carries its holder in the tag, which lets rebinding skip the
        // findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_row_badge, parent, false);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.badge_icon_view);
            viewHolder.titleView = (ThemedTextView) convertView.findViewById(R.id.badge_title_view);
            viewHolder.messageView = (TextView) convertView.findViewById(R.id.badge_message_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly, so the index must be below getCount.
        WishProductBadge badge = this.badges.get(index);
        viewHolder.titleView.setText(badge.getTitle());
        viewHolder.iconView.setImageDrawable(DrawableLoader.getDrawable(getContext(), badge.getCondensedBadgeIcon()));
        viewHolder.messageView.setText(badge.getMessage());
        // getCondensedBadgeColor is passed to ContextCompat.getColor as a colour resource id.
        viewHolder.titleView.setTextColor(ContextCompat.getColor(getContext(), badge.getCondensedBadgeColor()));
        return convertView;
    }

    private static class ViewHolder {
        ImageView iconView;
        ThemedTextView titleView;
        TextView messageView;

        private ViewHolder() {
        }
    }
}
