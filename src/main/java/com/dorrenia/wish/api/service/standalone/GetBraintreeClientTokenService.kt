package com.dorrenia.wish.api.service.standalone

import app.api.request.SingleRequestManager

/** The Braintree client-token request of a screen; its owner only cancels it when released. */
class GetBraintreeClientTokenService : SingleRequestManager()
