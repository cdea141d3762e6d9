/*
 * Runs the screen where a promo code or gift code is typed and applied. onBindingReady wires
 * everything: it gets an activity-scoped view model and observes its state with render. It merges
 * the clicks of two apply buttons into one stream that sends non-empty input to applyPromoCode.
 * Text watchers clear an error as soon as the user edits. render chooses between an error dialog
 * that closes the screen, deeplink navigation, and updating the views, and the cart-split and
 * gift-card experiment flags decide which layout is used. Confirming the replace-offer dialog
 * applies the same code again with an override, and onDestroy disposes the click stream.
 */
package com.dorrenia.wish.activity.promocode;

import app.fonts.KeyboardUtil;

import app.promocode.state.ApplyPromoCodeViewModel;
import app.promocode.state.ApplyPromoCodeViewState;
import app.promocode.state.ViewModelFactory;

import app.featurelink.Deeplink;
import app.featurelink.DeeplinkNavigator;

import kotlin.Unit;

import analytics.EventLogger;

import app.binding.ScrollFormBinding;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api_models.incentives.promo_confirmation_dialog.ReplaceOfferConfirmationDialogSpec;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.BindingUiFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.views.common.dialogs.confirmation.ConfirmationAction;
import com.dorrenia.wish.ui.views.common.dialogs.confirmation.ConfirmationDialogFragment;

import crashreporting.CrashReporter;

import app.text2.TextViewBindingsKt;
import app.text2.ViewExtensionsKt;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import app.shared.ui.ConfirmationDialogViewState;

import app.actionbar.ActionBarManager;

import app.fonts.ScreenUtils;


import config.ExperimentDataCenter;

public class ApplyPromoCodeFragment extends BindingUiFragment<PromoCodeActivity, ScrollFormBinding> {

    /**
     * Assigned in onBindingReady; the render path and the text watchers rely on it being set by
     * then.
     */
    private ApplyPromoCodeViewModel viewModel;
    /**
     * Holds the merged click stream so that onDestroy can dispose it.
     */
    private Disposable subscription;

    private void onScrollChanged(ScrollFormBinding binding, int screenWidth) {
        int scrollYDistance = binding.scrollView.getScrollY();
        updateScrollProgress(scrollYDistance, screenWidth);
    }

    /**
     * The Unit argument is the click signal, taken only so the method fits the map step on the
     * click stream.
     */
    private static Editable getPromoCodeText(ScrollFormBinding binding, Unit signal) {
        return binding.firstInput.getText();
    }

    private static Editable getGiftCodeText(ScrollFormBinding binding, Unit signal) {
        return binding.secondInput.getText();
    }

    private static boolean isNotEmpty(Editable input) {
        return !TextUtils.isEmpty(input);
    }

    /**
     * Sends the same event for either button; the text argument only lets this method fit the
     * doOnNext step.
     */
    private static void trackApplyClick(Editable click) {
        EventLogger.TrackingEvent.CLICK_APPLY_COUPON_ON_COUPON_PAGE.send();
    }

    /**
     * Reached only if the click stream fails. After an error, RxJava ends the subscription, so
     * later clicks apply nothing. The error dialog then closes the screen.
     */
    private void onError(Throwable error) {
        CrashReporter.INSTANCE.recordException(error);
        showErrorDialog();
    }

    private static void applyLoadingState(
            ApplyPromoCodeViewState state,
            BaseActivity activity,
            ServiceFragment fragment
    ) {
        boolean isLoading = state.getIsLoading();

        if (isLoading) {
            fragment.showLoadingSpinner();
        }
        else {
            fragment.hideLoadingSpinner();
        }
    }

    /**
     * Only a Confirm action sends the state's code again with the override flag set to true and
     * then closes the dialog. Any other action does nothing here.
     */
    private void onConfirmationResult(
            ApplyPromoCodeViewState state,
            ConfirmationDialogFragment fragment,
            ConfirmationAction action
    ) {
        if (action == ConfirmationAction.Confirm.INSTANCE) {
            viewModel.applyPromoCodeWithOverride(state.getPromoCode(), true);
            fragment.dismiss();
        }
    }

    // Fades the action bar in proportion to how far the content has scrolled.
    private void updateScrollProgress(int currScroll, int screenWidth) {
        ActionBarManager actionBarManager =
                getActivity2() == null ? null : getActivity2().getActionBarManager();

        // Leaves the action bar as it is when there is no activity, no manager, or fading on
        // scroll is off.
        if (actionBarManager == null || !actionBarManager.isFadeOnScrollEnabled()) {
            return;
        }

        currScroll = Math.max(0, currScroll);
        // For example, with screenWidth 1080 a scroll of 540 gives 0.5, and any scroll of 1080 or
        // more gives 1. Negative overscroll was clamped to 0 above. A screenWidth of 0 always
        // takes the branch that gives 1, so the division is never reached with 0.
        float scrollPercentage = currScroll >= screenWidth ? 1 : (float) currScroll / screenWidth;
        actionBarManager.setScrollFadeProgress(scrollPercentage);
    }

    private void render(@NonNull ApplyPromoCodeViewState state) {
        // An unrecoverable error ends rendering here; the error dialog closes the screen on any
        // result or dismissal.
        if (state.getHasUnrecoverableError()) {
            showErrorDialog();
            return;
        }

        String deeplinkToProcess = state.getDeeplinkToProcess();
        if (!TextUtils.isEmpty(deeplinkToProcess)) {
            // Marked processed before navigating so that the next state emission does not open the
            // same deeplink again.
            viewModel.markDeeplinkProcessed();

            Deeplink deeplink = new Deeplink(deeplinkToProcess);
            DeeplinkNavigator.navigate(getActivity2(), deeplink);

            return;
        }

        // Shows or hides the loading spinner according to state.getIsLoading.
        runWithServiceFragment((activity, fragment) -> {
            applyLoadingState(state, activity, fragment);
        });

        // Hides the keyboard on every render, including renders caused by typing.
        KeyboardUtil.hideKeyboard(getBinding().scrollView);

        final ExperimentDataCenter edc = ExperimentDataCenter.getInstance();
        // Without cart split, the second input, its hint and the button under it are shown, and
        // the containers of the cart-split layout are hidden.
        if (!edc.isCartSplitAvailable()) {
            ViewExtensionsKt.setVisibleAll(
                getBinding().secondInput,
                getBinding().secondHint,
                getBinding().subtitleText
            );

            ViewExtensionsKt.setGoneAll(
                getBinding().secondContainer,
                getBinding().footerContainer,
                getBinding().firstContainer
            );
        }

        if (edc.isGiftCardsEnabled() && state.getShouldShowAppliedCommerceCashCodePopup()) {
            // The popup flag is cleared before the dialog is shown, so a later render does not
            // show the popup twice.
            viewModel.markAppliedCommerceCashCodePopupShown();
            showGiftCardDialog(state.getMessage().getText(), state.getSubtitle().getText());
            ViewExtensionsKt.setGone(getBinding().firstHint);
        } else {
            updateOfferViews(state);
        }

        updateInputErrors(state);
    }

    private void showGiftCardDialog(String message, String subtitle) {
        EventLogger.TrackingEvent.IMPRESSION_MOBILE_GIFT_CARD_REDEEM_POPUP.send();

        // The dialog is shown by the host activity through pushFragment rather than by this
        // fragment.
        pushFragment(new BaseFragment.ActivityCallback<PromoCodeActivity>() {
            @Override
            public void accept(@NonNull PromoCodeActivity baseActivity) {
                baseActivity.showDialog(AppliedCommerceCashCodeDialogFragment.Companion.newInstance(
                    message,
                    subtitle
                ));
            }
        });
    }

    private void showReplaceOfferDialog(ApplyPromoCodeViewState state) {
        ReplaceOfferConfirmationDialogSpec dialogSpec = state.getReplaceOfferConfirmationDialogSpec();

        // Converts each text spec in the state's dialog spec into a text view state for the
        // confirmation dialog.
        ConfirmationDialogViewState confirmationDialogViewState = new ConfirmationDialogViewState(
            TextViewBindingsKt.toTextViewState(dialogSpec.getTitleTextSpec()),
            TextViewBindingsKt.toTextViewState(dialogSpec.getDescriptionTextSpec()),
            TextViewBindingsKt.toTextViewState(dialogSpec.getConfirmTextSpec()),
            TextViewBindingsKt.toTextViewState(dialogSpec.getCancelTextSpec())
        );

        ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment(confirmationDialogViewState);

        // Observed with the view lifecycle. The state captured here is the one at the time the
        // dialog was shown, so Confirm applies that state's promo code.
        confirmationDialogFragment.getActions().observe(getViewLifecycleOwner(), (action) -> {
             onConfirmationResult(state, confirmationDialogFragment, action);
        });

        confirmationDialogFragment.show(
            getChildFragmentManager(),
            ConfirmationDialogFragment.Companion.getTAG()
        );
    }

    private void showErrorDialog() {
        MultiButtonDialogFragment<BaseActivity> dialogFragment =
                MultiButtonDialogFragment.createErrorDialog(getString(R.string.apply_promo_code_failure_header), null);

        // Both a button result and a dismissal close the whole screen.
        getActivity2().showDialogWithListener(dialogFragment, new BaseDialogFragment.ResultListener() {
            @Override
            public void onResult(@NonNull BaseDialogFragment fragment, int resultCode, @NonNull Bundle data) {
                getActivity2().closeScreen();
            }

            @Override
            public void onDismissed(@NonNull BaseDialogFragment fragment) {
                getActivity2().closeScreen();
            }
        });
    }

    private void updateInputErrors(ApplyPromoCodeViewState state) {
        final ExperimentDataCenter edc = ExperimentDataCenter.getInstance();

        // Update input errors
        if (edc.isCartSplitAvailable()) {
            // With cart split, an error shows the first container and hides the footer. When there
            // is no error the footer and the second icon appear only if there is a message. The
            // first icon likewise shows only when the message is non-empty.
            if (state.getIsErrored()) {
                getBinding().footerContainer.setVisibility(View.GONE);
                getBinding().firstContainer.setVisibility(View.VISIBLE);
                getBinding().firstIcon.setVisibility(
                    state.getMessage().isEmpty() ? View.GONE : View.VISIBLE
                );
            } else {
                getBinding().footerContainer.setVisibility(
                    state.getMessage().isEmpty() ? View.GONE : View.VISIBLE
                );
                getBinding().secondIcon.setVisibility(
                    state.getMessage().isEmpty() ? View.GONE : View.VISIBLE
                );
                getBinding().firstContainer.setVisibility(View.GONE);
            }
            getBinding().firstInput.setErrored(state.getIsErrored());
            // Refreshes the drawable state right after setErrored so that the input's look is
            // recomputed.
            getBinding().firstInput.refreshDrawableState();
        } else {
            // The hint colour changes only when there is a message: red for an error, otherwise
            // black_60.
            if (!state.getMessage().isEmpty()) {
                getBinding().secondHint.setTextColor(
                    getResources().getColor(
                        state.getIsErrored() ? R.color.warning_red : R.color.black_60
                    )
                );
            }
            getBinding().secondInput.setErrored(state.getIsErrored());
            getBinding().secondInput.refreshDrawableState();
        }
    }

    private void updateOfferViews(ApplyPromoCodeViewState state) {
        final ExperimentDataCenter edc = ExperimentDataCenter.getInstance();

        // Update offer views
        if (edc.isCartSplitAvailable()) {
            if (state.getShouldShowReplacePromoDialog()) {
                // Shows the dialog only if none with this tag is attached yet, so repeated renders
                // do not stack dialogs.
                if (getChildFragmentManager().findFragmentByTag(
                        ConfirmationDialogFragment.Companion.getTAG()) == null) {
                    showReplaceOfferDialog(state);
                }
            } else {
                if (state.getIsErrored()) {
                    // An error message goes to the first label. A success message goes to the
                    // first hint, with the subtitle in the footer.
                    TextViewBindingsKt.bindTextView(
                        getBinding().firstLabel, state.getMessage()
                    );
                } else {
                    TextViewBindingsKt.bindTextView(
                        getBinding().firstHint, state.getMessage()
                    );
                    TextViewBindingsKt.bindTextView(
                        getBinding().footerText, state.getSubtitle()
                    );
                }
            }
        } else {
            // Without cart split, the message is shown in the second hint, or the hint is hidden.
            ViewExtensionsKt.setTextOrHide(getBinding().secondHint, state.getMessage().getText());
        }
    }

    public void onReady() {
    }

    public void onRetry() {
    }

    @Override
    protected void onBindingReady(@NonNull ScrollFormBinding binding) {
        EventLogger.TrackingEvent.IMPRESSION_APPLY_PROMO_PAGE.send();
        if (ExperimentDataCenter.getInstance().isCartSplitAvailable()) {
            EventLogger.TrackingEvent.IMPRESSION_APPLY_PROMO_OFFER_SCREEN.send();
        }

        // The screen width is read once and used as the scroll distance at which the action bar is
        // fully faded.
        final int screenWidth = ScreenUtils.getScreenWidth(getActivity());

        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            onScrollChanged(binding, screenWidth);
        });

        // Applies an all-caps filter to the first input.
        ViewExtensionsKt.setAllCapsFilter(binding.firstInput);

        final ExperimentDataCenter edc = ExperimentDataCenter.getInstance();
        // With gift cards on, the hints and the input placeholder use the gift-card wording.
        if (edc.isGiftCardsEnabled()) {
            binding.fourthHint.setText(R.string.gift_card_apply_promo_code_modal_hint);
            binding.thirdHint.setText(R.string.cart_gift_card_modal_title);
            binding.firstInput.setHint(R.string.apply_promo_code_gift_card_hint);
        }

        // Scoped to the activity, so the state outlives this fragment's views and is shared with
        // anything that uses the same activity.
        ApplyPromoCodeViewModel viewModel = ViewModelProviders.of(
            getActivity2(),
            new ViewModelFactory(CrashReporter.INSTANCE)
        ).get(ApplyPromoCodeViewModel.class);
        this.viewModel = viewModel;
        // Set before state is observed, giving the view model a message to use for errors.
        viewModel.setDefaultError(getString(R.string.apply_promo_code_failure_toast));
        // A replace-offer dialog left from an earlier view (restored after rotation) has no
        // observer and no texts; it is closed so that the state shows a working one.
        Fragment oldDialog = getChildFragmentManager().findFragmentByTag(
                ConfirmationDialogFragment.Companion.getTAG());
        if (oldDialog instanceof DialogFragment) {
            ((DialogFragment) oldDialog).dismiss();
        }
        // Observed with the fragment's own lifecycle, not the view lifecycle; render is called for
        // each new state.
        viewModel.getState().observe(this, (state) -> render(state));

        // Either apply button submits the text of its own input once it is non-empty.
        subscription = Observable.merge(
                RxView.clicks(binding.titleText)
                    .map(x -> getPromoCodeText(binding, x)),
                RxView.clicks(binding.subtitleText)
                    .map(x -> getGiftCodeText(binding, x))
            )
            .filter(input -> isNotEmpty(input))
            .doOnNext(click -> trackApplyClick(click))
            .subscribe(
                viewModel::applyPromoCode,
                error -> onError(error)
            );

        // Editing the first input while the state is errored asks the view model to clear the
        // error.
        getBinding().firstInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final ApplyPromoCodeViewState state = viewModel.getState().getValue();
                if (state.getIsErrored()) {
                    viewModel.dismissDialog();
                }
            }
        });

        // Same as above for the second input, so editing either field clears an error.
        getBinding().secondInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final ApplyPromoCodeViewState state = viewModel.getState().getValue();
                if (state.getIsErrored()) {
                    viewModel.dismissDialog();
                }
            }
        });
    }

    @Override
    protected @NonNull ScrollFormBinding createBinding() {
        // Inflates the binding with the fragment's layout inflater; onBindingReady then receives
        // it.
        return ScrollFormBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        // Disposing stops the click stream from calling the view model after the fragment is gone.
        // Setting it to null makes a repeated call harmless.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        super.onDestroy();
    }
}
