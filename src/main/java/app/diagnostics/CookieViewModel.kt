/*
 * Keeps an editable map of developer cookies in LiveData and writes every change to
 * LoginPreferences under persistentCookieKeys; loadCookies reads that stored map back. The
 * instance methods update the LiveData first and then store its current map. The companion helpers
 * edit the stored map directly and never touch the LiveData.
 */
package app.diagnostics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.device.LoginPreferences

class CookieViewModel : ViewModel() {
    /**
     * Matches any character that is not a digit, a word character or a space, so a key such as
     * "a-b" is rejected.
     */
    private val cookieNameFilter = Regex("[^\\d\\w ]")

    private val cookieState: MutableLiveData<QaCookieViewState> = MutableLiveData()

    fun setCookie(newKey: String, newValue: String) {
        val state = cookieState.value ?: QaCookieViewState()
        val containsInvalid = cookieNameFilter.containsMatchIn(newKey)
        val cookies = state.cookies.toMutableMap()

        // An invalid key leaves the map unchanged, but the state is still published with
        // showInvalidText set and then persisted.
        if (!containsInvalid) {
            cookies[newKey] = newValue
        }

        // LiveData's setValue must run on the main thread, so these methods have to be called from
        // it.
        cookieState.setValue(
            state.copy(cookies = cookies,
                showInvalidText = containsInvalid)
        )

        persistCookieKeys()
    }

    fun getCookieState(): LiveData<QaCookieViewState> = cookieState

    fun clearCookies() {
        cookieState.setValue(QaCookieViewState())
        persistCookieKeys()
    }

    fun removeCookie(key: String) {
        // Does nothing when no state has been published yet.
        val state = cookieState.value ?: return
        val cookies = state.cookies.toMutableMap()
        cookies.remove(key)
        cookieState.setValue(state.copy(cookies = cookies))
        persistCookieKeys()
    }

    fun loadCookies() {
        cookieState.setValue(
            QaCookieViewState(LoginPreferences.readMap(persistentCookieKeys),
                showInvalidText = false)
        )
    }

    private fun persistCookieKeys() {
        val state = cookieState.value
        LoginPreferences.writeMap(persistentCookieKeys, state?.cookies)
    }

    companion object {
        /** Where the developer settings' cookies are kept; the API's cookie jar sends them with each request. */
        const val persistentCookieKeys = "cookieKeys"

        fun saveCookie(key: String, value: String) {
            val cookies = LoginPreferences.readMap(persistentCookieKeys)
            cookies[key] = value
            LoginPreferences.writeMap(persistentCookieKeys, cookies)
        }

        fun deleteCookie(key: String) {
            val cookies = LoginPreferences.readMap(persistentCookieKeys)
            cookies.remove(key)
            LoginPreferences.writeMap(persistentCookieKeys, cookies)
        }
    }
}
