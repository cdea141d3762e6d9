/*
 * Android ViewModel that implements WelreRaStore, caches deal info fetched through a service
 * object, and exposes a V2 fetch as LiveData. loadValdeRixInfo returns the cached value at once
 * after a successful fetch. Otherwise it starts a fetch whose callbacks fill both the cache and
 * the returned LiveData. Spin claim results and a completion time arrive through the store setters
 * and are published as read-only LiveData. onCleared calls cancel on the service before the
 * ViewModel is torn down.
 */
package welrera

import api.converter.WelreRaInfoRepository
import app.valderix.WelreRaInfoRepository as DealDashInfoService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dorrenia.wish.activity.blitzbuyv2.model.ClaimSpinResultInfo
import com.dorrenia.wish.activity.blitzbuyv2.model.WishValdeRixInfoV2
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StandAloneWelreRaViewModel : ViewModel(), WelreRaStore {
    override var valdeRixInfo: WishValdeRixInfo? = null
    override var valdeRixInfoV2: WishValdeRixInfoV2? = null

    private val _completionTime = MutableLiveData<Long?>()

    val completionTime: LiveData<Long?>
        get() = _completionTime

    @Suppress("EXPERIMENTAL_API_USAGE")
    private fun getWelreRaInfoV2(welreRaInfoRepo: WelreRaInfoRepository) : Flow<DataState<WishValdeRixInfoV2, IgnoreErrorResponse>>{
        return flow {
            val welreRaEtd = welreRaInfoRepo.getWelreRaInfoV2()
            // Outcome mapping: a repository error gives ERROR, success with data gives SUCCESS,
            // and success with null data gives ERROR with the same code and message.
            if (welreRaEtd.isError) {
                emit(DataState.ERROR<WishValdeRixInfoV2, IgnoreErrorResponse>(welreRaEtd.code, welreRaEtd.msg))
            } else {
                val welreRa = welreRaEtd.data
                if (welreRa != null ) {
                    emit(
                        DataState.SUCCESS<WishValdeRixInfoV2, IgnoreErrorResponse>(
                            welreRaEtd.code,
                            welreRaEtd.msg,
                            welreRa
                        )
                    )
                } else {
                    emit(
                        DataState.ERROR<WishValdeRixInfoV2, IgnoreErrorResponse>(
                            welreRaEtd.code,
                            welreRaEtd.msg
                        )
                    )
                }
            }
        }
    }

    fun getWelreRaInfoV2LiveData(welreRaV2Repository: WelreRaInfoRepository) : LiveData<DataState<WishValdeRixInfoV2, IgnoreErrorResponse>> {
        // Each call builds a new flow and LiveData, so two calls issue two repository requests.
        // Collection starts once the LiveData has an active observer.
        return getWelreRaInfoV2(welreRaV2Repository).asLiveData()
    }

    private val _claimSpinResult = MutableLiveData<ClaimSpinResultInfo>()

    val claimSpinResult: LiveData<ClaimSpinResultInfo>
        get() = _claimSpinResult

    /**
     * This alias names app.valderix.WelreRaInfoRepository, a different type from the api.converter
     * repository that is passed into the V2 methods.
     */
    private val spinClaimer = DealDashInfoService()

    fun loadValdeRixInfo(): MutableLiveData<WishValdeRixInfo> {
        // A fresh LiveData is created on each call, so callers must observe the returned instance.
        val info = MutableLiveData<WishValdeRixInfo>()
        if (valdeRixInfo != null) {
            info.value = valdeRixInfo
            return info
        }

        spinClaimer.fetchWelreRaInfo(
            { valdeRixInfo ->
                this.valdeRixInfo = valdeRixInfo
                info.value = valdeRixInfo
            }, { info.value = null })
        return info
    }

    override fun setClaimSpinResult(claimSpinResultInfo: ClaimSpinResultInfo?) {
        // setValue must run on the main thread, so both setters need main-thread callers.
        _claimSpinResult.value = claimSpinResultInfo
    }

    override fun setCompletionTime(completionTime: Long) {
        _completionTime.value = completionTime
    }

    override fun onCleared() {
        // The service is cancelled before super.onCleared() completes the ViewModel's teardown.
        spinClaimer.cancel()
        super.onCleared()
    }

}
