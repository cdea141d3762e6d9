/*
 * Backs a list of rows, one per wishlist, each showing the wishlist's name and a thumbnail. The
 * thumbnail is the medium image of the first product preview, or a fixed drawable when there are
 * no previews. The adapter keeps its own list rather than the ArrayAdapter's storage, so getItem,
 * getCount and getView all read that field. setWishlists swaps the list and triggers a redraw.
 * Inflated rows are reused through a ViewHolder stored as the view's tag.
 */
package app.profile.wishlist;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.ui.image.NetworkImageView;

import java.util.ArrayList;

public class WishlistAdapter2 extends ArrayAdapter<WishWishlist> {
    /**
     * Starts empty, so getCount returns 0 until setWishlists supplies data.
     */
    private ArrayList<WishWishlist> wishlists;

    public WishlistAdapter2(Context context) {
        super(context, R.layout.wish_wishlist_item);
        wishlists = new ArrayList<>();
    }

    @Override
    public WishWishlist getItem(int position) {
        return wishlists.get(position);
    }

    public void setWishlists(ArrayList<WishWishlist> wishlists) {
        // The list reference itself is kept, not a copy.
        this.wishlists = wishlists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wishlists.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids refer to different wishlists after
        // setWishlists swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The context must be an Activity for this cast to succeed.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(
                    R.layout.wish_wishlist_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.wish_wishlist_item_text);
            viewHolder.thumbnail = (NetworkImageView) convertView
                    .findViewById(R.id.wish_wishlist_item_img);
            // The gray background is set only when a row is first inflated, so recycled rows keep
            // it.
            viewHolder.thumbnail
                    .setBackgroundColor(getContext().getResources().getColor(R.color.gray1));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setTextColor(getContext().getResources().getColor(
                R.color.text_primary));


        WishWishlist wishWishlist = this.wishlists.get(position);
        viewHolder.thumbnail.setVisibility(View.VISIBLE);
        viewHolder.nameView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        viewHolder.nameView.setText(wishWishlist.getName());
        // Both the image and the bitmap are cleared so a recycled row shows nothing from the
        // wishlist it held before.
        viewHolder.thumbnail.setImage((WishImage) null);
        viewHolder.thumbnail.setImageBitmap(null);
        // A null or empty preview list falls back to the drawable. Otherwise only the first
        // preview is used, for example the first of three.
        if (wishWishlist.getProductPreviews() != null &&
                wishWishlist.getProductPreviews().size() > 0) {
            String imgUrl = wishWishlist.getProductPreviews().get(0).getImage().getUrlString(
                    WishImage.ImageSize.MEDIUM);
            viewHolder.thumbnail.setImage(new WishImage(imgUrl));
        } else {
            viewHolder.thumbnail.setImageResource(R.drawable.wishlist_black_bg);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
        NetworkImageView thumbnail;
    }
}
