/*
 * Declares a SingleRequestManager subclass that adds no members of its own.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.SingleRequestManager

class NoOpService2 : SingleRequestManager()
