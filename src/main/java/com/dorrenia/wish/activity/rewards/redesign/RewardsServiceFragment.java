/*
 * Connects the rewards screen to its network services. Each public load or action method starts a
 * request on one of the service fields. Its listener then hands the result to the RewardsFragment
 * found under the tag "FragmentTagMainContent", through runWithUiFragmentByTag. The seven services
 * are created in initializeServices and cancelled in releaseServices, so every request method
 * relies on initializeServices having run first. A promo-code apply can fail with a replace-offer
 * dialog spec; confirming that dialog sends the same code again with the confirmed flag set to
 * true.
 */
package com.dorrenia.wish.activity.rewards.redesign;

import analytics.EventLogger;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.api.request.ApiServiceBase;
import app.rewards2.PointsHistoryApi;
import app.rewards2.RedeemApi;
import app.rewards2.RedeemableApi;
import app.rewards2.RewardsDashboardService;
import app.rewards2.RewardsHelpApi;
import app.shared.ui.ConfirmationDialogViewState;
import app.text2.TextViewBindingsKt;

import com.dorrenia.wish.api.model.ApplyPromoCodeSpec;
import com.dorrenia.wish.api.model.WishPointsHistoryEvent;
import com.dorrenia.wish.api.service.standalone.ApplyPromoCodeService;
import com.dorrenia.wish.api.service.standalone.UnapplyPromoCodeRequest;
import com.dorrenia.wish.api_models.incentives.promo_confirmation_dialog.ReplaceOfferConfirmationDialogSpec;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRedeemableRewardItem;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsDashboardInfo;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsHelpInfo;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsRedeemableInfo;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.incentives.rewards_dashboard.RewardsActivity;
import com.dorrenia.wish.ui.views.common.dialogs.confirmation.ConfirmationAction;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RedeemRewardDialogFragment;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RedeemableRewardsConfirmationDialogFragment;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RewardsDashboardModels;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.RewardsFragment;

import java.util.List;

/**
 * Typed to RewardsActivity so pushFragment callbacks receive that activity directly, for dialogs,
 * while list, toast and error updates go to the RewardsFragment looked up by tag.
 */
public class RewardsServiceFragment extends ServiceFragment<RewardsActivity> {
    /**
     * All seven service fields stay null until initializeServices assigns them. releaseServices
     * and the reset methods only cancel requests and never reassign these fields.
     */
    private RedeemableApi redeemableRewards;
    private RewardsDashboardService rewardsDashboard;
    private PointsHistoryApi pointsHistory;
    private RewardsHelpApi rewardsHelp;
    private RedeemApi redemption;
    /**
     * Used only by applyPromoCodeWithConfirmation; its failure callback carries an error code, a
     * message and an optional replace-offer dialog spec.
     */
    private ApplyPromoCodeService promoCodeApply;
    /**
     * applyPromoCode sends its code through this object and passes the success result to
     * applyPromoCodeSuccess, the same handler the override flow uses.
     */
    private UnapplyPromoCodeRequest promoRedemption;

    /**
     * Failure handler for applyPromoCode. Unlike the override flow, it has no dialog fallback: it
     * shows the message and then clears the spinner.
     */
    private void handleFailure(String errorMessage) {
        showErrorMessage(errorMessage);
        hideLoadingSpinner();
    }

    /**
     * Shown after a wallet redemption whose info has no toast text. The dialog needs the
     * RewardsActivity, so it is opened inside a pushFragment callback, using the info's redeem
     * title and redeemed description.
     */
    private void showRedeemableRewardConfirmation(
            @NonNull final WishRewardsRedeemableInfo redeemableInfo) {
        final RedeemableRewardsConfirmationDialogFragment dialogFragment =
                RedeemableRewardsConfirmationDialogFragment.newInstance(
                        redeemableInfo.getRedeemTitle(), redeemableInfo.getRedeemedDescription());
        pushFragment(
                new BaseFragment.ActivityCallback<RewardsActivity>() {
                    @Override
                    public void accept(@NonNull RewardsActivity activity) {
                        activity.showDialogForResult(
                                dialogFragment,
                                new BaseDialogFragment.ResultListener() {
                                    @Override
                                    public void onResult(
                                            @NonNull BaseDialogFragment dialog,
                                            int resultCode,
                                            Bundle data) {
                                        // The result code and data are not inspected, so any
                                        // result logs the confirmation click and scrolls the main
                                        // fragment's list back to position 0.
                                        runWithUiFragmentByTag(
                                                new BaseFragment.UiFragmentCallback<
                                                        BaseActivity, RewardsFragment>() {
                                                    @Override
                                                    public void accept(
                                                            @NonNull BaseActivity activity,
                                                            @NonNull RewardsFragment fragment) {
                                                        EventLogger.logEventType(
                                                                EventLogger.TrackingEvent
                                                                        .CLICK_REDEEMABLE_REWARD_CONFIRMATION_DIALOG);
                                                        fragment.scrollToPosition(0, true);
                                                    }
                                                },
                                                "FragmentTagMainContent");
                                    }

                                    // Dismissing without a result does nothing, so neither the
                                    // click event nor the scroll happens on that path.
                                    @Override
                                    public void onDismissed(@NonNull BaseDialogFragment dialog) {}
                                });
                    }
                });
    }

    /**
     * Failure path of applyPromoCodeWithConfirmation. With a spec, the server's title,
     * description, confirm and cancel text specs become a confirmation dialog. With a null spec,
     * the plain error message is shown instead.
     */
    private void showReplaceOfferConfirmation(
            String errorMessage,
            ReplaceOfferConfirmationDialogSpec spec,
            @NonNull final String promoCodeSent) {
        if (spec != null) {
            final ConfirmationDialogViewState confirmationDialogViewState =
                    new ConfirmationDialogViewState(
                            TextViewBindingsKt.toTextViewState(spec.getTitleTextSpec()),
                            TextViewBindingsKt.toTextViewState(spec.getDescriptionTextSpec()),
                            TextViewBindingsKt.toTextViewState(spec.getConfirmTextSpec()),
                            TextViewBindingsKt.toTextViewState(spec.getCancelTextSpec()));
            runWithUiFragmentByTag(
                    new BaseFragment.UiFragmentCallback<BaseActivity, RewardsFragment>() {
                        // Receives the code that was originally sent, so a confirmation sends back
                        // exactly the same code.
                        private void onConfirmationAction(
                                String code, ConfirmationAction action) {
                            // Only Confirm sends the code again, with confirmed set to true; any
                            // other action does nothing more. The identity check works because
                            // Confirm is a singleton object exposed through INSTANCE.
                            if (action == ConfirmationAction.Confirm.INSTANCE) {
                                applyPromoCodeWithConfirmation(code, true);
                            }
                        }

                        @Override
                        public void accept(
                                @NonNull BaseActivity activity, @NonNull RewardsFragment fragment) {
                            // Clears the spinner that applyPromoCodeWithConfirmation showed before
                            // opening the dialog. A confirmed resend calls showLoadingSpinner
                            // again.
                            hideLoadingSpinner();
                            fragment.showConfirmationDialog(
                                    confirmationDialogViewState,
                                    action -> onConfirmationAction(promoCodeSent, action));
                        }
                    },
                    "FragmentTagMainContent");
        } else {
            // With no spec there is nothing to confirm, so the spinner is hidden and the raw
            // message shown.
            hideLoadingSpinner();
            showErrorMessage(errorMessage);
        }
    }

    /**
     * Decorates each returned offer with the server's apply and remove button texts, then replaces
     * the fragment's reward list with those offers. A null button text spec leaves that button
     * spec on the item unchanged.
     */
    private void applyPromoCodeSuccess(ApplyPromoCodeSpec applyPromoCodeSpec) {
        for (WishRedeemableRewardItem item : applyPromoCodeSpec.getPromoOffersSpec().getOffers()) {
            if (applyPromoCodeSpec.getPromoOffersSpec().getApplyButtonTextSpec() != null) {
                item.setApplyButtonSpec(
                        TextViewBindingsKt.toTextViewState(
                                applyPromoCodeSpec.getPromoOffersSpec().getApplyButtonTextSpec()));
            }
            if (applyPromoCodeSpec.getPromoOffersSpec().getRemoveButtonTextSpec() != null) {
                item.setRemoveButtonSpec(
                        TextViewBindingsKt.toTextViewState(
                                applyPromoCodeSpec.getPromoOffersSpec().getRemoveButtonTextSpec()));
            }
        }
        runWithUiFragmentByTag(
                new BaseFragment.UiFragmentCallback<BaseActivity, RewardsFragment>() {
                    @Override
                    public void accept(
                            @NonNull BaseActivity activity, @NonNull RewardsFragment fragment) {
                        // Clears the list before filling it with the offers. It passes null for
                        // the dashboard info, plus the spec's offersEnd and nextOffset for paging.
                        fragment.clearRewards();
                        fragment.updateRewards(
                                null,
                                applyPromoCodeSpec.getPromoOffersSpec().getOffers(),
                                applyPromoCodeSpec.getPromoOffersSpec().getOffersEnd(),
                                applyPromoCodeSpec.getPromoOffersSpec().getNextOffset());
                        // A toast appears only when both the success spec and its toast spec are
                        // non-null; if either is null, no toast is shown.
                        if (applyPromoCodeSpec.getPromoOfferSuccessSpec() != null
                                && applyPromoCodeSpec.getPromoOfferSuccessSpec().getToastSpec()
                                        != null) {
                            fragment.showToast(
                                    applyPromoCodeSpec.getPromoOfferSuccessSpec().getToastSpec());
                        }
                    }
                },
                "FragmentTagMainContent");
        // The spinner is hidden here, after the UI update is requested, not inside the fragment
        // callback.
        hideLoadingSpinner();
    }

    /**
     * Builds a new failure callback for each request. It serves both the dashboard and the
     * points-history loads, and both show the same dashboard error while the message text is
     * dropped.
     */
    @NonNull
    private ApiServiceBase.FailureCallback createRewardsFailureCallback() {
        return new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(String message) {
                runWithUiFragmentByTag(
                        new BaseFragment.UiFragmentCallback<BaseActivity, RewardsFragment>() {
                            @Override
                            public void accept(
                                    @NonNull BaseActivity activity,
                                    @NonNull RewardsFragment fragment) {
                                fragment.showDashboardError();
                            }
                        },
                        "FragmentTagMainContent");
            }
        };
    }

    /**
     * Adapts the override service's three-argument failure callback. It binds the code that was
     * sent, so a confirmed dialog can send it again.
     */
    private void onReplaceOfferRequested(
            String promoCode,
            Integer fieldErrorCode,
            String message,
            ReplaceOfferConfirmationDialogSpec dialogSpec) {
        showReplaceOfferConfirmation(message, dialogSpec, promoCode);
    }

    /**
     * Redeems the wallet offer with the given id. On success the fragment first shows the returned
     * redeemable info, then either a toast or the confirmation dialog, and finally refreshes the
     * dashboard.
     */
    public void redeemWalletPromo(int offerId) {
        showLoadingSpinner();
        final int rewardId = offerId;
        pushFragment(
                new BaseFragment.ActivityCallback<RewardsActivity>() {
                    @Override
                    public void accept(@NonNull RewardsActivity activity) {
                        // The request starts inside the activity callback, so the failure listener
                        // can capture that activity and use activity.showDialog.
                        redemption
                                .redeem(
                                        rewardId,
                                        RedeemApi.RedeemSource.PROMO_REDEMPTION_WALLET,
                                        new RedeemApi.RedeemListener() {
                                            @Override
                                            public void onRedeemed(
                                                    @NonNull
                                                            final
                                                            WishRewardsRedeemableInfo
                                                                    redeemableInfo) {
                                                runWithUiFragmentByTag(
                                                        new BaseFragment.UiFragmentCallback<
                                                                BaseActivity, RewardsFragment>() {
                                                            @Override
                                                            public void accept(
                                                                    @NonNull BaseActivity activity,
                                                                    @NonNull
                                                                            RewardsFragment
                                                                                    fragment) {
                                                                fragment.showRedeemableRewards(
                                                                        redeemableInfo);

                                                                // The toast and the confirmation dialog are
                                                                // alternatives. Info with toast text shows only the
                                                                // toast; info without toast text opens
                                                                // RedeemableRewardsConfirmationDialogFragment
                                                                // instead.
                                                                if (redeemableInfo
                                                                                .getToastTextSpec()
                                                                        != null) {
                                                                    fragment.showToast(
                                                                            redeemableInfo
                                                                                    .getToastTextSpec());
                                                                } else {
                                                                    showRedeemableRewardConfirmation(
                                                                            redeemableInfo);
                                                                }

                                                                // Runs after either branch, so the dashboard is
                                                                // refreshed whether a toast or a dialog was shown.
                                                                fragment.refreshDashboard();
                                                            }
                                                        },
                                                        "FragmentTagMainContent");

                                                // Hidden after the UI update is requested, outside
                                                // the fragment callback.
                                                hideLoadingSpinner();
                                            }
                                        },
                                        new ApiServiceBase.FailureCallback() {
                                            @Override
                                            public void onFailure(String message) {
                                                // On failure the spinner is cleared before the
                                                // message is shown in a MultiButtonDialogFragment,
                                                // not through showErrorMessage.
                                                hideLoadingSpinner();
                                                activity.showDialog(
                                                        MultiButtonDialogFragment.newInstance(
                                                                message));
                                            }
                                        });
                    }
                });
    }

    /**
     * Builds the per-item redeem dialog up front, then shows it once pushFragment supplies the
     * activity. No result listener is attached.
     */
    public void showRedeemRewardDialog(@NonNull final WishRedeemableRewardItem item) {
        final BaseDialogFragment dialogFragment =
                RedeemRewardDialogFragment.newInstance(item);
        pushFragment(
                new BaseFragment.ActivityCallback<RewardsActivity>() {
                    @Override
                    public void accept(@NonNull RewardsActivity activity) {
                        activity.showDialog(dialogFragment);
                    }
                });
    }

    /**
     * Shows the spinner, then sends the code through promoRedemption with the wallet source.
     * Success goes through applyPromoCodeSuccess, which rebuilds the reward list; failure goes
     * through handleFailure.
     */
    public void applyPromoCode(@NonNull String code) {
        showLoadingSpinner();
        promoRedemption.unapplyPromoCode(
                applyPromoCodeSpec -> applyPromoCodeSuccess(applyPromoCodeSpec),
                message -> handleFailure(message),
                code,
                UnapplyPromoCodeRequest.UnapplySource.PROMO_REDEMPTION_WALLET);
    }

    /**
     * The base services are initialized first, then the seven rewards services are created. Every
     * request method in this class dereferences these fields.
     */
    @Override
    protected void initializeServices() {
        super.initializeServices();

        redeemableRewards = new RedeemableApi();
        rewardsDashboard = new RewardsDashboardService();
        pointsHistory = new PointsHistoryApi();
        rewardsHelp = new RewardsHelpApi();
        redemption = new RedeemApi();
        promoCodeApply = new ApplyPromoCodeService();
        promoRedemption = new UnapplyPromoCodeRequest();
    }

    /**
     * Cancels every rewards service after the base release. The objects stay assigned, so a later
     * initializeServices replaces them with new instances.
     */
    @Override
    protected void releaseServices() {
        super.releaseServices();

        redeemableRewards.cancel();
        rewardsDashboard.cancel();
        pointsHistory.cancel();
        rewardsHelp.cancel();
        redemption.cancel();
        promoCodeApply.cancel();
        promoRedemption.cancel();
    }

    /**
     * Shows the spinner and sends the code along with the confirmed flag.
     * showReplaceOfferConfirmation calls this again with true when the user confirms. Every
     * failure goes to onReplaceOfferRequested, which shows either the dialog or the error message.
     */
    public void applyPromoCodeWithConfirmation(@NonNull String code, boolean confirmed) {
        showLoadingSpinner();
        promoCodeApply.applyPromoCodeWithOverride(
                applyPromoCodeSpec -> applyPromoCodeSuccess(applyPromoCodeSpec),
                (errorCode, message, dialogSpec) ->
                        onReplaceOfferRequested(code, errorCode, message, dialogSpec),
                code,
                confirmed,
                ApplyPromoCodeService.PromoCodeSource.PROMO_REDEMPTION_WALLET);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancels in-flight dashboard and points-history requests only; nothing is reloaded here, so
     * callers must call the load methods again.
     */
    public void resetDashboardAndPoints() {
        rewardsDashboard.cancel();
        pointsHistory.cancel();
    }

    /**
     * Cancels any in-flight help request; loadRewardsHelp can start a new one.
     */
    public void resetRewardsHelp() {
        rewardsHelp.cancel();
    }

    /**
     * Cancels any in-flight redeemable-rewards request without clearing what the fragment already
     * shows.
     */
    public void resetRedeemableRewards() {
        redeemableRewards.cancel();
    }

    /**
     * Fetches one page of 20 points-history events starting at offset. The listener hands events,
     * hasMore and nextOffset to the fragment, and the fragment can pass that nextOffset back here
     * for the next page. For instance, offset 0 asks for the first 20 events.
     */
    public void loadPointsHistory(int offset) {
        pointsHistory.fetchPointsHistory(
                offset,
                20,
                new PointsHistoryApi.PointsHistoryListener() {
                    @Override
                    public void onPointsHistoryLoaded(
                            @NonNull final List<WishPointsHistoryEvent> events,
                            boolean hasMore,
                            int nextOffset) {
                        // Copied into final locals so the anonymous fragment callback can capture
                        // them.
                        final boolean finalHasMore = hasMore;
                        final int finalNextOffset = nextOffset;
                        runWithUiFragmentByTag(
                                new BaseFragment.UiFragmentCallback<BaseActivity, RewardsFragment>() {
                                    @Override
                                    public void accept(
                                            @NonNull BaseActivity activity,
                                            @NonNull RewardsFragment fragment) {
                                        fragment.showPointsHistory(
                                                events, finalHasMore, finalNextOffset);
                                    }
                                },
                                "FragmentTagMainContent");
                    }
                },
                createRewardsFailureCallback());
    }

    /**
     * Uses the same page size of 20 as the points history. The request params from requestInfo and
     * forceRefresh go to the service unchanged.
     */
    public void loadRewardsDashboard(
            int offset,
            @NonNull final RewardsDashboardModels.RequestInfo requestInfo,
            final boolean forceRefresh) {
        rewardsDashboard.fetchRewardsDashboard(
                offset,
                20,
                requestInfo.getParams(),
                forceRefresh,
                new RewardsDashboardService.RewardsDashboardListener() {
                    @Override
                    public void onRewardsDashboardLoaded(
                            final WishRewardsDashboardInfo dashboardInfo,
                            @NonNull final List<WishRedeemableRewardItem> rewardItems,
                            boolean hasMore,
                            int nextOffset) {
                        // Copied into final locals so the anonymous callback can capture them.
                        // dashboardInfo is already final.
                        final boolean finalHasMore = hasMore;
                        final int finalNextOffset = nextOffset;
                        runWithUiFragmentByTag(
                                new BaseFragment.UiFragmentCallback<BaseActivity, RewardsFragment>() {
                                    @Override
                                    public void accept(
                                            @NonNull BaseActivity activity,
                                            @NonNull RewardsFragment fragment) {
                                        // Unlike applyPromoCodeSuccess, no clearRewards call comes
                                        // first here, and the real dashboard info is passed rather
                                        // than null.
                                        fragment.updateRewards(
                                                dashboardInfo,
                                                rewardItems,
                                                finalHasMore,
                                                finalNextOffset);
                                    }
                                },
                                "FragmentTagMainContent");
                    }
                },
                createRewardsFailureCallback());
    }

    /**
     * Loads the help info in a single request. Success hands it to the fragment, and failure shows
     * the help-specific error instead of the dashboard one.
     */
    public void loadRewardsHelp() {
        rewardsHelp.fetchHelpInfo(
                new RewardsHelpApi.HelpInfoListener() {
                    @Override
                    public void onHelpInfoLoaded(@NonNull final WishRewardsHelpInfo helpInfo) {
                        runWithUiFragmentByTag(
                                new BaseFragment.UiFragmentCallback<BaseActivity, RewardsFragment>() {
                                    @Override
                                    public void accept(
                                            @NonNull BaseActivity activity,
                                            @NonNull RewardsFragment fragment) {
                                        fragment.showHelpInfo(helpInfo);
                                    }
                                },
                                "FragmentTagMainContent");
                    }
                },
                new ApiServiceBase.FailureCallback() {
                    @Override
                    public void onFailure(String message) {
                        // The failure message is dropped; the fragment shows its own help error
                        // state.
                        runWithUiFragmentByTag(
                                new BaseFragment.UiFragmentCallback<BaseActivity, RewardsFragment>() {
                                    @Override
                                    public void accept(
                                            @NonNull BaseActivity activity,
                                            @NonNull RewardsFragment fragment) {
                                        fragment.showHelpError();
                                    }
                                },
                                "FragmentTagMainContent");
                    }
                });
    }

    /**
     * Loads the redeemable-rewards info. Success shows it through the same showRedeemableRewards
     * call that a wallet redemption uses; failure shows the redeemable-specific error.
     */
    public void loadRedeemableRewards() {
        redeemableRewards.fetchRedeemable(
                new RedeemableApi.RedeemableListener() {
                    @Override
                    public void onRedeemableLoaded(
                            @NonNull final WishRewardsRedeemableInfo redeemableInfo) {
                        runWithUiFragmentByTag(
                                new BaseFragment.UiFragmentCallback<BaseActivity, RewardsFragment>() {
                                    @Override
                                    public void accept(
                                            @NonNull BaseActivity activity,
                                            @NonNull RewardsFragment fragment) {
                                        fragment.showRedeemableRewards(redeemableInfo);
                                    }
                                },
                                "FragmentTagMainContent");
                    }
                },
                new ApiServiceBase.FailureCallback() {
                    @Override
                    public void onFailure(String message) {
                        // As with help, the message text is dropped in favour of the fragment's
                        // own error view.
                        runWithUiFragmentByTag(
                                new BaseFragment.UiFragmentCallback<BaseActivity, RewardsFragment>() {
                                    @Override
                                    public void accept(
                                            @NonNull BaseActivity activity,
                                            @NonNull RewardsFragment fragment) {
                                        fragment.showRedeemableRewardsError();
                                    }
                                },
                                "FragmentTagMainContent");
                    }
                });
    }

    /**
     * Reports only the dashboard service's loading state, not points history, help, redeemable or
     * promo requests.
     */
    public boolean isDashboardLoading() {
        return rewardsDashboard.isLoading();
    }
}
