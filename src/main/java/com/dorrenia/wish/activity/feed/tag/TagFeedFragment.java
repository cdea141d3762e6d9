/*
 * Tag feed fragment whose filter query is the tag id; after the view is created it copies the tag
 * id, campaign click source, query parameters and feed data from TagFeedActivity into its state,
 * and getFeedData keeps the feed data's id in step with the tag id.
 */
package com.dorrenia.wish.activity.feed.tag;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.feed.ProductFeedFragment;

import feed2.FeedData;

public class TagFeedFragment extends ProductFeedFragment<TagFeedActivity> {

    private String tagId;
    private FeedData feedData;

    @Override
    public @NonNull FeedType getFeedType() {
        return FeedType.TAG;
    }

    @Override
    public @NonNull
    FeedData getFeedData() {
        // With no feed data from the activity, a new one is made from the feed type name and tag
        // id; otherwise, on each call, a copy carrying the current tag id replaces it.
        if (feedData == null) {
            feedData = new FeedData(getFeedType().toString(), getFilterQuery());
        } else {
            feedData = feedData.withFeedId(getFilterQuery());
        }
        return feedData;
    }

    @Override
    protected @NonNull
    String getFilterQuery() {
        return tagId;
    }

    @Override
    public boolean isBrandFeed() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View v) {
        super.onViewCreated(v);

        pushFragment(this::loadFromActivity);
    }

    private void loadFromActivity(TagFeedActivity activity) {
        tagId = activity.getTagId();
        campaignClickSource = activity.getCampaignClickSource();
        queryParams = activity.getQueryParams();
        feedData = activity.getFeedData();
    }
}
