package com.dorrenia.wish.api.service.standalone

import app.api.request.SingleRequestManager

/**
 * A no-op service.
 */
class NoOpService : SingleRequestManager()
