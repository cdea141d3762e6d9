package app.actionbar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.bralelio.ObraLorMenuItem;
import app.search.SearchInteractionListener;
import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.WishTooltip;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.view.ViewDelegates;
import savedcollection.CollectionSaveMenuItem;
import ugc.videocontest.ContestOfficialRulesMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a screen's toolbar: its title, its navigation icon, the menu items that screens add, and
 * the colors of the tab style in use.
 */
public class ActionBarManager {
    public enum ActionBarIcon {
        BACK_ARROW,
        X_ICON,
        NO_ICON
    }

    public interface ItemClickListener {
        void onItemClicked();
    }

    @NonNull
    private final BaseActivity activity;
    @NonNull
    private final Toolbar toolbar;
    private final List<MenuItemSpec> items = new ArrayList<>();
    @NonNull
    private ActionBarIcon navigationIcon = ActionBarIcon.NO_ICON;
    @NonNull
    private TabStyle tabStyle = TabStyle.createDefault();
    private float titleAlpha = 1f;
    @Nullable
    private ViewDelegates tabStrip;
    @Nullable
    private SearchInteractionListener searchListener;
    /** The search input in the toolbar; made the first time a screen shows or fills it. */
    @Nullable
    private AutoCompleteTextView searchInput;
    /** Set while the input's text is set from code, so that the listener is not told of it. */
    private boolean settingSearchText;

    public ActionBarManager(@NonNull BaseActivity activity, @NonNull Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        toolbar.setOnMenuItemClickListener(activity::onOptionsItemSelected);
        applyStyle();
    }

    @NonNull
    public BaseActivity getActivity() {
        return activity;
    }

    /** Shows or hides the opt-in item (id menu_action_opt_in) where the menu holds one. */
    public void setOptInVisible(boolean visible) {
        MenuItem item = toolbar.getMenu().findItem(R.id.menu_action_opt_in);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    //region title
    public void setTitle(@Nullable CharSequence title) {
        // Through the support action bar: a title set on the toolbar alone gives way to the window's (the app's name).
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    /** In a selection mode, the title tells how many items are picked. */
    public void setSelectionCount(int count) {
        setTitle(activity.getString(R.string.selection_count, count));
    }

    /** A title with spans; the toolbar shows it as it is, with or without animate. */
    public void setSpannedTitle(@Nullable CharSequence title, boolean animate) {
        setTitle(title);
    }

    /**
     * The scroll of the content under the bar, from 0 (expanded: the bar's background hidden) to 1
     * (collapsed: fully shown).
     */
    public void setScrollProgress(float progress) {
        if (toolbar.getBackground() != null) {
            toolbar.getBackground().mutate().setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, progress))));
        }
    }

    /**
     * How far a screen's own header has scrolled away, from 0 to 1: the bar's title fades in as
     * the header goes.
     */
    public void setHeaderProgress(float progress) {
        setTitleAlpha(progress);
    }

    /** A bar drawn over the content (an overlay tab style) fades in as the content scrolls. */
    public boolean isFadeOnScrollEnabled() {
        return tabStyle.getBackgroundType() == TabStyle.TabBackground.TRANSPARENT_OVERLAY;
    }

    /** The bar's background and title together, from 0 (hidden) to 1 (fully shown). */
    public void setScrollFadeProgress(float progress) {
        setScrollProgress(progress);
        setTitleAlpha(progress);
    }

    /** Brings the bar back to fully shown after a scroll faded it. */
    public void reset() {
        setScrollProgress(1f);
        setTitleAlpha(1f);
    }

    /** Applies the style and the items set since the last time to the toolbar. */
    public void update() {
        applyChanges();
    }

    public float getTitleAlpha() {
        return titleAlpha;
    }

    /** Fades the title from 0 (hidden) to 1 (fully shown). */
    public void setTitleAlpha(float alpha) {
        titleAlpha = Math.max(0f, Math.min(1f, alpha));
        applyTitleColor();
    }
    //endregion

    //region navigation icon
    @NonNull
    public ActionBarIcon getNavigationIcon() {
        return navigationIcon;
    }

    public void setNavigationIcon(@NonNull ActionBarIcon icon) {
        navigationIcon = icon;
        ActionBar actionBar = activity.getSupportActionBar();
        if (icon == ActionBarIcon.NO_ICON) {
            toolbar.setNavigationIcon(null);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            return;
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Drawable drawable = ContextCompat.getDrawable(activity,
                icon == ActionBarIcon.X_ICON ? R.drawable.ic_close : R.drawable.arrow_back_black);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setTint(getIconColor());
        }
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationContentDescription(R.string.back);
    }

    public void setIcon(@NonNull ActionBarIcon icon) {
        setNavigationIcon(icon);
    }

    public void setHomeIcon(@NonNull ActionBarIcon icon) {
        setNavigationIcon(icon);
    }

    public void setHomeButtonIcon(@NonNull ActionBarIcon icon) {
        setNavigationIcon(icon);
    }

    public void setActionBarIcon(@NonNull ActionBarIcon icon) {
        setNavigationIcon(icon);
    }

    public void setLeftIcon(@NonNull ActionBarIcon icon) {
        setNavigationIcon(icon);
    }

    /** Shows the back arrow when nothing else was chosen, or hides the navigation icon. */
    public void setHomeButtonVisible(boolean visible) {
        if (!visible) {
            setNavigationIcon(ActionBarIcon.NO_ICON);
        } else if (navigationIcon == ActionBarIcon.NO_ICON) {
            setNavigationIcon(ActionBarIcon.BACK_ARROW);
        }
    }

    /** A null listener gives the navigation icon back to the activity's own handling. */
    public void setHomeButtonClickListener(@Nullable Runnable listener) {
        if (listener == null) {
            toolbar.setNavigationOnClickListener(v -> activity.onSupportNavigateUp());
        } else {
            toolbar.setNavigationOnClickListener(v -> listener.run());
        }
    }
    //endregion

    //region menu items
    public void addActionItem(@NonNull MenuItemSpec item) {
        items.add(item);
        refresh();
    }

    public void addMenuItem(@NonNull MenuItemSpec item) {
        addActionItem(item);
    }

    /** Adds the item at that place among the items already added. */
    public void addMenuItem(int position, @NonNull MenuItemSpec item) {
        items.add(position, item);
        refresh();
    }

    /** Puts a search icon at the end of the toolbar that runs the listener when tapped. */
    public void setOnSearchClickListener(@NonNull Runnable listener) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getActionId() == R.id.menu_search) {
                items.remove(i);
            }
        }
        addActionItem(new MenuItemSpec() {
            @NonNull
            @Override
            public String getTitle() {
                return activity.getString(R.string.search);
            }

            @Override
            public int getActionId() {
                return R.id.menu_search;
            }

            @Override
            public void bindToMenu(@NonNull MenuItem menuItem, @NonNull BaseActivity baseActivity) {
                menuItem.setIcon(R.drawable.ic_search);
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setOnMenuItemClickListener(item -> {
                    listener.run();
                    return true;
                });
            }
        });
    }

    /** Puts the cart icon, which opens the cart, in the toolbar; the runnable runs on its tap first. */
    public void setCartClickRunnable(@NonNull Runnable runnable) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof CartActionItem) {
                items.remove(i);
            }
        }
        addActionItem(ActionBarItems.createCartItem(this, false, runnable::run));
    }

    public void setSearchClickListener(@NonNull Runnable listener) {
        setOnSearchClickListener(listener);
    }

    /** A text button at the end of the toolbar (the categories of the search screen). */
    public void setFeatureButtonClickListener(@NonNull Runnable listener) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getActionId() == R.id.menu_feature_button) {
                items.remove(i);
            }
        }
        addActionItem(new MenuItemSpec() {
            @NonNull
            @Override
            public String getTitle() {
                return activity.getString(R.string.categories);
            }

            @Override
            public int getActionId() {
                return R.id.menu_feature_button;
            }

            @Override
            public void bindToMenu(@NonNull MenuItem menuItem, @NonNull BaseActivity baseActivity) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setOnMenuItemClickListener(item -> {
                    listener.run();
                    return true;
                });
            }
        });
    }

    /** The collection's save toggle, once a screen has added it. */
    @Nullable
    public CollectionSaveMenuItem getSaveItem() {
        for (MenuItemSpec item : items) {
            if (item instanceof CollectionSaveMenuItem) {
                return (CollectionSaveMenuItem) item;
            }
        }
        return null;
    }

    /**
     * Shows the tooltip on the toolbar's view with that id (a menu item's action view); nothing
     * shows while the toolbar holds no such view. force shows it even where it was shown before.
     */
    public void showTooltip(@NonNull WishTooltip tooltip, int anchorViewId, boolean force) {
        View anchor = toolbar.findViewById(anchorViewId);
        if (anchor == null) {
            return;
        }
        if (force) {
            tooltip.forceShow(activity, anchor);
        } else {
            tooltip.show(activity, anchor);
        }
    }

    /** The action at the right end of the toolbar: the search icon. */
    public void setRightAction(@NonNull Runnable action) {
        setOnSearchClickListener(action);
    }

    /** The reward timer item, where the menu holds one. */
    @Nullable
    public ObraLorMenuItem getObraLorMenuItem() {
        for (MenuItemSpec item : items) {
            if (item instanceof ObraLorMenuItem) {
                return (ObraLorMenuItem) item;
            }
        }
        return null;
    }

    /** The contest's official-rules item, once the contest screen has added it. */
    @Nullable
    public ContestOfficialRulesMenuItem getContestRulesMenuItem() {
        for (MenuItemSpec item : items) {
            if (item instanceof ContestOfficialRulesMenuItem) {
                return (ContestOfficialRulesMenuItem) item;
            }
        }
        return null;
    }

    /** The first item of the toolbar's menu, or null while it is empty. */
    @Nullable
    public MenuItem getActionItem() {
        Menu menu = toolbar.getMenu();
        return menu.size() > 0 ? menu.getItem(0) : null;
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = ContextCompat.getSystemService(activity, InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
        }
    }

    public void addItem(@NonNull MenuItemSpec item) {
        addActionItem(item);
    }

    public void clearActionItems() {
        items.clear();
        refresh();
    }

    /** Puts the items into the toolbar's menu again, in the order they were added. */
    public void prepareMenu() {
        Menu menu = toolbar.getMenu();
        menu.clear();
        for (int i = 0; i < items.size(); i++) {
            MenuItemSpec item = items.get(i);
            MenuItem menuItem = menu.add(Menu.NONE, item.getActionId(), i, item.getTitle());
            item.bindToMenu(menuItem, activity);
        }
    }

    public void refresh() {
        prepareMenu();
    }

    /** Rebuilds the menu; items that animate (the cart's count) bind afresh and may animate. */
    public void refresh(boolean animate) {
        prepareMenu();
    }

    public void applyChanges() {
        applyStyle();
        prepareMenu();
    }

    public void show() {
        toolbar.setVisibility(View.VISIBLE);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }
    //endregion

    //region search
    /** The screen told of what is typed into, submitted from and picked under the search input. */
    public void setSearchListener(@Nullable SearchInteractionListener listener) {
        searchListener = listener;
        if (searchInput != null) {
            bindSuggestions(searchInput);
        }
    }

    /**
     * Shows the search input in the toolbar, holding query, and tells the listener the search is
     * shown; false hides it, closes the keyboard and tells the listener the search stopped.
     */
    public void showSearchView(boolean show, @Nullable String query) {
        if (show) {
            AutoCompleteTextView input = getSearchInput();
            setSearchInputText(query);
            input.setVisibility(View.VISIBLE);
            if (searchListener != null) {
                searchListener.onShowSearch();
            }
        } else if (searchInput != null) {
            hideKeyboard();
            searchInput.setVisibility(View.GONE);
            if (searchListener != null) {
                searchListener.onStopSearch();
            }
        }
    }

    /** Focuses the search input and opens the keyboard for it, or takes both away. */
    public void setSearchFocused(boolean focused) {
        AutoCompleteTextView input = getSearchInput();
        if (focused) {
            input.requestFocus();
            InputMethodManager inputMethodManager = ContextCompat.getSystemService(activity, InputMethodManager.class);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            input.clearFocus();
            hideKeyboard();
        }
    }

    /** Puts text into the search input (a results page shows its query there) without telling the listener. */
    public void setSearchInputText(@Nullable String text) {
        AutoCompleteTextView input = getSearchInput();
        settingSearchText = true;
        input.setText(text, false);
        if (text != null) {
            input.setSelection(text.length());
        }
        settingSearchText = false;
    }

    @NonNull
    private AutoCompleteTextView getSearchInput() {
        if (searchInput != null) {
            return searchInput;
        }
        AutoCompleteTextView input = new AutoCompleteTextView(activity);
        input.setSingleLine(true);
        input.setHint(R.string.action_bar_search_hint);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setThreshold(1);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingSearchText && searchListener != null) {
                    searchListener.onStrippedQueryChanged(s.toString().trim());
                }
            }
        });
        input.setOnEditorActionListener((view, actionId, event) -> {
            if (searchListener == null) {
                return false;
            }
            searchListener.onMobileSearchSubmitted(view.getText().toString());
            return true;
        });
        input.setOnItemClickListener((parent, view, position, id) -> {
            if (searchListener != null) {
                searchListener.onSuggestionClicked(position);
            }
        });
        toolbar.addView(input, new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        searchInput = input;
        bindSuggestions(input);
        return input;
    }

    /** The listener's autocomplete suggestions drop down under the input. */
    private void bindSuggestions(@NonNull AutoCompleteTextView input) {
        if (searchListener != null) {
            input.setAdapter(searchListener.getAutocompleteAdapter());
        }
    }
    //endregion

    //region tab strip
    /** A tab strip shown under the bar; it takes the colors and sizes of the tab style in use. */
    public void setTabStrip(@Nullable ViewDelegates tabStrip) {
        this.tabStrip = tabStrip;
        if (tabStrip != null) {
            styleTabStrip(tabStrip);
        }
    }

    @Nullable
    public ViewDelegates getTabStrip() {
        return tabStrip;
    }

    /** Marks the tab at that position as selected on the strip. */
    public void setSelectedTab(@NonNull ViewDelegates tabStrip, int position) {
        tabStrip.selectTab(position);
    }
    //endregion

    //region style
    /** The tab style in use, under the name the collection screens read it by. */
    @NonNull
    public TabStyle getActionBarTheme() {
        return tabStyle;
    }

    @NonNull
    public TabStyle getTheme() {
        return tabStyle;
    }

    @NonNull
    public TabStyle getTabStyle() {
        return tabStyle;
    }

    /** Gives a tab strip on this screen the sizes and colors of the tab style in use. */
    public void styleTabStrip(@NonNull com.dorrenia.wish.ui.view.ViewDelegates tabStrip) {
        tabStyle.applyTo(tabStrip, activity);
    }

    public void setTabStyle(@NonNull TabStyle style) {
        tabStyle = style;
        applyStyle();
    }

    public void applyTabStyle(@NonNull TabStyle style) {
        setTabStyle(style);
    }

    public void setTheme(@NonNull TabStyle style) {
        setTabStyle(style);
    }

    public void setStyle(@NonNull TabStyle style) {
        setTabStyle(style);
    }

    public void setOverlayTabStyle(@NonNull TabStyle style) {
        setTabStyle(style);
    }

    public void setOverlayStyle(@NonNull TabStyle style) {
        setTabStyle(style);
    }

    public int getIconColor() {
        return tabStyle.getTextColor(activity);
    }

    public int getPrimaryTextColor() {
        return tabStyle.getTextColor(activity);
    }

    public int getTextColor() {
        return tabStyle.getTextColor(activity);
    }

    public void setShadowEnabled(boolean enabled) {
        toolbar.setElevation(enabled ? activity.getResources().getDisplayMetrics().density * 4 : 0f);
    }

    /** The divider under the bar is its shadow. */
    public void setDividerVisible(boolean visible) {
        setShadowEnabled(visible);
    }

    private void applyStyle() {
        toolbar.setBackgroundColor(tabStyle.getBackgroundColor(activity));
        applyTitleColor();
        if (navigationIcon != ActionBarIcon.NO_ICON) {
            setNavigationIcon(navigationIcon);
        }
        prepareMenu();
    }

    private void applyTitleColor() {
        int color = tabStyle.getTextColor(activity);
        toolbar.setTitleTextColor(Color.argb(Math.round(Color.alpha(color) * titleAlpha),
                Color.red(color), Color.green(color), Color.blue(color)));
    }
    //endregion
}
