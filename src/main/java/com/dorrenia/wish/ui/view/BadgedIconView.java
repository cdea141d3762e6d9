/*
 * Builds a wrap-content icon view for a menu action item: it inflates its own layout as children,
 * shows the item's icon and, only for the cart action, shows the badge count. The action id is
 * kept in the view tag and read back by getActionId. setIconColor tints whichever of the icon and
 * badge were bound.
 */
package com.dorrenia.wish.ui.view;

import app.actionbar.MenuActionItem;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class BadgedIconView extends ConstraintLayout {

    private AutoReleasableImageView iconView;
    private ThemedTextView badgeView;

    public BadgedIconView(Context context, MenuActionItem actionItem) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the right side gets padding, taken from a dimension resource and converted to whole
        // pixels.
        setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.eight_padding), 0);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_badged_icon, this);

        // The id is stored boxed so getActionId can unbox it; replacing the tag with anything
        // other than an Integer breaks that read.
        setTag(Integer.valueOf(actionItem.getActionId()));
        bindIcon(actionItem);
        if (actionItem.getActionId() == R.id.menu_cart) {
            bindBadge(actionItem);
            updateCountLabel(actionItem);
        }
    }

    private void updateCountLabel(MenuActionItem item) {
        ThemedTextView countLabel = findViewById(R.id.count_label);
        // The label is hidden first, so a count of zero or less leaves it gone; a count of 3 makes
        // it visible with empty text.
        countLabel.setVisibility(GONE);
        if (item.getBadgeCount() > 0) {
            countLabel.setVisibility(VISIBLE);
            countLabel.setText("");
        }
    }

    private void bindBadge(MenuActionItem item) {
        badgeView = (ThemedTextView) findViewById(R.id.badge_view);
        badgeView.setText(String.valueOf(item.getBadgeCount()));
        badgeView.setVisibility(VISIBLE);
    }

    private void bindIcon(MenuActionItem item) {
        iconView = (AutoReleasableImageView) findViewById(R.id.icon_view);
        if (item.getIcon() != null) {
            iconView.setImageDrawable(item.getIcon());
        }
    }

    public int getActionId() {
        return (int)getTag();
    }

    public void setIconColor(int color) {
        if (iconView != null && iconView.getDrawable() != null) {
            iconView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        // badgeView is only bound for the cart action, so other items tint just the icon.
        if (badgeView != null && badgeView.getText() != null) {
            badgeView.setTextColor(color);
        }
    }
}
