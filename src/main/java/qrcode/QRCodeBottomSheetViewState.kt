/*
 * The defaults describe a state with no spec, no loading and no error.
 */
package qrcode

data class QRCodeBottomSheetViewState(
        val bottomSheetSpec: QRCodeBottomSheetSpec? = null,
        val isLoading: Boolean = false,
        val isErrored: Boolean = false
)
