package com.dorrenia.wish.activity.productdetails;

import inject.MembersInjector;

import appconfig2.AppConfigManager;

public final class ProductDetailsActivityMembersInjector implements MembersInjector<ProductDetailsActivity> {
    /**
     * Writes the supplied AppConfigManager directly into the activity's field.
     */
    public static void injectDependency(ProductDetailsActivity productDetailsActivity, AppConfigManager appConfigManager) {
        productDetailsActivity.appConfigManager = appConfigManager;
    }
}
