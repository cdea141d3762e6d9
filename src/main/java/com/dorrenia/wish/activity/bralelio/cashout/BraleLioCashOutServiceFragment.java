/*
 * Runs the three network calls of the cash-out flow and routes each reply back to the UI.
 * submitCashOut reports to the BraleLioCashOutFragment found under the "FragmentTagMainContent"
 * tag. submitEmailVerification and loadPaymentMethods report to the open
 * BraleLioEmailVerificationDialogFragment through runWithDialog. Each call takes its API from the
 * service provider with a success listener and a failure callback, and a null server error falls
 * back to a fixed string resource. Only submitCashOut shows a loading spinner.
 */
package com.dorrenia.wish.activity.bralelio.cashout;

import analytics.EventLogger;

import app.api.request.ApiServiceBase;
import app.cashout.model.CashoutOption;
import app.cashout.model.CashoutPaymentMethod;
import wallet.api.AccountPreverifyApi;
import wallet.api.CashOutApi;
import wallet.api.PaymentMethodsApi;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.ArrayList;

public class BraleLioCashOutServiceFragment extends ServiceFragment<BraleLioCashOutActivity> {
    public void submitCashOut(@NonNull final String amount,
                              @NonNull final String accountId,
                              @NonNull final CashoutPaymentMethod paymentMethod) {
        // The spinner is hidden inside both callbacks, just before the fragment shows its result
        // or error, not after the call is made.
        showLoadingSpinner();
        getServiceProvider().get(CashOutApi.class).cashOut(
                amount,
                accountId,
                paymentMethod,
                new CashOutApi.CashOutListener() {
                    @Override
                    public void onSuccess(@NonNull String message, @NonNull String description) {
                        runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity,
                                        BraleLioCashOutFragment>() {
                                    @Override
                                    public void accept(@NonNull BaseActivity activity,
                                                       @NonNull BraleLioCashOutFragment fragment) {
                                        // Logs a success impression per method; any method other
                                        // than PayPal is counted as Wish Cash.
                                        if (paymentMethod == CashoutPaymentMethod.PAYPAL) {
                                            EventLogger.TrackingEvent.IMPRESSION_WISH_PARTNER_CASH_OUT_PAYPAL_SUCCESS_MODULE.send();
                                        } else {
                                            EventLogger.TrackingEvent.IMPRESSION_WISH_PARTNER_CASH_OUT_WISH_CASH_SUCCESS_MODULE.send();
                                        }
                                        hideLoadingSpinner();
                                        // The server's message becomes the result sheet's title
                                        // and the description its body. Dismissing that sheet
                                        // finishes the activity.
                                        fragment.showResult(message, description);
                                    }
                                },
                                "FragmentTagMainContent");
                    }
                },
                new ApiServiceBase.FailureCallback() {
                    @Override
                    public void onFailure(String errorMessage) {
                        runWithUiFragmentByTag(
                                new BaseFragment.UiFragmentCallback<BaseActivity,
                                        BraleLioCashOutFragment>() {
                                    @Override
                                    public void accept(@NonNull BaseActivity activity,
                                                       @NonNull BraleLioCashOutFragment fragment) {
                                        hideLoadingSpinner();
                                        // A null server message falls back to the generic cash-out
                                        // failure text.
                                        fragment.showError(errorMessage != null ?
                                                errorMessage :
                                                getString(R.string.cash_out_failed));
                                    }
                                },
                                "FragmentTagMainContent");
                    }
                }
        );
    }

    /**
     * Asks the server to preverify an email for the given method. Success makes the open dialog
     * show the returned prompt; failure shows an error inside the dialog rather than on the main
     * form.
     */
    public void submitEmailVerification(@NonNull final String email,
                                        @NonNull final CashoutPaymentMethod paymentMethod) {
        getServiceProvider().get(AccountPreverifyApi.class).preverify(
                email,
                paymentMethod,
                new AccountPreverifyApi.PreverifyListener() {
                    @Override
                    public void onSuccess(@NonNull String message, @NonNull String description) {
                        runWithDialog(new BaseFragment.DialogFragmentCallback<BaseActivity,
                                BraleLioEmailVerificationDialogFragment>() {
                            @Override
                            public void accept(BaseActivity baseActivity,
                                               @NonNull BraleLioEmailVerificationDialogFragment dialogFragment) {
                                dialogFragment.showVerificationPrompt(message, description);
                            }
                        });
                    }
                },
                new ApiServiceBase.FailureCallback() {
                    @Override
                    public void onFailure(String errorMessage) {
                        runWithDialog(new BaseFragment.DialogFragmentCallback<BaseActivity,
                                BraleLioEmailVerificationDialogFragment>() {
                            @Override
                            public void accept(@NonNull BaseActivity baseActivity,
                                               @NonNull BraleLioEmailVerificationDialogFragment dialogFragment) {
                                dialogFragment.showError(errorMessage != null ? errorMessage :
                                        getString(R.string.failed_to_submit_email_address));
                            }
                        });
                    }
                }
        );
    }

    /**
     * Fetches the cash-out options for the amount and email. On success the options, title and
     * description go to the dialog's returnResult. On failure the dialog shows the server message
     * or a fixed fallback.
     */
    public void loadPaymentMethods(@NonNull final String amount,
                                   @NonNull final String email,
                                   @NonNull final CashoutPaymentMethod paymentMethod) {
        getServiceProvider().get(PaymentMethodsApi.class).requestService(
                amount,
                email,
                paymentMethod,
                new PaymentMethodsApi.PaymentMethodsApiListener() {
                    @Override
                    public void onSuccess(final ArrayList<CashoutOption> options,
                                          @NonNull String title,
                                          @NonNull String description) {
                        runWithDialog(new BaseFragment.DialogFragmentCallback<BaseActivity,
                                BraleLioEmailVerificationDialogFragment>() {
                            @Override
                            public void accept(@NonNull BaseActivity activity,
                                               @NonNull BraleLioEmailVerificationDialogFragment fragment) {
                                fragment.returnResult(options, title, description);
                            }
                        });
                    }
                },
                new ApiServiceBase.FailureCallback() {
                    @Override
                    public void onFailure(String errorMessage) {
                        runWithDialog(new BaseFragment.DialogFragmentCallback<BaseActivity,
                                BraleLioEmailVerificationDialogFragment>() {
                            @Override
                            public void accept(BaseActivity activity,
                                               @NonNull BraleLioEmailVerificationDialogFragment fragment) {
                                fragment.showError(errorMessage != null ? errorMessage :
                                        getString(R.string.payment_methods_request_failed));
                            }
                        });

                    }
                }
        );
    }
}
