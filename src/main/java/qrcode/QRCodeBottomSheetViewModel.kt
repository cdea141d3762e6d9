/*
 * Loads a QR code bottom sheet and exposes progress as LiveData. loadQRCodeBottomSheet first sets
 * a loading state, then requests the spec in viewModelScope. The result replaces the loading state
 * with either the spec or an error state.
 */
package qrcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenia.wish.api.service.standalone.QrCodeBottomSheetService
import kotlinx.coroutines.launch

class QRCodeBottomSheetViewModel : ViewModel() {
    private val mutableViewState = MutableLiveData<QRCodeBottomSheetViewState>()
    private val service = QrCodeBottomSheetService()
    val viewState: LiveData<QRCodeBottomSheetViewState>
        get() = mutableViewState

    fun loadQRCodeBottomSheet(extraParams: Map<String, String>) {
        // Set before the request starts, so observers see the loading state ahead of any result.
        mutableViewState.value = QRCodeBottomSheetViewState(isLoading = true)
        viewModelScope.launch {
            val result = service.requestQrCode(extraParams)
            val qrCodeBottomSheetSpec = result.data
            // A successful result with no data is still treated as an error.
            if (result.isSuccess && qrCodeBottomSheetSpec != null) {
                this@QRCodeBottomSheetViewModel.mutableViewState.value =
                    QRCodeBottomSheetViewState(
                        bottomSheetSpec = qrCodeBottomSheetSpec
                    )
            } else {
                mutableViewState.value =
                    QRCodeBottomSheetViewState(
                        isErrored = true,
                    )
            }
        }
    }
}
