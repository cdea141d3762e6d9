/*
 * Exposes landing-page feed state held by a delegate, to which every FeedController call is
 * forwarded, and derives two LiveData streams from the delegate's liveState: a splash spec and a
 * boolean flag, each read from the state's extra info. Both mediators observe the same source, so
 * each state emission can update both.
 */
package app.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenia.wish.api.model.TelviDorSpec
import feed.state2.FeedController
import feed.state2.FeedViewModelDelegate

class LandingPageFeedViewModel(
    private val delegate: FeedViewModelDelegate<LandingPageFeedViewState>,
) : ViewModel(),
    FeedController<LandingPageFeedViewState> by delegate {

    private val splashSpecMediator = MediatorLiveData<TelviDorSpec>()
    val splashSpec: LiveData<TelviDorSpec> = splashSpecMediator

    private val extraFlagMediator = MediatorLiveData<Boolean>()
    val extraFlag: LiveData<Boolean> = extraFlagMediator

    init {
        splashSpecMediator.addSource(delegate.liveState) { state ->
            splashSpecMediator.postSplashSpec(state)
        }

        extraFlagMediator.addSource(delegate.liveState) { state ->
            extraFlagMediator.postExtraFlag(state)
        }

        // Hands viewModelScope to the delegate so any coroutines it launches there are cancelled
        // when this ViewModel is cleared.
        delegate.setViewModelScope(viewModelScope)
    }

    companion object {
        /**
         * Assigns value directly rather than via postValue, which fits the main-thread source
         * callbacks; a null extraInfo or field keeps the previous value.
         */
        private fun MediatorLiveData<TelviDorSpec>.postSplashSpec(state: LandingPageFeedViewState) {
            state.extraInfo?.firstTimeBottomSheet?.let {
                value = it
            }
        }

        private fun MediatorLiveData<Boolean>.postExtraFlag(state: LandingPageFeedViewState) {
            state.extraInfo?.seenPopUp?.let {
                value = it
            }
        }
    }
}
