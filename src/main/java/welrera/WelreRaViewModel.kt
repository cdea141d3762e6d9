/*
 * Extends the filtered feed view model with a gate on playback state. While no state is set,
 * refresh loads info from the repository into LiveData. Once the state is PLAYING, refresh and the
 * item check go to the feed delegate. The companion picks a weighted random angle and maps angles
 * to multipliers.
 */
package welrera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.valderix.WelreRaInfoRepository
import app.feed.state.FilteredFeedViewState
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api.model.WishFilter
import crashreporting.CrashReporter
import feed.state2.FeedViewModelDelegate
import feed.state2.FilteredFeedViewModel
import kotlin.random.Random

class WelreRaViewModel(
    private val delegate: FeedViewModelDelegate<FilteredFeedViewState>,
    filter: WishFilter,
    private val service: WelreRaInfoRepository = WelreRaInfoRepository(),
) : FilteredFeedViewModel(delegate, filter) {
    private val _valdeRixInfo: MutableLiveData<WishValdeRixInfo?> = MutableLiveData()
    val valdeRixInfo: LiveData<WishValdeRixInfo?> = _valdeRixInfo

    /**
     * Changed only through setPlaybackState. Null makes refresh fetch info and makes hasItems
     * return false.
     */
    private var playbackState: ValdeRixView.AccessState? = null

    /**
     * Both callbacks write the same LiveData, so observers see null after a failure as well as
     * before any result arrives.
     */
    private fun fetchValdeRixInfo() {
        service.fetchWelreRaInfo(
            onSuccess = {
                _valdeRixInfo.value = it
            },
            onFailure = {
                _valdeRixInfo.value = null
            }
        )
    }

    override fun hasItems(): Boolean {
        // False with no state and true for any state other than PLAYING. For PLAYING it returns
        // the delegate's answer.
        return playbackState != null && (playbackState != ValdeRixView.AccessState.PLAYING || delegate.hasItems())
    }

    fun setPlaybackState(state: ValdeRixView.AccessState?) {
        playbackState = state
    }

    override fun refresh() {
        // Any non-null state other than PLAYING leaves refresh doing nothing.
        when (playbackState) {
            ValdeRixView.AccessState.PLAYING -> {
                delegate.refresh()
            }
            null -> fetchValdeRixInfo()
            else -> {
                // no-op
            }
        }
    }

    /**
     * Cancels pending repository work before the base class clears.
     */
    override fun onCleared() {
        service.cancel()
        super.onCleared()
    }

    companion object {
        /**
         * Angles not in the map are reported to CrashReporter and fall back to 10. For example,
         * 180 gives 50 and 90 gives 10.
         */
        fun getMultiplierForAngle(angle: Int): Long {
            val multipliers = mapOf(
                60 to 100,
                120 to 75,
                180 to 50,
                240 to 20,
                300 to 10
            )

            return (multipliers[angle] ?: run {
                CrashReporter.recordException(IllegalStateException("$angle is not a valid angle"))
                10
            }).toLong()
        }

        /**
         * The weights sum to 1000, so bucket falls in 0 to 999. The running bounds 600, 850, 975,
         * 990 and 1000 choose the angle: bucket 700 passes 600 but is below 850, giving 120. This
         * makes 60 come up for 600 of every 1000 buckets.
         */
        fun pickRandomAngle(): Int {
            val angles = listOf(60, 120, 180, 240, 300)
            val weights = listOf(600, 250, 125, 15, 10)
            val total = weights.sum()
            val bucket = Random.nextInt(total)
            var count = 0

            for (i in weights.indices) {
                count += weights[i]
                if (bucket < count) {
                    return angles[i]
                }
            }

            // If the loop finds no bound above the bucket, the value is reported and 60 is
            // returned.
            CrashReporter.recordException(
                IllegalStateException(
                    "Blitz Buy returned invalid random result $bucket"
                )
            )
            return 60
        }
    }
}
