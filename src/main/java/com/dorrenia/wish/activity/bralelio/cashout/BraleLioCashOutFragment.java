/*
 * Drives the cash-out form. It reads the CashoutInfo from the hosting activity, fills the texts,
 * shows a row for each PayPal or Wish Cash option, and re-runs updateButtonStates on every edit of
 * the amount field so that only rows whose minimum the amount meets are enabled. Tapping withdraw
 * opens an email verification dialog when the selected option has no default account id, and a
 * confirmation dialog otherwise. Those dialogs' listeners call back into onEmailVerified and
 * requestCashOut, which hands the amount to the service fragment; it answers through showResult or
 * showError. The fields cashOutInfo and selectedMethod hold the state every step reads.
 */
package com.dorrenia.wish.activity.bralelio.cashout;

import analytics.EventLogger;

import androidx.viewbinding.ViewBinding;
import app.binding.RadioFormBinding;
import app.cashout.model.CashoutInfo;
import app.cashout.model.CashoutOption;
import app.cashout.model.CashoutPaymentMethod;
import app.cashout.model.BraleLioCashOutConfirmModalSpec;
import app.fonts.FieldValues;

import crashreporting.CrashReporter;

import pickup.SnackbarBottomSheet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.text.ThemedEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

public class BraleLioCashOutFragment extends UiFragment<BraleLioCashOutActivity> {
    /**
     * Assigned from the activity's Intent extra in initialize; its option list is replaced in
     * onEmailVerified. Most methods read it without a null check.
     */
    private CashoutInfo cashOutInfo;
    private ThemedTextView titleText;
    private ThemedTextView descriptionText;
    private ThemedTextView noteText;
    private ThemedEditText amountInput;
    private View wishCashRow;
    private View paypalRow;
    private AppCompatRadioButton wishCashRadio;
    private ThemedTextView cashOutButton;
    private AppCompatRadioButton paypalRadio;
    /**
     * The option a withdraw request will use. It is set by selectPaymentMethod or during row
     * setup, and cleared by updateButtonStates when the checked radio's method becomes disabled.
     */
    private CashoutOption selectedMethod;

    @Override
    protected void initialize() {
        // refreshViews below dereferences cashOutInfo, so this callback has to have run by the
        // time that call is made.
        pushFragment(new BaseFragment.ActivityCallback<BraleLioCashOutActivity>() {
            @Override
            public void accept(@NonNull BraleLioCashOutActivity braleLioCashOutActivity) {
                cashOutInfo = braleLioCashOutActivity.getCashOutInfoExtra();
            }
        });

        titleText = (ThemedTextView) findViewById(R.id.engagement_reward_cash_out_title_text);
        descriptionText = (ThemedTextView) findViewById(R.id.engagement_reward_cash_out_description_text);
        noteText = (ThemedTextView) findViewById(R.id.engagement_reward_cash_out_note_text);

        refreshViews();
    }

    CashoutInfo getCashOutInfo() {
        return cashOutInfo;
    }

    /**
     * Called on first show and again after email verification brings new options. Each call logs
     * the page impression, re-finds the form views, then sets up rows, the withdraw button and the
     * amount field in that order. The amount field goes last so its updateButtonStates call sees
     * the selectedMethod the row setup chose.
     */
    private void refreshViews() {
        logImpression(cashOutInfo.getPageEventInfo() == null ? null :
                cashOutInfo.getPageEventInfo().getImpressionEvent());

        titleText.setText(cashOutInfo.getAmountText());
        descriptionText.setText(cashOutInfo.getRemainingText());
        noteText.setText(cashOutInfo.getOptionsHeader());

        amountInput = (ThemedEditText) findViewById(R.id.engagement_reward_cash_out_amount_input);
        wishCashRadio = (AppCompatRadioButton) findViewById(R.id.engagement_reward_cash_out_radio_wishcash);
        paypalRadio = (AppCompatRadioButton) findViewById(R.id.engagement_reward_cash_out_radio_paypal);
        cashOutButton = (ThemedTextView) findViewById(R.id.engagement_reward_cash_out_button);
        wishCashRow = findViewById(R.id.engagement_reward_cash_out_wishcash_row);
        paypalRow = findViewById(R.id.engagement_reward_cash_out_paypal_row);

        setupPaymentMethods();
        setupFooterLink();
        setupAmountInput();
    }

    @Override
    @NonNull
    protected ViewBinding createViewBinding() {
        RadioFormBinding binding = RadioFormBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void restoreImages() {
    }

    @Override
    public void releaseImages() {
    }

    private void setupAmountInput() {
        // The hint shows zero with two fraction digits in the default locale's format. The key
        // listener admits only digits and that locale's decimal separator, so no sign or grouping
        // characters can be typed.
        amountInput.setHint(new DecimalFormat("0.00").format(0.0));
        amountInput.setKeyListener(DigitsKeyListener.getInstance("0123456789" +
                DecimalFormatSymbols.getInstance().getDecimalSeparator()));
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshButtons();
            }
        });

        updateButtonStates();
    }

    private void updateButtonStates() {
        // False for empty or unparsable text, because getEnteredAmount returns 0 in both cases.
        final boolean hasAmount = getEnteredAmount() > 0;

        boolean enablePayPal = false;
        boolean enableWishCash = false;

        // Each method's flag is set by the option of that method seen last in the list. Example: a
        // PayPal minimum of 5 with an amount of 3 leaves PayPal disabled, while a Wish Cash
        // minimum of 1 enables Wish Cash.
        for (CashoutOption option : cashOutInfo.getCashoutOptions()) {
            final double enteredAmount = getEnteredAmount();

            if (option.getPaymentMethod() == CashoutPaymentMethod.PAYPAL) {
                enablePayPal = enteredAmount >= option.getMinCashoutAmount();
            }

            if (option.getPaymentMethod() == CashoutPaymentMethod.WISH_CASH) {
                enableWishCash = enteredAmount >= option.getMinCashoutAmount();
            }
        }

        // A disabled method loses its checked radio and the current selection. A Wish Cash
        // selection made by setupWishCashRow without checking its radio is not cleared by this
        // branch.
        if (!enableWishCash && wishCashRadio.isChecked()) {
            selectedMethod = null;
            wishCashRadio.setChecked(false);
        }

        if (!enablePayPal && paypalRadio.isChecked()) {
            selectedMethod = null;
            paypalRadio.setChecked(false);
        }

        setViewEnabled(wishCashRow, enableWishCash);
        setViewEnabled(paypalRow, enablePayPal);
        // The button needs a positive amount, some selection and at least one enabled method.
        // Whether the selected method itself meets its minimum is checked later, in
        // onCashOutClicked.
        setViewEnabled(cashOutButton, hasAmount && selectedMethod != null && (enablePayPal || enableWishCash));
    }

    private double getEnteredAmount() {
        // Empty text yields 0 without parsing; text that fails to parse yields 0 through
        // parseAmount's default.
        if (!TextUtils.isEmpty(FieldValues.getText(amountInput))) {
            return parseAmount(FieldValues.getText(amountInput), 0);
        }
        return 0;
    }

    private double parseAmount(@NonNull String amountStr, double defaultValue) {
        try {
            // Uses the default locale's number format, matching the separator the key listener
            // allows. parse reads the longest numeric prefix, so "12.5.3" in a dot locale gives
            // 12.5. A lone separator throws ParseException, which is reported and mapped to the
            // default.
            Number num = NumberFormat.getNumberInstance().parse(amountStr);
            return num != null ? num.doubleValue() : defaultValue;
        } catch (ParseException e) {
            CrashReporter.INSTANCE.recordException(e);
            return defaultValue;
        }
    }

    private void setViewEnabled(@NonNull View view, boolean enabled) {
        view.setClickable(enabled);
        view.setEnabled(enabled);
        // Disabled views are dimmed to half opacity and stop responding to taps, so a disabled
        // row's click listener does not fire.
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    private void setupWishCashRow(@NonNull CashoutOption cashOutOption) {
        wishCashRow.setVisibility(View.VISIBLE);
        // Makes Wish Cash the selected method as soon as its row exists, even though its radio
        // stays unchecked, unless PayPal is the checked method.
        if (!paypalRadio.isChecked()) {
            selectedMethod = cashOutOption;
        }
        final ThemedTextView wishCashTitle = (ThemedTextView) findViewById(R.id.engagement_reward_cash_out_wishcash_title);
        wishCashTitle.setText(cashOutOption.getName());
        wishCashRow.setOnClickListener(view -> {
            selectPaymentMethod(cashOutOption);
        });
    }

    private void setupPaypalRow(@NonNull CashoutOption cashOutOption) {
        paypalRow.setVisibility(View.VISIBLE);
        // Only keeps PayPal selected when its radio is already checked, as happens when
        // refreshViews rebuilds rows after verification. In that case selectedMethod is rebound to
        // the fresh option object.
        if (paypalRadio.isChecked()) {
            selectedMethod = cashOutOption;
        }

        final ThemedTextView titleTextView = (ThemedTextView) findViewById(R.id.engagement_reward_cash_out_paypal_title);
        titleTextView.setText(cashOutOption.getName());
        paypalRow.setOnClickListener(view -> {
            onPaypalRowClick(cashOutOption, view);
        });

        final ThemedTextView paypalSetupButton = (ThemedTextView) findViewById(R.id.engagement_reward_paypal_setup_button);
        final ThemedTextView paypalDetailsText = (ThemedTextView) findViewById(R.id.engagement_reward_paypal_details_text);

        // With a saved account, details show the account name in green and the button reads as
        // edit. Without one, a grey caption and an add-email action are shown. The button opens
        // email verification in both cases.
        if (cashOutOption.getDefaultPaymentAccount() != null) {
            paypalDetailsText.setText(cashOutOption.getDefaultPaymentAccount().getDisplayName());
            paypalSetupButton.setText(R.string.engagement_reward_paypal_edit);
            paypalSetupButton.setVisibility(View.VISIBLE);
            paypalDetailsText.setTextColor(getResources().getColor(R.color.green));
        } else {
            paypalDetailsText.setText(R.string.engagement_reward_paypal_email_caption);
            paypalDetailsText.setTextColor(getResources().getColor(R.color.grey4));
            paypalSetupButton.setVisibility(View.VISIBLE);
            paypalSetupButton.setText(R.string.engagement_reward_paypal_email_action);
        }

        paypalSetupButton.setOnClickListener(view -> {
            onPaypalSetupClick(cashOutOption, view);
        });
    }

    /**
     * Only PayPal and Wish Cash options get a row. The order of options matters because
     * setupWishCashRow takes the selection only while the PayPal radio is unchecked.
     */
    private void setupPaymentMethods() {
        for (CashoutOption option : cashOutInfo.getCashoutOptions()) {
            if (option.getPaymentMethod() == CashoutPaymentMethod.PAYPAL) {
                setupPaypalRow(option);
            }

            if (option.getPaymentMethod() == CashoutPaymentMethod.WISH_CASH) {
                setupWishCashRow(option);
            }
        }
    }

    private void setupFooterLink() {
        cashOutButton.setText(cashOutInfo.getWithdrawButtonText());
        cashOutButton.setOnClickListener(this::onCashOutButtonClick);
    }

    private void confirmCashOut(@NonNull CashoutOption option, @NonNull String accountId) {
        // Goes through pushFragment so the dialog is started from the hosting activity.
        pushFragment(activity -> showConfirmDialog(option, accountId, activity));
    }

    private void showConfirmDialog(CashoutOption option, String accountId, BraleLioCashOutActivity activity) {
        BaseDialogFragment<?> dialogFragment =
                buildConfirmDialog(option.getCashoutModalInfo());
        logImpression(cashOutInfo.getConfirmModalEventInfo() == null ? null :
                cashOutInfo.getConfirmModalEventInfo().getImpressionEvent());

        // The listener carries the option and account id, so a confirm tap submits with the values
        // chosen when the dialog opened.
        activity.startDialogForResult(dialogFragment, new ConfirmDialogListener(this, dialogFragment, option, accountId));
    }

    private void onCashOutButtonClick(View view) {
        logImpression(cashOutInfo.getPageEventInfo() == null ? null :
                cashOutInfo.getPageEventInfo().getButtonWithdrawClickEvent());
        onCashOutClicked();
    }

    @NonNull
    private BaseDialogFragment<?> buildConfirmDialog(@NonNull BraleLioCashOutConfirmModalSpec cashOutConfirmModalSpec) {
        ArrayList<MultiButtonItem> buttons = new ArrayList<>();
        final MultiButtonItem confirmButton = new MultiButtonItem(
                ConfirmDialogListener.ACTION_CONFIRM_CASHOUT,
                cashOutConfirmModalSpec.getButtonConfirm(),
                R.color.white,
                R.drawable.alert_blue_button_bg,
                MultiButtonItem.IconType.DRAWABLE,
                MultiButtonItem.ButtonStyle.DEFAULT);
        buttons.add(confirmButton);

        // The confirm button is always added; a cancel button only when the spec has cancel text.
        // Their ids are the action codes ConfirmDialogListener compares against.
        if (cashOutConfirmModalSpec.getButtonCancel() != null) {
            final MultiButtonItem cancelButton = new MultiButtonItem(
                    ConfirmDialogListener.ACTION_CANCEL,
                    cashOutConfirmModalSpec.getButtonCancel(),
                    R.color.primary,
                    0,
                    MultiButtonItem.IconType.NONE,
                    MultiButtonItem.ButtonStyle.TEXT_ONLY);
            buttons.add(cancelButton);
        }

        // The amount is read from the field at build time, when withdraw was tapped, and every
        // "$$" in the title is replaced with it formatted in the modal's currency.
        final String formattedString = WishLocalizedCurrencyValue.formatInCurrency(
                getEnteredAmount(), cashOutConfirmModalSpec.getCurrencyCode(), true);
        final String title = cashOutConfirmModalSpec.getTitle().replace("$$", formattedString);

        return new MultiButtonDialogFragment.Builder<>()
                .setTitle(title)
                .setMessage(cashOutConfirmModalSpec.getMessage())
                .hideXButton()
                .setButtons(buttons)
                .build();
    }

    private void showEmailVerificationDialog(CashoutOption option, BraleLioCashOutActivity activity) {
        activity.startDialogForResult(BraleLioEmailVerificationDialogFragment.newInstance(option), new EmailVerificationListener(this));
    }

    private void requestEmailVerification(@NonNull CashoutOption option) {
        pushFragment(activity -> showEmailVerificationDialog(option, activity));
    }

    void onEmailVerified(BraleLioEmailVerificationDialogFragment.SuccessResult result) {
        // A null result means the dialog's result could not be extracted; it is reported and the
        // form stays as it was. Otherwise a success sheet is shown, the verified options replace
        // the old ones and the whole form is rebuilt so the PayPal row shows the new account.
        if (result == null) {
            CrashReporter.INSTANCE.recordException(new Exception("Failed to parse verification result"));
        } else {
            pushFragment(activity -> showVerificationDialog(result, activity));
            cashOutInfo.setCashoutOptions(result.getOptions());
            refreshViews();
        }
    }

    void requestCashOut(@NonNull CashoutOption selectedMethod, @NonNull String accountId) {
        // Called by ConfirmDialogListener on confirm; runWithServiceFragment supplies the activity
        // and service fragment that sendCashOutRequest needs.
        runWithServiceFragment((BraleLioCashOutActivity activity, BraleLioCashOutServiceFragment serviceFragment) -> sendCashOutRequest(accountId, selectedMethod, activity, serviceFragment));
    }

    private void onCashOutClicked() {
        // Refreshes states first so a stale checked selection is cleared, then checks the selected
        // method's own minimum. Example: a minimum of 10 with an amount of 7.5 returns without
        // showing any dialog.
        updateButtonStates();
        if (selectedMethod == null || getEnteredAmount() < selectedMethod.getMinCashoutAmount()) {
            return;
        }

        final String accountId = selectedMethod.getDefaultPaymentAccount() == null ? null :
                selectedMethod.getDefaultPaymentAccount().getId();
        // An empty or missing default account id sends the user to email verification instead of
        // confirmation.
        boolean needsEmailVerification = TextUtils.isEmpty(accountId);
        if (needsEmailVerification) {
            requestEmailVerification(selectedMethod);
        } else {
            confirmCashOut(selectedMethod, accountId);
        }
    }

    private void sendCashOutRequest(String accountId, CashoutOption selectedMethod, BraleLioCashOutActivity activity, BraleLioCashOutServiceFragment serviceFragment) {
        final double enteredAmount = getEnteredAmount();
        // The amount is re-read here, and zero shows a generic error instead of submitting.
        // Double.toString sends it with a dot and no locale formatting, so 12.5 becomes "12.5".
        if (enteredAmount == 0) {
            showError(getString(R.string.something_went_wrong));
        } else {
            serviceFragment.submitCashOut(Double.toString(enteredAmount), accountId, selectedMethod.getPaymentMethod());
        }
    }

    private static void showResultDialog(String title, String message, BraleLioCashOutActivity activity) {
        SnackbarBottomSheet.create(activity)
                .setTitle(title)
                .setMessage(message)
                .setOnDismissListener(activity::finish)
                .show();
    }

    private static void showVerificationDialog(BraleLioEmailVerificationDialogFragment.SuccessResult result, BraleLioCashOutActivity activity) {
        SnackbarBottomSheet.create(activity)
                .setTitle(result.getSuccessTitle())
                .setMessage(result.getSuccessMessage())
                .show();
    }

    public void showError(@NonNull String message) {
        pushFragment(activity -> showMessageDialog(message, activity));
    }

    private static void showMessageDialog(String message, BraleLioCashOutActivity activity) {
        activity.startDialog(MultiButtonDialogFragment.createErrorDialog(message));
    }

    private void selectPaymentMethod(@NonNull CashoutOption cashOutOption) {
        selectedMethod = cashOutOption;
        // Keeps exactly one radio checked: any option that is not PayPal checks Wish Cash.
        final boolean isPayPalSelected = cashOutOption.getPaymentMethod() == CashoutPaymentMethod.PAYPAL;
        paypalRadio.setChecked(isPayPalSelected);
        wishCashRadio.setChecked(!isPayPalSelected);
        logImpression(cashOutInfo.getPageEventInfo() == null ? null :
                cashOutInfo.getPageEventInfo().getButtonOptionEvent());
        // May at once undo the choice just made if the amount is below that method's minimum.
        updateButtonStates();
    }

    public void showResult(@NonNull String title, @NonNull String message) {
        pushFragment(activity -> showResultDialog(title, message, activity));
    }

    private void onPaypalSetupClick(CashoutOption cashOutOption, View view) {
        EventLogger.TrackingEvent.CLICK_WISH_PARTNER_CASH_OUT_PAYPAL_SETUP_ACCOUNT.send();
        requestEmailVerification(cashOutOption);
    }

    private void onPaypalRowClick(CashoutOption cashOutOption, View view) {
        selectPaymentMethod(cashOutOption);
    }

    private void refreshButtons() {
        updateButtonStates();
    }

    /**
     * Null events, produced when event info is absent, are skipped. It is package-visible so
     * ConfirmDialogListener can log through it.
     */
    void logImpression(Integer impressionEvent) {
        if (impressionEvent != null) {
            EventLogger.logEvent(impressionEvent);
        }
    }
}
