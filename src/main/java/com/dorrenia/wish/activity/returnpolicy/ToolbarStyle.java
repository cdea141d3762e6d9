/*
 * Tab style for the return policy action bar: it hides the tab background and uses the transparent
 * theme, and ReturnPolicyFragment applies it during initialize.
 */
package com.dorrenia.wish.activity.returnpolicy;

import app.actionbar.TabStyle;

import androidx.annotation.NonNull;

class ToolbarStyle extends TabStyle {
    final ReturnPolicyFragment fragment;

    ToolbarStyle(ReturnPolicyFragment toolbarFragmentInstance) {
        this.fragment = toolbarFragmentInstance;
    }

    @NonNull
    @Override
    public TabBackground getBackgroundType() {
      return TabBackground.GONE;
    }

    @NonNull
    @Override
    public TabTheme getTheme() {
      return TabTheme.TRANSPARENT;
    }
}
