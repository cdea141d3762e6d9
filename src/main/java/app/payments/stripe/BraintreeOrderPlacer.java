/*
 * Places a cart order through a card payment processor and carries it through any 3-D Secure or
 * risk challenge the server asks for. placeOrder and placeOrderWithToken wait for the host's
 * payment clients and obtain a payment nonce. The order then goes either to Overflow or to
 * BraintreeOrderService. A successful reply that requires action goes to prepareRiskFlow, which
 * runs the 3-D Secure flow and completes the transaction in submitNonce. A failed reply that asks
 * for a challenge goes through startThreeDsChallenge and runRiskCheck to the cart fragment.
 * Outcomes are reported mainly through notifySuccess and notifyFailure, though a few failure
 * branches in placeOrderWithToken build their OrderResult themselves.
 */
package app.payments.stripe;

import analytics.EventLogger;

import app.analytics4.PaymentAnalytics;

import app.api.request.ServiceRegistry;

import app.cart.timer.CartContext;

import app.callbacks.ClientsCallback;

import app.device.JsonArrays;

import app.payment2.ThreeDSecureFlow;

import app.popup.CheckoutErrorSpec;

import app.startup.LogFacade;

import app.ui.extensions.ApiResponseParser;

import app.dradara.PaymentResult;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.api.model.CompleteBraintreePaymentResponse;
import com.dorrenia.wish.api.model.WishCachedBillingInfo;
import com.dorrenia.wish.api.model.WishCreditCardInfo;
import com.dorrenia.wish.api.model.WishUserBillingInfo;
import com.dorrenia.wish.api.model.thinbanner.ErrorInfo;
import com.dorrenia.wish.api.service.standalone.BraintreeCompleteService;
import com.dorrenia.wish.api.service.standalone.BraintreeOrderService;
import com.dorrenia.wish.api.service.standalone.ThreeDsResponse;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.payments.ralroren.ThreeDSManager;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

import kotlin.Unit;

import app.billing.BillingInfoCache;
import com.dorrenia.wish.R;

import payments.PaymentClients;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BraintreeOrderPlacer extends PlaceOrderHandler implements ThreeDsHandler {
    /**
     * Supplies the order and completion services; it is created once, in the constructor, and used
     * for every call this placer makes.
     */
    private ServiceRegistry serviceProvider;
    /**
     * When true, sendPaymentRequest hands the order to Overflow instead of calling
     * BraintreeOrderService itself.
     */
    private final boolean useSdkFlow;
    /**
     * Read only when constructing the Overflow delegate.
     */
    private final int sourceType;

    public BraintreeOrderPlacer(PlaceOrderHost host, boolean useSdk, int sourceType) {
        super(host);
        this.serviceProvider = new ServiceRegistry();
        this.useSdkFlow = useSdk;
        this.sourceType = sourceType;
    }

    /**
     * Only a CartActivity can host the risk check, through its service fragment, a
     * CartServiceFragment. On any other activity the error from the failed order call is reported
     * unchanged.
     */
    private void runRiskCheck(CompleteBraintreePaymentResponse response, String token,
                              SuccessCallback successCallback, ErrorCallback errorCallback,
                              ErrorInfo errorInfo, BaseActivity activity) {
        if (activity instanceof CartActivity) {
            CartServiceFragment fragment = (CartServiceFragment) activity.getServiceFragment();
            // The handler keeps the first reply, token, callbacks and original error, so the
            // challenge result can either finish the transaction or report that original error.
            fragment.showRiskChallenge(response.getRiskResponse(),
                     new ThreeDsResultHandler(fragment, response, token, successCallback, errorCallback, errorInfo));
        } else {
            notifyFailure(errorInfo.getErrorMessage(), errorInfo.getErrorCode(),
                     errorInfo.getErrorSpec(), errorCallback);
        }
    }


    /**
     * Adapter for the completion service's success lambda: it reports the returned transaction id
     * as the order token and returns null as the Unit value.
     */
    private Unit onTokenSuccess(SuccessCallback onSuccess, String transactionId) {
        notifySuccess(transactionId, onSuccess);
        return null;
    }


    /**
     * Adapter for the completion service's failure lambda; the message, code and spec go to
     * notifyFailure unchanged, and null is returned as the Unit value.
     */
    private Unit onTokenFailure(ErrorCallback onError, String message, Integer code,
                               CheckoutErrorSpec errorSpec) {
        notifyFailure(message, code, errorSpec, onError);
        return null;
    }
    /**
     * Handles a successful order call. When the reply says action is required, the order is not
     * finished and goes to prepareRiskFlow for 3-D Secure; otherwise its transaction id is
     * reported as the order token. The token here is the nonceValue that sendPaymentRequest passed
     * in.
     */
    private void handleAuthResponse(String token, SuccessCallback successCallback, ErrorCallback errorCallback, CompleteBraintreePaymentResponse response) {
        if (response.getRequiresAction()) {
            prepareRiskFlow(response, token, successCallback, errorCallback);
        }
        else {
            notifySuccess(response.getTransactionId(), successCallback);
        }
    }


    /**
     * Handles a failed order call. A JSON body, when present, is parsed to see whether the server
     * asks for a challenge. The original message, code and spec are wrapped in an ErrorInfo so
     * that a later failure of the challenge can still report them. A null body, no challenge or
     * any exception while parsing reports the original error as it came.
     */
    private void handleChallengeResponse(String token, SuccessCallback successCallback, ErrorCallback errorCallback,
                                         String message, int errorCode, CheckoutErrorSpec errorSpec, JSONObject response) {
        try {
            if (response != null) {
                CompleteBraintreePaymentResponse rProductSpec = ApiResponseParser.parseBraintreeResponse(response);
                // A null challengeRequired counts as false; checking it first avoids unboxing a
                // null Boolean. A challenge also needs ThreeDSManager to be initialized.
                if (rProductSpec.getChallengeRequired() != null  && rProductSpec.getChallengeRequired() && ThreeDSManager.INSTANCE.isInitialized()) {
                    startThreeDsChallenge(rProductSpec, new ErrorInfo(errorCode, message, errorSpec), token, successCallback, errorCallback);
                }
                else {
                    notifyFailure(message, errorCode, errorSpec,errorCallback );
                }
            }
            else {
                notifyFailure(message, errorCode, errorSpec,errorCallback );
            }
        } catch (Exception e) {
            // A parse failure is only logged; the caller still receives the original order error
            // below.
            LogFacade.error("Exception - Err Code: " + errorCode + "Err Msg: " + message);
            notifyFailure(message, errorCode, errorSpec,errorCallback );
        }
    }


    /**
     * Completes the transaction named in the first reply with the 3-D Secure nonce. The nonce is
     * null when no activity was available. getCartType() must not be null here, since
     * getValue() is called on it.
     */
    private void submitNonce(@NonNull CompleteBraintreePaymentResponse rProductSpec, String token, @NonNull SuccessCallback successCallback,
                                    @NonNull ErrorCallback errorCallback, String nonceValue, boolean termsAccepted) {

        BraintreeCompleteService braintreeCompleteService = serviceProvider.getService(BraintreeCompleteService.class);
        // The transaction id comes from the first reply. The result goes straight to notifySuccess
        // or notifyFailure through the two adapters above.
        braintreeCompleteService.completeWithNonce(rProductSpec.getTransactionId(), nonceValue, token, termsAccepted,
                getCartType().getValue(),
                (value) ->onTokenSuccess(successCallback, value),
                (message, errorCode, errorSpec) ->onTokenFailure(errorCallback, message, errorCode, errorSpec));


    }

    /**
     * Sends the order once the nonce step has finished. nonceValue is the nonce from
     * requestPaymentResult, or null when that failed. token is the nonce from tokenizing a card,
     * or null. A matching cached card nonce travels separately as cardNonceString.
     */
    private void sendPaymentRequest(@NonNull SuccessCallback successCallback, @NonNull ErrorCallback errorCallback,
                                    String nonceValue, String token){
        // Stays null unless the cached billing info matches the default card.
        String cardNonceString = null;
        WishUserBillingInfo billingInfo = host.getCartContext().getBillingInfo();
        CartContext cartContext = host.getCartContext();
        // Reuse the cached card nonce only when it belongs to the current default card
        if (billingInfo != null && billingInfo.getDefaultCreditCardInfo(cartContext.getPaymentProcessor()) != null &&
                BillingInfoCache.getInstance().getCachedBillingInfo() != null &&
                cartContext.getShippingInfo() != null) {
            WishCreditCardInfo creditCardInfo = billingInfo.getDefaultCreditCardInfo(cartContext.getPaymentProcessor());
            WishCachedBillingInfo cachedBillingInfo = BillingInfoCache.getInstance().getCachedBillingInfo();
            // Example: a default card ending 4242 and cached info ending 4242 reuse the cached
            // nonce. A cache ending 1111, or a null last-four on either side, leaves
            // cardNonceString null.
            if (creditCardInfo != null && creditCardInfo.getLastFourDigits() != null
                    && cachedBillingInfo.getLastFourDigits() != null
                    && creditCardInfo.getLastFourDigits().equals(cachedBillingInfo.getLastFourDigits())) {
                cardNonceString = cachedBillingInfo.getCardNonceString();
                // Clearing right after reading makes the cached nonce single-use, whichever branch
                // follows.
                cachedBillingInfo.clearNonce();
            }
        }
        // With useSdkFlow, Overflow is given the host, this placer, sourceType and both callbacks.
        if (useSdkFlow) {
            new Overflow(host, this, sourceType).placeOrder(successCallback, errorCallback);
        } else {
            BraintreeOrderService braintreeService = serviceProvider.getService(BraintreeOrderService.class);
            // The seventh argument is passed as null. Both reply handlers receive nonceValue as
            // their token, which later reaches submitNonce or the 3-D Secure submission.
            braintreeService.placeOrder(host.getCartContext().getCartId(), cardNonceString,
                    token, host.getCartContext().getCountryCode(), nonceValue,
                    host.getCartContext().getCartType().getValue(),
                    null, host.getCartContext().getPromoCode(),
                    (response) -> handleAuthResponse(nonceValue, successCallback, errorCallback, response),
                    (message, errorCode, errorSpec, response) -> handleChallengeResponse(nonceValue, successCallback, errorCallback, message, errorCode, errorSpec, response));
        }
    }

    /**
     * Defers the 3-D Secure step until the host has payment clients. If the clients cannot be
     * loaded, the failure carries no message, so notifyFailure reports the generic error text with
     * code 0.
     */
    private void prepareRiskFlow(@NonNull CompleteBraintreePaymentResponse rProductSpec, String token, @NonNull SuccessCallback successCallback, @NonNull ErrorCallback errorCallback) {
        host.addFragmentCallback(new ClientsCallback() {
            @Override
            public void onClientsLoaded(@NonNull PaymentClients clients) {
                tokenizeAndSubmit(rProductSpec, clients, token, successCallback, errorCallback);
            }

            @Override
            public void onFailure() {
                notifyFailure(null, 0, null, errorCallback);
            }
        });
    }


    private void tokenizeAndSubmit(
            CompleteBraintreePaymentResponse rProductSpec,
            @NonNull PaymentClients clients,
            String token,
            @NonNull SuccessCallback successCallback,
            @NonNull ErrorCallback errorCallback) {
        // Without an activity the 3-D Secure flow is skipped, and the transaction is completed at
        // once with a null nonce and termsAccepted false.
        if (host.getActivity()== null) {
            submitNonce(rProductSpec, token, successCallback, errorCallback, null, false);
        } else {
            // The flow starts from the nonce and amount in the first reply. Its resulting nonce
            // and terms flag come back through resumeSubmitNonce.
            ThreeDSecureFlow.startThreeDSecure(rProductSpec.getNonce(), rProductSpec.getAmount(), host.getActivity(), clients, (nonce, termsAccepted) -> resumeSubmitNonce(rProductSpec, token, successCallback, errorCallback, nonce, termsAccepted));
        }
    }

    /**
     * When there is no activity or no risk response, the error from the failed order call is
     * reported.
     */
    private void startThreeDsChallenge(CompleteBraintreePaymentResponse response,ErrorInfo errorInfo, String token,
                                       @NonNull SuccessCallback successCallback, @NonNull ErrorCallback errorCallback) {
        if (host.getActivity() != null) {
            if (response.getRiskResponse() != null) {
                // runRiskCheck runs only once the host can supply the activity, which decides
                // whether a cart fragment is available.
                host.runWithFragment((activity) ->
                    runRiskCheck(response, token, successCallback, errorCallback, errorInfo, activity)
                );
                // Returning here keeps the original error from being reported while the challenge
                // is pending.
                return;
            }
        }
        notifyFailure(errorInfo.getErrorMessage(), errorInfo.getErrorCode(),
                 errorInfo.getErrorSpec(), errorCallback);
    }


    /**
     * Sends the challenge's PaRes value, with the first reply's transaction id, through the cart
     * fragment, tagged with the BRAINTREE processor. The listener turns the fragment's result into
     * notifySuccess with the payment id, or notifyFailure with the server's error.
     */
    private void launchThreeDsChallenge(CartServiceFragment cartFragment,CompleteBraintreePaymentResponse rProductSpec,
                                        String token, @NonNull String rawPaResponse,
                                        @NonNull SuccessCallback successCallback, @NonNull ErrorCallback errorCallback) {
        cartFragment.submitThreeDsResult(ThreeDSManager.PaymentProcessor.BRAINTREE, rawPaResponse,
                rProductSpec.getTransactionId(), null, token, null, new TransactionResultListener(){

                    @Override
                    public void onFailure(String message, int errorCode, CheckoutErrorSpec errorSpec) {
                        notifyFailure(message, errorCode, errorSpec, errorCallback);
                    }

                    @Override
                    public void onSuccess(@NonNull String paymentId) {
                        notifySuccess(paymentId, successCallback);
                    }
                });
    }

    /**
     * Null when the host has no cart context, so each caller must check the result before using
     * it.
     */
    private CartContext.PaymentCategory getCartType() {
        CartContext cartContext = host.getCartContext();
        return cartContext == null ? null : cartContext.getCartType();
    }

    /**
     * Tracking extras holding cart_type when it is known; an empty map otherwise, never null.
     */
    @NonNull
    private Map<String, String> buildCartTypeParams() {
        Map<String, String> params = new HashMap<>();
        CartContext.PaymentCategory cartType = getCartType();
        if (cartType != null) {
            params.put("cart_type", cartType.toString());
        }
        return params;
    }

    /**
     * Shared failure path: it hides progress, logs the failure event, then calls onError. A null
     * message is replaced by the generic error_text string. A null errorSpec leaves the popup
     * fields of the result unset.
     */
    private void notifyFailure(String message, int errorCode, CheckoutErrorSpec errorSpec,
                               @NonNull ErrorCallback errorCallback) {
        host.hideProgress();
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_ORDER_FAILURE.sendWithExtras(buildCartTypeParams());

        String resolvedMessage = (message != null) ? message : WishApplication.getApplication().getString(R.string.error_text);
        OrderResult result = new OrderResult();
        result.message = resolvedMessage;
        result.errorCode = errorCode;
        result.applyErrorInfo(errorSpec);
        errorCallback.onError(this, result);
    }

    /**
     * Shared success path. resetCheckout drops the cached billing info before the success event is
     * logged and the caller is told of the order.
     */
    private void notifySuccess(@NonNull String orderToken, @NonNull SuccessCallback successCallback) {
        host.hideProgress();
        resetCheckout();
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_ORDER_SUCCESS.sendWithExtras(buildCartTypeParams());
        OrderResult result = new OrderResult();
        result.orderToken = orderToken;
        successCallback.onSuccess(this, result);
    }

    /**
     * Passes the 3-D Secure flow's nonce and terms flag on to submitNonce unchanged.
     */
    private void resumeSubmitNonce(CompleteBraintreePaymentResponse rProductSpec, String token,
                                   @NonNull SuccessCallback successCallback,
                                   @NonNull ErrorCallback errorCallback, String nonceValue,
                                   boolean termsAccepted) {
        submitNonce(rProductSpec, token, successCallback, errorCallback, nonceValue, termsAccepted);
    }

    /**
     * Entry point for a 3-D Secure response handed in from outside. A response without a payment
     * reply returns at once, and neither callback is called. Otherwise the payment result's nonce
     * becomes the token for prepareRiskFlow, which waits for the clients a second time. The token
     * is null when the result is a Failure or the clients fail to load.
     */
    @Override
    public void authenticate(@NonNull ThreeDsResponse threeDsResponse,@NonNull SuccessCallback successCallback, @NonNull ErrorCallback errorCallback) {
        CompleteBraintreePaymentResponse rProductSpec = threeDsResponse.getBraintreeResponse();
        if (rProductSpec == null) {
            return;
        }
        host.addFragmentCallback(new ClientsCallback() {
            @Override
            public void onClientsLoaded(@NonNull PaymentClients clients) {
                clients.requestPaymentResult((paymentResult) -> {
                    // A result that is neither Success nor Failure triggers nothing.
                    if (paymentResult instanceof PaymentResult.Success) {
                        String token = ((PaymentResult.Success) paymentResult).getNonce();
                        prepareRiskFlow(rProductSpec, token, successCallback, errorCallback);
                    } else if (paymentResult instanceof PaymentResult.Failure){
                        prepareRiskFlow(rProductSpec, null, successCallback, errorCallback);
                    }
                    return null;
                });
            }

            @Override
            public void onFailure() {
                prepareRiskFlow(rProductSpec, null, successCallback, errorCallback);
            }
        });
    }

    /**
     * Logs the place-order click with cart_type, then takes the token path with no card token,
     * which requests a payment result instead of tokenizing a card. Needs a non-null cart context
     * and cart type, since toString() is called on it directly.
     */
    @Override
    public void placeOrder(SuccessCallback successCallback, ErrorCallback errorCallback) {
        HashMap<String, String> cartTypeParam = new HashMap<String, String>();
        cartTypeParam.put("cart_type", host.getCartContext().getCartType().toString());
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_ORDER.sendWithExtras(cartTypeParam);
        placeOrderWithToken(successCallback, errorCallback, null);
    }

    /**
     * Shows progress, then waits for payment clients. With a null or empty token the nonce comes
     * from requestPaymentResult. Otherwise the card token is tokenized first, and both the
     * tokenized nonce and the payment result's nonce go to sendPaymentRequest.
     */
    @Override
    public void placeOrderWithToken(SuccessCallback successCallback, ErrorCallback errorCallback, String token) {
        Map<String, String> cartTypeParam = new HashMap<>();
        // Used only by onFailure below; the other branches log through buildCartTypeParams or
        // their own extras.
        cartTypeParam.put("cart_type", host.getCartContext().getCartType().toString());
        host.showProgress();

        host.addFragmentCallback(new ClientsCallback() {
            @Override
            public void onClientsLoaded(@NonNull PaymentClients clients) {
                if (token == null || token.isEmpty()) {
                    clients.requestPaymentResult((paymentResult) -> {
                        if (paymentResult instanceof PaymentResult.Success) {
                            PaymentResult.Success success = (PaymentResult.Success) paymentResult;
                            String nonceValue = success.getNonce();
                            sendPaymentRequest(successCallback, errorCallback, nonceValue, null);
                        }else if (paymentResult instanceof PaymentResult.Failure){
                            // A failed payment result still places the order, with no nonce.
                            sendPaymentRequest(successCallback, errorCallback, null, null);
                        }
                        return null;
                    });
                }
                else {
                    clients.tokenizeCard(token, (status, nonce, error) -> {
                        if (status && nonce != null) {
                            clients.requestPaymentResult((paymentResult) -> {
                                if (paymentResult instanceof PaymentResult.Success) {
                                    PaymentResult.Success successResult = (PaymentResult.Success) paymentResult;
                                    // The tokenized card nonce is passed as the token argument,
                                    // next to the payment result's nonce.
                                    sendPaymentRequest(successCallback, errorCallback, successResult.getNonce(), nonce);
                                }else if (paymentResult instanceof PaymentResult.Failure) {
                                    // This branch reports directly rather than through
                                    // notifyFailure. errorCode stays 0, and the message is the
                                    // failure's own, with no generic fallback.
                                    PaymentResult.Failure failureResult = (PaymentResult.Failure) paymentResult;
                                    OrderResult result = new OrderResult();
                                    result.message = failureResult.getError().getMessage();
                                    host.hideProgress();
                                    EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_ORDER_FAILURE.sendWithExtras(buildCartTypeParams());
                                    errorCallback.onError(BraintreeOrderPlacer.this, result);
                                }
                                return null;
                            });
                        }
                        else {
                            // Tokenization failed or returned no nonce. The SDK error message, if
                            // any, goes into the analytics extras and the result, and errorCode is
                            // set to 19. The failure event is logged with these extras, which hold
                            // no cart_type.
                            Map<String, String> extras = new HashMap<String, String>();
                            OrderResult result = new OrderResult();
                            if (error != null) {
                                extras.put("error_message", error.getMessage());
                            }
                            PaymentAnalytics.log(PaymentAnalytics.Event.NATIVE_BRAINTREE_TOKENIZE_CARD,
                                    PaymentAnalytics.Status.BRAINTREE_SDK_ERROR,
                                    extras);
                            result.message = error != null ? error.getMessage() : null;
                            result.errorCode = 19;
                            EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_ORDER_FAILURE.sendWithExtras(extras);
                            host.hideProgress();
                            errorCallback.onError(BraintreeOrderPlacer.this, result);
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                // The clients could not be loaded, so the generic error text is reported with
                // errorCode left at 0.
                host.hideProgress();
                EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_ORDER_FAILURE.sendWithExtras(cartTypeParam);
                String errorText = WishApplication.getApplication().getString(R.string.error_text);
                OrderResult result = new OrderResult();
                result.message = errorText;
                errorCallback.onError(BraintreeOrderPlacer.this, result);
            }
        });
    }

    /**
     * Receives the outcome of the risk challenge shown by the cart fragment. It holds everything
     * needed to finish the order or report the original error afterwards.
     */
    class ThreeDsResultHandler implements ChallengeResponseListener {
        final CartServiceFragment fragment;
        final CompleteBraintreePaymentResponse response;
        final String token;
        final SuccessCallback successCallback;
        final ErrorCallback errorCallback;
        final ErrorInfo errorInfo;

        ThreeDsResultHandler(CartServiceFragment fragment,
                             CompleteBraintreePaymentResponse response, String token,
                             SuccessCallback successCallback, ErrorCallback errorCallback,
                             ErrorInfo errorInfo) {
            this.fragment = fragment;
            this.response = response;
            this.token = token;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
            this.errorInfo = errorInfo;
        }

        @Override
        public void onSuccess(@NonNull JSONObject pResponse) {
            // A missing PaRes key yields the empty default, which is handled like an empty value:
            // the original order error is reported.
            String rawPaResponse = JsonArrays.getString(pResponse, "PaRes", "");
            if (!TextUtils.isEmpty(rawPaResponse)) {
                launchThreeDsChallenge(fragment, response, token, rawPaResponse,
                        successCallback, errorCallback);
            } else {
                notifyFailure(errorInfo.getErrorMessage(), errorInfo.getErrorCode(),
                        errorInfo.getErrorSpec(), errorCallback);
            }
        }

        @Override
        public void onFailure() {
            // A failed challenge reports the error from the original order call, not one from the
            // challenge.
            notifyFailure(errorInfo.getErrorMessage(), errorInfo.getErrorCode(),
                    errorInfo.getErrorSpec(), errorCallback);
        }
    }
}
