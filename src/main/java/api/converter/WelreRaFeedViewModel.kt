/*
 * Extends a filtered feed view model with spin-wheel state. It fetches wheel info and claims spin
 * results through an optional repository, and it turns spinner specs into wedge view states with
 * loaded bitmaps, exposing each result as LiveData. The playback state passed to setPlayerState
 * decides how hasItems and refresh behave: while it is null, hasItems reports false and refresh
 * only enables spinning. A null repository makes both network calls do nothing. updateSpinState
 * and getWedgeAngle map a spin index to a mode and to a wheel angle.
 */
package api.converter

import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import api.converter.SpinWheelStates.PlaybackState
import api.converter.SpinWheelStates.SpinMode
import app.attrs.ImageLoaders
import app.device.TimeParts
import app.feed.state.FilteredFeedViewState
import app.wheel.WheelWedgesViewState
import com.dorrenia.wish.activity.blitzbuyv2.model.ClaimSpinResultInfo
import com.dorrenia.wish.activity.blitzbuyv2.model.SpinnerItemSpecs
import com.dorrenia.wish.activity.blitzbuyv2.model.WishValdeRixInfoV2
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import crashreporting.CrashReporter
import feed.state2.FeedViewModelDelegate
import feed.state2.FilteredFeedViewModel
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class WelreRaFeedViewModel(
    private val delegate: FeedViewModelDelegate<FilteredFeedViewState>,
    filter: WishFilter,
    private val welreRaInfoV2Repository: WelreRaInfoRepository?,
) :
    FilteredFeedViewModel(delegate, filter) {

    private val wedgeSpecsLive = MutableLiveData<List<WheelWedgesViewState>>()
    private val claimSpinResultLive = MutableLiveData<ClaimSpinResultInfo>()
    private val disposables = CompositeDisposable()
    /**
     * Starts false, and refresh sets it true only while no playback state has been set.
     */
    private val canSpinLive = MutableLiveData<Boolean>().apply { value = false }
    private var playerState: PlaybackState? = null
    /**
     * Stays NO_STATE until updateSpinState picks a mode from the spinner specs.
     */
    private var spinState: SpinMode = SpinMode.NO_STATE

    companion object {
        // Angle in degrees for the given spin result index; unknown indexes are reported and map to 0.
        fun getWedgeAngle(spinIndex: Int): Int {
            // Index 0 maps to 240, and each later index up to 4 subtracts 60, reaching 0. Index 5
            // wraps to 300. The map is rebuilt on every call.
            val wedgeAngleMap = mapOf(
                0 to 240,
                1 to 180,
                2 to 120,
                3 to 60,
                4 to 0,
                5 to 300,
            )

            // An index outside 0..5, such as 6 or -1, is recorded with the crash reporter rather
            // than thrown, and the wheel falls back to 0 degrees.
            return wedgeAngleMap[spinIndex] ?: run {
                CrashReporter.recordException(
                    IllegalStateException("$spinIndex is not a valid spin result Index")
                )
                0
            }
        }
    }

    override fun hasItems(): Boolean {
        val currentState = playerState
        // No playback state yet means no items. Any state other than PLAYING counts as having
        // items, and only PLAYING defers to the delegate's feed.
        return (currentState != null
                && (currentState != PlaybackState.PLAYING
                || delegate.hasItems()))
    }

    fun claimWelreRaSpinResult() {

        // Runs on viewModelScope's main dispatcher, so claimSpinResultLive is set directly. A null
        // repository or a response without data leaves the previous value in place.
        viewModelScope.launch {
            val result = welreRaInfoV2Repository?.claimSpinResult()
            if (result != null) {
                result.data?.let {
                    claimSpinResultLive.value = it
                }
            }
        }
    }

    fun getWelreRaInfoV2Data(): LiveData<DataState<WishValdeRixInfoV2, IgnoreErrorResponse>> {
        // Each call builds a new cold flow, so each returned LiveData issues its own request once
        // observed. A null repository completes the flow with nothing emitted. A non-error
        // response with null data is emitted as ERROR with that response's code and message.
        return (flow<DataState<WishValdeRixInfoV2, IgnoreErrorResponse>> {
            val response = welreRaInfoV2Repository?.getWelreRaInfoV2() ?: return@flow
            if (response.isError) {
                emit(DataState.ERROR(response.code, response.msg))
            } else {
                response.data?.let {
                    emit(DataState.SUCCESS(response.code, response.msg, it))
                } ?: run {
                    emit(DataState.ERROR(response.code, response.msg))
                }
            }
        }).asLiveData()
    }

    fun getClaimSpinResultLive(): LiveData<ClaimSpinResultInfo> {
        return claimSpinResultLive
    }

    fun getWedgeSpecsLive(): LiveData<List<WheelWedgesViewState>> {
        return wedgeSpecsLive
    }

    fun getSpinState(): SpinMode {
        return spinState
    }

    fun getCanSpinLive(): LiveData<Boolean> {
        return canSpinLive
    }

    fun totalElapsedSeconds(timeLapsed: Long, referenceTime: Long): Long {
        // Adds the whole seconds passed since referenceTime, an elapsedRealtime reading in
        // milliseconds. convert truncates, so timeLapsed 10 with 2500 ms elapsed gives 12.
        return timeLapsed + TimeUnit.SECONDS.convert(
            SystemClock.elapsedRealtime() - referenceTime,
            TimeUnit.MILLISECONDS
        )
    }

    fun loadWheelWedgesSpecs(spinnerItemSpecs: ArrayList<SpinnerItemSpecs>, context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            val wedgeSpecList = arrayListOf<WheelWedgesViewState>()
            // Every spec yields exactly one wedge, in input order. A non-empty URL and colour get
            // a bitmap, and an empty one gets a null image. A null URL, or a null colour with a
            // URL, falls to the run branch with a null image.
            spinnerItemSpecs.forEach { spinnerItem ->
                spinnerItem.wedgeImageUrl?.let { wedgeImageUrl ->
                    spinnerItem.backgroundColor?.let { backgroundColor ->
                        if (wedgeImageUrl.isNotEmpty() && backgroundColor.isNotEmpty()) {
                            // The bitmap loads on the IO dispatcher and is awaited at once, so
                            // images load one at a time and the list keeps spec order.
                            val wedgeImage = async {
                                withContext(Dispatchers.IO) {
                                    ImageLoaders.loadBitmap(context, wedgeImageUrl)
                                }
                            }
                            wedgeSpecList.add(
                                WheelWedgesViewState(
                                    backgroundColor,
                                    wedgeImage.await(),
                                    spinnerItem.wedgeDisplayNameSpec,
                                ),
                            )
                        } else {
                            wedgeSpecList.add(
                                WheelWedgesViewState(
                                    spinnerItem.backgroundColor,
                                    null,
                                    spinnerItem.wedgeDisplayNameSpec,
                                ),
                            )
                        }
                    }
                } ?: run {
                    wedgeSpecList.add(
                        WheelWedgesViewState(
                            spinnerItem.backgroundColor,
                            null,
                            spinnerItem.wedgeDisplayNameSpec,
                        ),
                    )
                }
            }

            // Published once, after every bitmap in the loop has loaded.
            wedgeSpecsLive.value = wedgeSpecList
        }
    }

    // True when the last play happened after local midnight today.
    fun wasPlayedToday(lastPlayedTime: String?): Boolean {
        var wasPlayedToday = false
        lastPlayedTime?.let {
            val lastPlayedDate = TimeParts.parseIsoDate(it)
            val today = Date()
            val cal = Calendar.getInstance()
            cal.time = today
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            val todayMidnight = cal.time

            // The comparison is strict, so a play stamped exactly at midnight counts as before
            // today. A date TimeParts returns as null also gives false.
            if (lastPlayedDate != null && lastPlayedDate.time > todayMidnight.time) {
                wasPlayedToday = true
            }
        }

        return wasPlayedToday
    }

    fun setPlayerState(state: PlaybackState?) {
        playerState = state
    }

    fun updateSpinState(spinIndex: Int, spinnerItemSpecs: ArrayList<SpinnerItemSpecs>) {
        // An index past the end, such as 6 with six specs, yields NO_STATE. Otherwise the spec's
        // type is converted to Int and mapped by SpinMode.fromType.
        spinState = if (spinnerItemSpecs.size > spinIndex) {
            SpinMode.fromType(spinnerItemSpecs[spinIndex].type.toInt())
        } else {
            SpinMode.NO_STATE
        }
    }

    override fun refresh() {
        val currentState = playerState
        // PLAYING reloads the delegate's feed, a null state only enables spinning, and any other
        // state does nothing.
        if (currentState == PlaybackState.PLAYING) {
            delegate.refresh()
        } else if (currentState == null) {
            canSpinLive.value = true
        }
    }

    override fun onCleared() {
        // Disposes any Rx subscriptions held in the composite before the superclass cleanup runs.
        disposables.dispose()

        super.onCleared()
    }
}
