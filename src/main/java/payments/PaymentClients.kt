package payments

/**
 * The payment clients that a payment host hands to its ClientsCallback once they are loaded
 * (callers also name it BraintreeClients).
 */
class PaymentClients
