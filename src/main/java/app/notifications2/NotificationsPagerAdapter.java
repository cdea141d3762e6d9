/*
 * Supplies a ViewPager with one NotificationsPageView per tag passed to setTags. It keeps the
 * attached pages in a list so they can be found by index, paused together or asked for saved
 * state. Because getItemPosition always answers POSITION_NONE, each setTags call makes the pager
 * destroy and re-create every page.
 */
package app.notifications2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dorrenia.wish.activity.notifications.NotificationsFragment;
import com.dorrenia.wish.activity.notifications.NotificationsPageView;
import com.dorrenia.wish.api.model.WishTag;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;

import java.util.ArrayList;

public class NotificationsPagerAdapter extends  PagerAdapter {
    private DrawerActivity activity;
    private NotificationsFragment fragment;
    /**
     * Holds only the attached pages; instantiateItem adds them and destroyItem removes them.
     */
    private ArrayList<NotificationsPageView> pages;
    private ArrayList<WishTag> tags;

    public NotificationsPagerAdapter(DrawerActivity activity, NotificationsFragment fragment) {
        super();
        this.activity = activity;
        this.fragment = fragment;
        pages = new ArrayList<>();
    }

    /**
     * Pauses the page before taking it out of the list and the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        NotificationsPageView page = (NotificationsPageView) object;
        page.pause();
        pages.remove(page);
        container.removeView(page);
    }

    public NotificationsPageView findPageByIndex(int index) {
        for (NotificationsPageView page : pages) {
            if (page.getCurrentIndex() == index) {
                return page;
            }
        }

        return null;
    }

    public ArrayList<NotificationsPageView> getPages() {
        return pages;
    }

    /**
     * Titles come from the fragment's tags, while getCount uses the list given to setTags; a
     * position past the fragment's list yields an empty title.
     */
    @Override
    public String getPageTitle(int position) {
        if (fragment.getTags() != null &&
                position < fragment.getTags().size()) {
            return fragment.getTags().get(position).getName();
        }

        return "";
    }

    @Override
    public int getCount() {
        return tags != null ? tags.size() : 0;
    }

    /**
     * Stores each attached page's non-null state under the fragment's key for that page's index;
     * pages with no state are left out of the bundle.
     */
    public void saveState(Bundle out) {
        for (int i = 0; i < pages.size(); i++) {
            NotificationsPageView page = pages.get(i);
            Bundle pageSavedInstanceState = page.getSavedInstanceState();
            if (pageSavedInstanceState != null) {
                out.putBundle(fragment.getPageStateKey(page.getCurrentIndex()), pageSavedInstanceState);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NotificationsPageView page = new NotificationsPageView(activity, fragment, tags.get(position), position);
        page.setTag(position);
        container.addView(page, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pages.add(page);

        // The page at the fragment's current index is told it is selected as soon as it is
        // created.
        if (fragment.getCurrentPageIndex() == position) {
            page.onPageSelected();
        }

        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are recreated whenever the data set changes, so that they show the current tags.
        return POSITION_NONE;
    }

    public void pauseAll() {
        for (NotificationsPageView page : pages) {
            page.pause();
        }
    }

    /**
     * Replaces the tag list and notifies the pager, which rebuilds all pages because of
     * POSITION_NONE.
     */
    public void setTags(ArrayList<WishTag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }
}
