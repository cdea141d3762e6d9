/*
 * Shows the buyer guarantee page behind a loading view. initialize wires the loading view, asks
 * the service fragment to load, and sets the action bar. The service fragment then calls back with
 * showBuyerGuaranteeInfo or showLoadError. Those calls fill the header and the list, then mark the
 * loading view complete or errored. onRetry asks the service fragment for the same load again.
 */
package com.dorrenia.wish.activity.buyerguarantee;

import androidx.viewbinding.ViewBinding;

import app.actionbar.ActionBarManager;

import app.binding.LoadingPageBinding4;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.BuyerGuaranteeInfo;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.loading.LoadingPageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import jalrerio.ui.BuyerGuaranteeAdapter;

public class BuyerGuaranteeFragment extends UiFragment<BuyerGuaranteeActivity> implements LoadingPageView.LoadingPageManager {
   private LinearLayout contentLayout;
   private LinearLayout headerLayout;
   private BuyerGuaranteeAdapter itemAdapter;
   private ListView itemListView;
   private LoadingPageView loadingPageView;
   private ThemedTextView subtitleView;
   private ThemedTextView titleView;
   private ThemedTextView footerView;

   /**
    * Reports content only after markLoadingComplete has run. A null result or a failed load leaves
    * this false.
    */
   @Override
   public boolean hasContent() {
      return this.loadingPageView.isLoadingComplete();
   }

   public boolean isPullToRefreshEnabled() {
      return false;
   }

   @Override
   public void releaseImages() {
      // The adapter exists only after the first successful showBuyerGuaranteeInfo, so before then
      // releasing images does nothing.
      if(this.itemAdapter != null) {
         this.itemAdapter.releaseImages();
      }

   }

   @Override
   public void restoreImages() {
      if(this.itemAdapter != null) {
         this.itemAdapter.restoreImages();
      }

   }

   @Override
   public void onRetry() {
      // Retry repeats exactly the load that initialize starts.
      this.runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, BuyerGuaranteeServiceFragment>() {
         @Override
         public void accept(BaseActivity activity, BuyerGuaranteeServiceFragment serviceFragment) {
            serviceFragment.loadBuyerGuaranteeInfo();
         }
      });
   }

   public void showBuyerGuaranteeInfo(BuyerGuaranteeInfo info) {
      // A null result is handled the same way as a network failure, so the page shows its error
      // state.
      if(info == null) {
         this.loadingPageView.markLoadingErrored();
      } else {
         this.titleView.setText(info.getPageTitle());
         this.subtitleView.setText(info.getPageSubtitle());
         // Every successful call builds a new adapter that replaces the old one. Later image
         // release and restore calls act on the newest adapter.
         this.itemAdapter = new BuyerGuaranteeAdapter(this.getContext(), this.itemListView, info.getPageItems());
         this.itemListView.setAdapter(this.itemAdapter);
         // The divider colour and height come from the application's resources, not the
         // fragment's.
         this.itemListView.setDivider(new ColorDrawable(WishApplication.getInstance().getResources().getColor(R.color.background_color)));
         this.itemListView.setDividerHeight(WishApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.divider_height));
         // Marking complete comes last, so the content counts as ready only after the header and
         // the list are filled.
         this.loadingPageView.markLoadingComplete();
      }

   }

   public void showLoadError() {
      this.loadingPageView.markLoadingErrored();
   }

   @Override
   public void onViewCreated(View view) {
      // The header views are looked up inside headerLayout, and the list and footer inside
      // contentLayout, so each id must sit inside its parent.
      this.contentLayout = (LinearLayout)view.findViewById(R.id.buyer_guarantee_fragment_content_layout);
      this.headerLayout = (LinearLayout)view.findViewById(R.id.buyer_guarantee_fragment_header_layout);
      this.titleView = (ThemedTextView)this.headerLayout.findViewById(R.id.title_view);
      this.subtitleView = (ThemedTextView)this.headerLayout.findViewById(R.id.subtitle_view);
      this.itemListView = (ListView)this.contentLayout.findViewById(R.id.item_list_view);
      this.footerView = (ThemedTextView)this.contentLayout.findViewById(R.id.footer_view);
      this.footerView.setVisibility(View.GONE);
      // One padding value sets both the header's top padding and the list's margins. For example,
      // 16px gives the header top padding 16 and list margins of left 16, top 16, right 16 and
      // bottom 0.
      int padding = this.getResources().getDimensionPixelSize(R.dimen.padding);
      this.headerLayout.setPadding(0, padding, 0, 0);
      // The cast needs the list's parent to be a ConstraintLayout. With any other parent it throws
      // a ClassCastException.
      ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.itemListView.getLayoutParams();
      layoutParams.setMargins(padding, padding, padding, 0);
      this.itemListView.setLayoutParams(layoutParams);
   }

   @Override
   public int getLoadingContentLayoutResourceId() {
      return R.layout.buyer_guarantee_fragment;
   }

   @Override
   protected void initialize() {
      // The loading view must get this fragment as its manager before the load starts. The
      // callbacks mark it complete or errored.
      this.loadingPageView = (LoadingPageView)this.findViewById(R.id.cart_bnpl_fooder_loading_view);
      this.loadingPageView.setLoadingPageManager(this);
      this.runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, BuyerGuaranteeServiceFragment>() {
         @Override
         public void accept(BaseActivity activity, BuyerGuaranteeServiceFragment serviceFragment) {
            serviceFragment.loadBuyerGuaranteeInfo();
         }
      });
      this.setupLoadingContent();
      // The action bar is set up only when the activity has an ActionBarManager. It uses the page
      // title and an X icon in place of the activity's back arrow.
      this.pushFragment(new BaseFragment.ActivityCallback<BuyerGuaranteeActivity>() {
         @Override
         public void accept(BuyerGuaranteeActivity activity) {
            if(activity.getActionBarManager() != null) {
               activity.getActionBarManager().setTitle(activity.getString(R.string.buyer_guarantee_fragment_title));
               activity.getActionBarManager().setNavigationIcon(ActionBarManager.ActionBarIcon.X_ICON);
            }

         }
      });
   }

   @Override
   @NonNull
   protected ViewBinding createViewBinding() {
      // The fragment's root view comes from this binding.
      return LoadingPageBinding4.inflateDefault(this.getLayoutInflater());
   }
}
