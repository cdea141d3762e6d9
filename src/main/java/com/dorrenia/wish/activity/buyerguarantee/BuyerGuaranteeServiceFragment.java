/*
 * Owns the network service for the buyer guarantee page and sends its results to the UI fragment.
 * initServices creates the service. loadBuyerGuaranteeInfo finds the UI fragment by tag, fetches
 * the data, and passes success or failure back to it. releaseServices cancels the service.
 */
package com.dorrenia.wish.activity.buyerguarantee;

import com.dorrenia.wish.api.model.BuyerGuaranteeInfo;
import com.dorrenia.wish.api.service.standalone.BuyerGuaranteeService;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import app.api.request.ApiServiceBase;

public class BuyerGuaranteeServiceFragment extends ServiceFragment<BuyerGuaranteeActivity> {
   private BuyerGuaranteeService buyerGuaranteeService;

   /**
    * The static accessor reads the service field for the anonymous callback class below.
    */
   static BuyerGuaranteeService getService(BuyerGuaranteeServiceFragment fragment) {
      return fragment.buyerGuaranteeService;
   }

   @Override
   protected void initServices() {
      super.initServices();
      this.buyerGuaranteeService = new BuyerGuaranteeService();
   }

   public void loadBuyerGuaranteeInfo() {
      // The UI fragment is looked up under the tag "FragmentTagMainContent" and captured, so both
      // fetch callbacks report to that one instance.
      this.runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, BuyerGuaranteeFragment>() {
         @Override
         public void accept(BaseActivity activity, final BuyerGuaranteeFragment uiFragment) {
            BuyerGuaranteeServiceFragment.getService(BuyerGuaranteeServiceFragment.this).fetchBuyerGuarantee(new BuyerGuaranteeService.BuyerGuaranteeCallback() {
               @Override
               public void onSuccess(BuyerGuaranteeInfo info) {
                  uiFragment.showBuyerGuaranteeInfo(info);
               }
            }, new ApiServiceBase.FailureCallback() {
               @Override
               public void onFailure(String errorMessage) {
                  // The error message is dropped, and the UI only switches to its error state.
                  uiFragment.showLoadError();
               }
            });
         }
      }, "FragmentTagMainContent");
   }

   @Override
   protected void releaseServices() {
      super.releaseServices();
      // Cancelling depends on initServices having created the service first. Without it this field
      // is null.
      this.buyerGuaranteeService.cancel();
   }
}
