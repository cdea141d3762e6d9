package com.dorrenia.wish.business.infra.authentication.google

import app.attrs.AppContextHolder
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Holds the Google sign-in client for the options that the login last configured; the app
 * disconnects it when it goes to the background, and the next configure builds a new one.
 */
class GoogleAuthManager private constructor() {
    var client: GoogleSignInClient? = null
        private set

    fun configure(options: GoogleSignInOptions) {
        client = GoogleSignIn.getClient(AppContextHolder.getContext(), options)
    }

    fun disconnect() {
        client = null
    }

    companion object {
        private val instance = GoogleAuthManager()

        @JvmStatic
        fun getInstance(): GoogleAuthManager = instance
    }
}
