/*
 * Turns the manager's shared cart spec into an AlnoRoViewState and layers the add-to-cart updating
 * flag onto it as isLoading. A null spec starts a cart fetch, which first shows a bare loading
 * state. The success result is discarded, while a failure marks the current state as errored.
 * Because the view state is a MediatorLiveData, its sources are observed only while it has active
 * observers.
 */
package app.alnoro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api.model.RotatingAlnoRoSpec
import com.dorrenia.wish.api.service.standalone.GetCartService
import config.ExperimentDataCenter
import lansalix.InstantAddToCartManager

class AlnoRoViewModel : ViewModel() {
    private val service: GetCartService = GetCartService()

    private val viewState =
        MediatorLiveData<AlnoRoViewState>().apply {
            addSource(AlnoRoManager.getCartSpecData(), FunctionObserver {
                if (it != null) {
                    val rotatingAlnoRoSpecs = mutableListOf<RotatingAlnoRoSpec>()

                    // The animated text leads the rotation only when the spec asks to rotate and
                    // either experiment is on, and the server-provided rotating specs follow it.
                    // Example: the text plus two rotating specs gives three entries, with the text
                    // first.
                    if (it.shouldRotateMessage && (ExperimentDataCenter.isAlnoRoV2Enabled()
                            || ExperimentDataCenter.isAlnoRoLogoutEnabled())) {
                        it.flatRateShippingAnimatedTextSpec?.let { animatedTextSpec ->
                            rotatingAlnoRoSpecs.add(
                                RotatingAlnoRoSpec(animatedTextSpec)
                            )
                        }
                    }

                    it.rotatingAlnoRoSpecs?.let { alnoroSpecs ->
                        rotatingAlnoRoSpecs.addAll(alnoroSpecs)
                    }
                    value = AlnoRoViewState(
                        progressSpec = it.flatRateShippingProgressBarSpec,
                        animatedTextSpec = it.flatRateShippingAnimatedTextSpec,
                        flatRateShippingAnimationUrl = it.flatRateShippingAnimationUrl,
                        shouldRotateMessage = it.shouldRotateMessage,
                        shouldAnimateBackground = it.shouldAnimateBackground,
                        rotatingAlnoRoSpecs = if (rotatingAlnoRoSpecs.isEmpty()) {
                            null
                        } else {
                            rotatingAlnoRoSpecs
                        }
                    )
                } else {
                    // A null spec, as after clearCartSpec, leads to a fetch check rather than a
                    // state change.
                    fetchAlnoRoIfNeeded()
                }
            })
            addSource(InstantAddToCartManager.getCartUpdating(), FunctionObserver() {
                if (it != null) {
                    // Updates that arrive before any state exists are dropped, since there is
                    // nothing to copy.
                    value?.let { currentState ->
                        value = currentState.copy(isLoading = it)
                    }
                }
            })
        }
    private fun ignoreResponse(response: CartResponse) {
        // Success needs no handling here.
    }

    fun getViewState(): LiveData<AlnoRoViewState> = viewState

    fun stopAnimations() {
        AlnoRoManager.disableAnimations()
    }

    fun fetchAlnoRo() {
        // This replaces the whole state, so earlier specs stay cleared until the manager's spec
        // changes again.
        viewState.value = AlnoRoViewState(isLoading = true, isErrored = false)
        service.getCart({
            ignoreResponse(it)
        }, {
            setErrorMessage(it)
        })
    }

    fun fetchAlnoRoIfNeeded() {
        // A spec that is held and actively observed skips the request; a missing value or no
        // active observer triggers it.
        if (!AlnoRoManager.getCartSpecData().hasActiveObservers()
            || AlnoRoManager.getCartSpecData().value == null) {
            fetchAlnoRo()
        }
    }

    private fun setErrorMessage(message: String?) {
        // This copies the loading state set by fetchAlnoRo. With no state it stays null.
        viewState.value = viewState.value?.copy(
            errorMessage = message,
            isLoading = false,
            isErrored = true
        )
    }

    override fun onCleared() {
        super.onCleared()
        service.cancel()
    }
}
