/*
 * UI half of the return policy screen, built on a loading page. initialize looks up the
 * LoadingPageView, applies ToolbarStyle to the action bar, registers itself as loading manager and
 * asks ReturnPolicyServiceFragment to load. The service calls back into showPolicy or showError.
 * showPolicy ends the loading state, fills the header and title, wires the close button, and
 * renders each paragraph and then each collapsible section into the content container.
 * onViewCreated must already have cached these views before showPolicy uses them.
 */
package com.dorrenia.wish.activity.returnpolicy;

import androidx.viewbinding.ViewBinding;
import returnpolicy.ReturnPolicyParagraphView;

import app.binding.LoadingPageBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.ReturnPolicyCollapsibleView;
import com.dorrenia.wish.api.model.WishReturnPolicyCollapsibleSection;
import com.dorrenia.wish.api.model.WishReturnPolicyInfo;
import com.dorrenia.wish.api.model.WishReturnPolicyParagraphNode;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.loading.LoadingPageView;
import com.dorrenia.wish.ui.scrollview.ObservableScrollView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.util.List;

public class ReturnPolicyFragment extends UiFragment<ReturnPolicyActivity> implements LoadingPageView.LoadingPageManager {
    private LoadingPageView loadingPageView;
    private View rootView;
    private LinearLayout contentContainer;
    private ObservableScrollView scrollView;
    private ThemedTextView headerView;
    private ThemedTextView titleView;

    private void onCloseClicked(View view) {
        // Closing finishes the whole hosting activity, not just this fragment.
        getBaseActivity().finish();
    }


    private void renderPolicy(WishReturnPolicyInfo returnPolicyInfo, ReturnPolicyActivity activity) {
        // Paragraphs are appended first, so they always sit above the collapsible sections in the
        // container.
        for (WishReturnPolicyParagraphNode paragraphNode : returnPolicyInfo.getParagraph()) {
            ReturnPolicyParagraphView paragraph = new ReturnPolicyParagraphView(activity);
            paragraph.setup(paragraphNode);
            (this.contentContainer).addView(paragraph);
        }

        List<WishReturnPolicyCollapsibleSection> collapsibleSections = returnPolicyInfo.getCollapsibleSections();
        // A null or empty list adds no collapsible views; the paragraphs above are still shown.
        if (collapsibleSections != null && !collapsibleSections.isEmpty()) {
            for (WishReturnPolicyCollapsibleSection section : collapsibleSections) {
                ReturnPolicyCollapsibleView collapsibleSection = new ReturnPolicyCollapsibleView(activity);
                collapsibleSection.setup(section, this.scrollView);
                (this.contentContainer).addView(collapsibleSection);
            }
        }
    }

    private void applyToolbarStyle(ReturnPolicyActivity activity) {
        activity.getActionBarManager()
                .setTabStyle(new ToolbarStyle(this));
    }

    public void showError() {
        loadingPageView.markLoadingErrored();
    }

    public boolean isLoading() {
        return loadingPageView.isLoading();
    }

    @Override
    public boolean isRetryEnabled() {
        // Retry is off, so onRetry stays empty; a reload goes through onRefresh instead.
        return false;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onRefresh() {
        // Refresh goes through the same service call as the first load in initialize.
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ReturnPolicyServiceFragment>() {
            @Override
            public void accept(BaseActivity activity, ReturnPolicyServiceFragment serviceFragment) {
                serviceFragment.loadContent();
            }
        });
    }

    public void onLoadingDismissed() {
    }

    public void showPolicy(WishReturnPolicyInfo returnPolicyInfo) {
        loadingPageView.markLoadingComplete();
        headerView.setText(R.string.policy);
        titleView.setText(returnPolicyInfo.getTitle1());

        rootView.findViewById(R.id.button_close)
                .setOnClickListener(this::onCloseClicked);

        // The policy views need the activity as their context, so rendering runs only once
        // pushFragment supplies it.
        pushFragment(activity -> renderPolicy(returnPolicyInfo, activity));
    }

    @Override
    public void onViewCreated(View view) {
        // Every later lookup goes through my_policy_root, and the cached views are what showPolicy
        // and renderPolicy write into.
        this.rootView = view.findViewById(R.id.my_policy_root);
        this.headerView = rootView.findViewById(R.id.toolbar_header);
        this.titleView = rootView.findViewById(R.id.return_policy_title);
        this.contentContainer = rootView.findViewById(R.id.my_policy_content);
        this.scrollView = rootView.findViewById(R.id.my_orders_scroll_view);
    }

    @Override
    public int getLoadingContentLayoutResourceId() {
        return R.layout.my_policy_page;
    }

    @Override
    protected void initialize() {
        // Fetched before the manager is set and before loading starts, because showError,
        // isLoading and showPolicy all go through this view.
        this.loadingPageView = (LoadingPageView) findViewById(R.id.loading_page);
        pushFragment(activity -> applyToolbarStyle(activity));
        this.loadingPageView.setLoadingPageManager(this);
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ReturnPolicyServiceFragment>() {
            @Override
            public void accept(BaseActivity baseActivity, ReturnPolicyServiceFragment serviceFragment) {
                serviceFragment.loadContent();
            }
        });
    }

    @NonNull
    @Override
    protected ViewBinding createViewBinding() {
        // The binding is only the generic loading page. The policy layout comes from
        // getLoadingContentLayoutResourceId instead.
        return LoadingPageBinding.inflate(getLayoutInflater());
    }
}
