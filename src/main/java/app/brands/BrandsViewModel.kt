/*
 * Drives the brands screen. loadBrands and setFilter push partial changes into a subject, which
 * folds them with reduce into successive states and publishes each one on the main thread through
 * state. A load first emits a loading result, then a success or error result from the service
 * callback. onCleared cancels the service requests and disposes the subscription, so no further
 * states are published.
 */
package app.brands

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry
import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api_models.common.Result
import crashreporting.CrashReporter

class BrandsViewModel : ViewModel() {
    val state: LiveData<AuthorizedBrandsFeedViewState>
        get() = mutableState

    private val mutableState = MutableLiveData<AuthorizedBrandsFeedViewState>()

    private val services = ServiceRegistry()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val partialStates = io.reactivex.subjects.PublishSubject.create<BrandsPartialState>()

    init {
        // Partial state changes:
        // User input and load states
        val initialState = AuthorizedBrandsFeedViewState()
        // scan emits the default initial state first, so observers see isLoading true before any
        // load starts. retry resubscribes up to three times after an error, restarting from
        // initialState, before the error reaches logNonFatal.
        val partialDisposable =
                partialStates.scan(initialState) { current, partial -> current.reduce(partial) }
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .retry(3)
                        .subscribe(
                                mutableState::setValue,
                                CrashReporter::logNonFatal
                        )
        disposables.add(partialDisposable)
    }

    fun loadBrands() {
        CrashReporter.logMessage("Intend to load brands")
        val result = Result.loading<List<WishBrand>>()
        partialStates.onNext(BrandsPartialState.LoadResultChange(result))

        val brandsService = services.get(AuthorizedBrandsRequest::class.java)

        brandsService.fetchAuthorizedBrands(
                { brands ->
                    val brandsResult = Result.success(brands)
                    partialStates.onNext(BrandsPartialState.LoadResultChange(brandsResult))
                },
                { errorMessage ->
                    val errorResult = Result.error<List<WishBrand>>(errorMessage)
                    partialStates.onNext(BrandsPartialState.LoadResultChange(errorResult))
                }
        )
    }

    /**
     * Filtering reads allBrands from the current state, so a filter sent before brands arrive
     * yields an empty list.
     */
    fun setFilter(filter: CharSequence) {
        partialStates.onNext(BrandsPartialState.FilterChange(filter))
    }

    override fun onCleared() {
        super.onCleared()
        services.cancelAll()
        disposables.dispose()
    }
}
