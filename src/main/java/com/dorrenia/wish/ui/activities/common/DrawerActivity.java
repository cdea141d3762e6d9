package com.dorrenia.wish.ui.activities.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import analytics.events.ScreenId;
import app.bottomnav.BottomNavDestination;
import com.dorrenia.wish.ui.bottomnav.BottomNavFragment;
import com.dorrenia.wish.ui.bottomnav.BottomNavTheme;

/**
 * A top-level screen: below its content it carries the bottom navigation bar, with the tab of the
 * screen's destination selected.
 */
public abstract class DrawerActivity extends BaseActivity {
    private static final String FRAGMENT_TAG_BOTTOM_NAV = "FragmentTagBottomNav";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BottomNavDestination destination = getNavigationPage();
        if (destination == null || !hasBottomNavigation()) {
            return;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(com.dorrenia.wish.R.id.start_bottom_nav);
        getRootLayout().addView(container, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_BOTTOM_NAV) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(),
                            BottomNavFragment.Companion.newInstance(destination, getBottomNavStyle(), getClass().getSimpleName()),
                            FRAGMENT_TAG_BOTTOM_NAV)
                    .commitNow();
        }
    }

    /** The bottom navigation tab this screen belongs to; null shows no bottom navigation. */
    @Nullable
    public BottomNavDestination getNavigationPage() {
        BottomNavDestination destination = getBottomNavDestination();
        return destination != null ? destination : getBottomNavigationTab();
    }

    @Nullable
    public BottomNavDestination getBottomNavDestination() {
        return null;
    }

    @Nullable
    public BottomNavDestination getBottomNavigationTab() {
        return null;
    }

    public boolean hasBottomNavigation() {
        return hasBottomNav();
    }

    /** Whether the screen shows the bottom navigation, under the name the feed screens use. */
    public boolean hasBottomNav() {
        return isDrawerEnabled();
    }

    @Nullable
    public ScreenId getSourceType() {
        return getScreenId();
    }

    @Nullable
    public BottomNavFragment getBottomNavFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_BOTTOM_NAV);
        return fragment instanceof BottomNavFragment ? (BottomNavFragment) fragment : null;
    }

    /** The colours of this screen's bottom navigation. */
    @NonNull
    public BottomNavTheme getBottomNavStyle() {
        return BottomNavTheme.LIGHT;
    }

    /** A disabled bottom navigation takes no taps on its tabs. */
    public void setBottomNavDisabled(boolean disabled) {
        BottomNavFragment bottomNav = getBottomNavFragment();
        View view = bottomNav != null ? bottomNav.getView() : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setEnabled(!disabled);
            }
        }
        if (view != null) {
            view.setEnabled(!disabled);
        }
    }

    /** Selects the menu entry whose view carries the given id, as a tap on it would. */
    public void selectDrawerItem(int itemId) {
        View item = findViewById(itemId);
        if (item != null) {
            item.performClick();
        }
    }

    /** Height that the bottom navigation covers at the bottom of the screen. */
    public int getBottomInset() {
        BottomNavFragment bottomNav = getBottomNavFragment();
        return bottomNav != null && bottomNav.getView() != null ? bottomNav.getView().getHeight() : 0;
    }
}
