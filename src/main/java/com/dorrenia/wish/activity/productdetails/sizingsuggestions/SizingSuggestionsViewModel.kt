/*
 * Holds the sizing-suggestion screen state and issues its network requests. Public calls and
 * network callbacks all push actions into one subject. A scan over that subject applies the
 * reducer, starting from a default state, and writes each result to LiveData on the main thread.
 * Picking a country sends SelectCountry and fetches that country's size options. Picking a size
 * sends SelectSize, then Loading, then fetches suggestions using the size and the country looked
 * up from the current state's options, which SetInitialSpec fills.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry
import app.sizing.GetSizingOptionsForCountryServiceResponse
import app.sizing.SizingOptionsService
import app.sizing.SizingSuggestionsCountrySpec
import app.sizing.SizingSuggestionsInitialStateSpec
import app.sizing.SizingSuggestionsResultsSpec
import app.sizing.SizingSuggestionsService
import app.sizing.SizingSuggestionsSizeSpec2
import com.dorrenia.wish.api_models.common.Result
import crashreporting.CrashReporter
import io.reactivex.disposables.Disposable

class SizingSuggestionsViewModel : ViewModel() {
    private val requestClient = ServiceRegistry()
    private val reducer = SizingSuggestionsReducer()
    /**
     * Kept so onCleared can end the state subscription.
     */
    private var disposable: Disposable? = null

    private val mutableViewState = MutableLiveData<SizingSuggestionsViewState>()
    val viewState: LiveData<SizingSuggestionsViewState>
        get() = mutableViewState

    /**
     * The single entry point for actions, whether they come from user calls or network callbacks.
     */
    private val actions = PublishSubject.create<SizingSuggestionsAction>()

    init {
        setupStateStream()
    }

    // Folds every incoming action into the current view state and publishes the result
    private fun setupStateStream() {
        // scan emits its seed first, so observers get a default state before any action. hide
        // stops downstream code from casting the stream back to the subject. After an error the
        // stream ends with an errored state, and later actions are no longer reduced.
        disposable = actions
            .hide()
            .scan(SizingSuggestionsViewState(), reducer::reduce)
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnError { throwable -> CrashReporter.logNonFatal(throwable) }
            .onErrorReturnItem(SizingSuggestionsViewState(isErrored = true))
            .subscribe {
                // observeOn puts this on the main thread, which is why value is assigned directly
                // rather than through postValue.
                mutableViewState.value = it
            }
    }

    private fun onSuggestionsLoaded(data: GetSizingOptionsForCountryServiceResponse) {
        val result = Result.success(data)
        actions.onNext(
            SizingSuggestionsAction.SuggestionsLoaded(
                result = result
            )
        )
    }

    private fun onSuggestionsError(error: String?) {
        // Failures are wrapped in an error Result so the reducer's failure branch marks the state
        // as errored.
        val result = Result.error<GetSizingOptionsForCountryServiceResponse>(error)
        actions.onNext(
            SizingSuggestionsAction.SuggestionsLoaded(
                result = result
            )
        )
    }

    private fun fetchSuggestionsForCountry(country: SizingSuggestionsCountrySpec, productId: String) {
        requestClient.getService(SizingOptionsService::class.java)
            .fetchSizingOptions(
                country.code,
                productId,
                ::onSuggestionsLoaded,
                ::onSuggestionsError
            )
    }

    private fun loadSuggestions(selectedSize: SizingSuggestionsSizeSpec2, productId: String) {
        CrashReporter.logMessage("loadSuggestions  | $selectedSize | $productId")
        // Loading is sent before the request so the results area clears right away.
        actions.onNext(SizingSuggestionsAction.Loading)

        // Resolve the selected country name back to its spec among the country options
        val selectedCountryObj = mutableViewState.value
            ?.pickerState
            ?.countryState
            ?.let { countryState ->
                countryState.options
                    .firstOrNull { it.name == countryState.selectedOption }
            }

        // If no option name matches the selected country, the problem is only logged and the
        // request is still made with a null country.
        if (selectedCountryObj == null) {
            CrashReporter.logNonFatal(Exception("Could not retrieve country"))
        }

        requestClient.getService(SizingSuggestionsService::class.java)
            .fetchSuggestions(
                size = selectedSize,
                country = selectedCountryObj,
                productId = productId,
                onSuccess = ::onSpecLoaded,
                onFailure = ::onSpecError
            )
    }

    private fun onSpecLoaded(spec: SizingSuggestionsResultsSpec) {
        val result = Result.success(spec)
        actions.onNext(
            SizingSuggestionsAction.SpecLoaded(
                result = result
            )
        )
    }

    private fun onSpecError(error: String?) {
        actions.onNext(
            SizingSuggestionsAction.SpecLoaded(
                result = Result.error<SizingSuggestionsResultsSpec>(error)
            )
        )
    }

    fun setInitialSpec(initialSpec: SizingSuggestionsInitialStateSpec?) {
        CrashReporter.logMessage("intendToSetInitialSpec $initialSpec")

        when {
            // A null spec skips the reducer and posts an errored default state directly to
            // LiveData.
            initialSpec == null -> {
                CrashReporter.logNonFatal(Exception("initialSpec is null!"))
                mutableViewState.postValue(SizingSuggestionsViewState(isErrored = true))
            }
            else -> {
                actions.onNext(SizingSuggestionsAction.SetInitialSpec(initialSpec))
            }
        }
    }

    fun selectCountry(newCountry: SizingSuggestionsCountrySpec, productId: String) {
        CrashReporter.logMessage("intendToUpdateSelectedCountry $newCountry. PID: $productId")

        // The state update is sent before the fetch so the size list shows as loading while the
        // request runs.
        actions.onNext(SizingSuggestionsAction.SelectCountry(newCountry))
        fetchSuggestionsForCountry(newCountry, productId)
    }

    fun selectSize(newSize: SizingSuggestionsSizeSpec2, productId: String) {
        CrashReporter.logMessage("intendToUpdateSelectedSize $newSize")
        actions.onNext(SizingSuggestionsAction.SelectSize(newSize))
        loadSuggestions(newSize, productId)
    }

    override fun onCleared() {
        super.onCleared()

        // Cancels requests through the registry, then ends the state subscription.
        requestClient.cancelAll()
        disposable?.dispose()
    }
}
