/*
 * Drives the currency-change screen's network work and dialogs. It owns one service that loads the
 * currency list and one that submits a change, creates both in initServices and cancels both in
 * cancelRequests. The UI calls loadCurrencies, showCurrencyDialog, confirmCurrencyChange and
 * changeCurrency. Service results come back through callbacks that look up the activity and the
 * main content fragment and pass them the outcome. confirmCurrencyChange hands off to
 * ConfirmSaveAction, whose save button leads back into changeCurrency. Spinner and dialog work is
 * queued through pushFragment callbacks that receive the activity.
 */
package com.dorrenia.wish.activity.settings.changecurrency;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.api.request.ApiServiceBase;
import app.fonts.KeyboardUtil;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.service.standalone.CurrencyChangeService;
import com.dorrenia.wish.api.service.standalone.CurrencyListService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class ChangeCurrencyServiceFragment extends ServiceFragment<ChangeCurrencyActivity> {
    /**
     * Both services are null until initServices assigns them, so loadCurrencies and changeCurrency
     * depend on initServices having run first.
     */
    private CurrencyListService currencyListService;
    private CurrencyChangeService currencyChangeService;

    @Override
    protected void initServices() {
        super.initServices();

        currencyListService = new CurrencyListService();
        currencyChangeService = new CurrencyChangeService();
    }

    @Override
    protected void cancelRequests() {
        super.cancelRequests();

        // Both services are cancelled together, so a pending list load and a pending change stop
        // at the same point, after the base class's own cancellation.
        currencyListService.cancel();
        currencyChangeService.cancel();
    }

    /**
     * Shows the spinner before the request is sent. On success or HTTP error, the spinner is
     * hidden and the outcome goes to the fragment tagged "FragmentTagMainContent". The saved flag
     * is passed to the service unchanged; SaveConfirmListener always sends false.
     */
    public void changeCurrency(@NonNull String currencyCode, @NonNull boolean saved) {
        pushFragment(new BaseFragment.ActivityCallback<ChangeCurrencyActivity>() {
            @Override
            public void accept(@NonNull ChangeCurrencyActivity activity) {
                activity.showLoadingSpinner();
            }
        });

        // Each callback hides the spinner before handing off, so the spinner is cleared on both
        // the success path and the HTTP error path. Only onHttpError is overridden on the error
        // callback here.
        currencyChangeService.changeCurrency(currencyCode, saved, new ApiServiceBase.VoidCallback() {
            @Override
            public void run() {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<ChangeCurrencyActivity, ChangeCurrencyFragment>() {
                    @Override
                    public void accept(@NonNull ChangeCurrencyActivity activity, @NonNull ChangeCurrencyFragment fragment) {
                        activity.hideLoadingSpinner();
                        // currencyCode is captured from the method argument, not read from a
                        // response, so the fragment is told the code that was requested.
                        fragment.handleCurrencyChanged(currencyCode);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.ErrorCallback() {
            @Override
            public void onHttpError(String message, int errorCode) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<ChangeCurrencyActivity, ChangeCurrencyFragment>() {
                    @Override
                    public void accept(@NonNull ChangeCurrencyActivity activity, @NonNull ChangeCurrencyFragment fragment) {
                        activity.hideLoadingSpinner();
                        fragment.handleCurrencyChangeError(message, errorCode);
                    }
                }, "FragmentTagMainContent");
            }
        });
    }

    /**
     * currencyName is stored in ConfirmSaveAction's message field and becomes the confirmation
     * dialog's subtitle, while the code is kept for the later changeCurrency call.
     */
    public void confirmCurrencyChange(@NonNull String currencyCode, @NonNull String currencyName) {
        pushFragment(new ConfirmSaveAction(this, currencyName, currencyCode));
    }

    public void loadCurrencies() {
        // On success, the selected code and two parallel lists (codes and display names) go to the
        // main content fragment. On failure, the fragment is told loading failed and a discard
        // dialog is shown.
        currencyListService.loadCurrencies(new CurrencyListService.CurrencyListCallback() {
            @Override
            public void onCurrenciesLoaded(@NonNull final String selectedCurrencyCode, @NonNull final ArrayList<String> currencies, @NonNull final ArrayList<String> currencyNames) {
                runWithMainContentFragment(new BaseFragment.UiFragmentCallback<ChangeCurrencyActivity, ChangeCurrencyFragment>() {
                    @Override
                    public void accept(@NonNull ChangeCurrencyActivity activity, @NonNull ChangeCurrencyFragment fragment) {
                        fragment.handleCurrenciesLoaded(selectedCurrencyCode, currencies, currencyNames);
                    }
                });
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(String message) {
                runWithMainContentFragment(new BaseFragment.UiFragmentCallback<ChangeCurrencyActivity, ChangeCurrencyFragment>() {
                    @Override
                    public void accept(@NonNull ChangeCurrencyActivity activity, @NonNull ChangeCurrencyFragment fragment) {
                        fragment.handleLoadingFailed();
                        // The discard dialog has one button and cannot be cancelled, so the way
                        // out is onResult. onResult closes the activity whatever button id it
                        // receives, and onDismissed does nothing.
                        showDiscardDialog(new BaseDialogFragment.ResultListener() {
                            @Override
                            public void onResult(@NonNull BaseDialogFragment dialog, int which, Bundle params) {
                                getBaseActivity().closeActivity();
                            }

                            @Override
                            public void onDismissed(@NonNull BaseDialogFragment dialog) {

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Hides the keyboard, then builds the picker. When selectedCurrencyCode is null, the current
     * code is preselected: current "USD" with selected null gives "USD"; selected "EUR" gives
     * "EUR". If newInstance returns null, nothing is shown. The dialog is shown on the activity
     * handed over by runWithServiceFragment.
     */
    public void showCurrencyDialog(
            @NonNull final String currentCurrencyCode,
            final String selectedCurrencyCode,
            @NonNull final ArrayList<String> currencies,
            @NonNull final ArrayList<String> currencyNames,
            @NonNull final BaseDialogFragment.ResultListener resultListener) {
        pushFragment(new BaseFragment.ActivityCallback<ChangeCurrencyActivity>() {
            @Override
            public void accept(@NonNull ChangeCurrencyActivity activity) {
                KeyboardUtil.hideActivityKeyboard(activity);

                final ChangeCurrencyDialogFragment fragment = ChangeCurrencyDialogFragment.newInstance(currencies, currencyNames, selectedCurrencyCode == null ? currentCurrencyCode : selectedCurrencyCode);
                if (fragment != null) {
                    runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ServiceFragment>() {
                        @Override
                        public void accept(@NonNull BaseActivity activity, @NonNull ServiceFragment serviceFragment) {
                            activity.showDialog(fragment, resultListener);
                        }
                    });
                }
            }
        });
    }

    public void showDiscardDialog(@NonNull final BaseDialogFragment.ResultListener listener) {
        // The dialog is built at call time, before pushFragment queues showing it, so getString
        // runs immediately. Its single button has id 3, the X button is hidden, and it cannot be
        // cancelled.
        final MultiButtonDialogFragment dialog = new MultiButtonDialogFragment.Builder().setTitle(getString(R.string.change_currency_service_fragment_title_2)).setSubTitle(getString(R.string.change_currency_service_fragment_title_3)).hideXButton().setButtons(new ArrayList<>(Arrays.asList(
                new MultiButtonItem(3, getString(R.string.change_currency_service_fragment_service_fragment_get_string), R.color.background_resource, R.drawable.change_currency_service_fragment_drawable, MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT)
                ))).setCancelable(false).build();

        pushFragment(new BaseFragment.ActivityCallback<ChangeCurrencyActivity>() {
            @Override
            public void accept(@NonNull ChangeCurrencyActivity activity) {
                activity.showDialog(dialog, listener);
            }
        });
    }

    /**
     * The listener tells the two buttons apart by id: 1 for the try-again item and 2 for the close
     * item. Unlike the discard dialog, this one is built inside the callback, once the activity is
     * available.
     */
    public void showErrorDialog(@NonNull final BaseDialogFragment.ResultListener listener) {
        pushFragment(new BaseFragment.ActivityCallback<ChangeCurrencyActivity>() {
            @Override
            public void accept(@NonNull ChangeCurrencyActivity activity) {
                final MultiButtonItem tryAgain = new MultiButtonItem(1, getString(R.string.change_currency_service_fragment_get_string), R.color.background_resource, R.drawable.change_currency_service_fragment_drawable, MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT);
                final MultiButtonItem close = new MultiButtonItem(2, getString(R.string.change_currency_service_fragment_get_string_2), R.color.cart_item_added_style_text_color, 0, MultiButtonItem.IconType.NONE, MultiButtonItem.ButtonStyle.TEXT_ONLY);

                final MultiButtonDialogFragment dialog = new MultiButtonDialogFragment.Builder().setTitle(getString(R.string.update_profile_service_fragment_title)).setSubTitle(getString(R.string.change_currency_service_fragment_title)).hideXButton().setButtons(new ArrayList<>(Arrays.asList(tryAgain, close))).setCancelable(false).build();

                activity.showDialog(dialog, listener);
            }
        });
    }
}
