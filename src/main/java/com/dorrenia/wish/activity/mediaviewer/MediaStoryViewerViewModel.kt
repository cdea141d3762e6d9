/*
 * Holds the state of a video viewer: it pages a showroom video feed, tracks the chosen category
 * and product, and loads product variations. Services taken from one ServiceRegistry write their
 * callback results straight into LiveData, while coroutines in viewModelScope call the two
 * injected APIs. Screens observe read-only views of the private mutable fields. fetchVideosFeed
 * keeps the onboarding prompts and detail style from a feed's first page for later reads.
 */
package com.dorrenia.wish.activity.mediaviewer

import app.address.VideoPlayers
import analytics.EventLogger
import android.util.Range
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collectionvideo.CollectionVideoApi
import com.dorrenia.wish.api.model.CategoryTitle
import com.dorrenia.wish.api.model.MediaViewerSpec
import com.dorrenia.wish.api.model.ProductShareSpec
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.service.standalone.LikeShowroomVideoService
import com.dorrenia.wish.api.service.standalone.ProductShareLinkService
import com.dorrenia.wish.api.service.standalone.SolmeLiaInfoService
import com.dorrenia.wish.api.service.standalone.ShowroomMediaViewerService
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import kotlinx.coroutines.launch
import app.livedata2.SingleEventLiveData
import app.api.request.ApiServiceBase
import app.api.request.ServiceRegistry
import app.text2.OneTimeValue
import app.welvanor.SelectVariationExtraData
import api.wishclip.VariationSelectorApi

class MediaStoryViewerViewModel(
    private val productVariationApi: VariationSelectorApi,
    private val wishClipApi: CollectionVideoApi,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Ids recorded by markProductSeen and checked by hasProduct; because this is a set, adding an
     * id twice keeps one entry.
     */
    private val productIds: MutableSet<String> = mutableSetOf()
    /**
     * Supplies every callback-based service used below; onCleared calls cancelAll on it.
     */
    private val serviceHub = ServiceRegistry()
    /**
     * Each feed page or feed error replaces the previous value, so observers get one page at a
     * time rather than an accumulated list.
     */
    private val stateData = MutableLiveData<Result<MediaViewerSpec>>()
    private val _selectedProductId = MutableLiveData<String>()
    private val _productCategory: MutableLiveData<CategoryTitle>
    private val _videoSource = MutableLiveData<SolmeLiaSource>()
    /**
     * One-shot view commands: Placeholder before a fresh feed load, and IndexedItem to jump to a
     * position.
     */
    private val _viewEvents = SingleEventLiveData<MediaItemType>()
    private val _shareSpec = MutableLiveData<OneTimeValue<ProductShareSpec>>()
    private val _productVariationState = MutableLiveData<Result<ShowAlnoRo>>()

    /**
     * Built only from a first page (offset 0) that carries an onboarding spec, and null until
     * then. A later first page without such a spec keeps the old manager.
     */
    var onboarding: OnboardingPromptManager? = null
        private set

    /**
     * Taken from a first page's spec and left alone by later pages; it stays NONE until a first
     * page arrives.
     */
    var viewDetailStyle: MediaViewerSpec.ViewDetailStyle =
        MediaViewerSpec.ViewDetailStyle.NONE
        private set

    val selectedProductId: LiveData<String> get() = _selectedProductId

    val productCategory: LiveData<CategoryTitle> get() = _productCategory

    val videoSource: LiveData<SolmeLiaSource> get() = _videoSource

    val viewEvents: LiveData<MediaItemType> get() = _viewEvents

    val shareSpec: LiveData<OneTimeValue<ProductShareSpec>> get() = _shareSpec

    val productVariationState: LiveData<Result<ShowAlnoRo>> get() = _productVariationState

    val state: LiveData<Result<MediaViewerSpec>> get() = stateData

    /**
     * _productCategory has no initializer, so it must be set here. The saved Int extra becomes the
     * id string (7 becomes "7"), and the id is empty when the extra is missing.
     */
    init {
        val productCategoryId = savedStateHandle.get<Int>("ExtraProductCategoryId")?.toString() ?: ""
        _productCategory = MutableLiveData(CategoryTitle("", "", productCategoryId))
    }

    /**
     * On success the spec is published wrapped in OneTimeValue. The error callback does nothing,
     * so shareSpec keeps its previous value.
     */
    fun requestShareSpec(productId: String, videoId: String?) {
        val shareLinkService: ProductShareLinkService =
            serviceHub.getService(ProductShareLinkService::class.java)
        shareLinkService.requestShareSpec(
            productId,
            videoId,
            null,
            { spec: ProductShareSpec ->
                _shareSpec.setValue(
                    OneTimeValue(
                        spec
                    )
                )
            },
            { _: String?, _: Int -> }
        )
    }

    /**
     * True from a fetchVideosFeed call until its page or error arrives.
     */
    private var loading = false

    fun isLoading(): Boolean = loading

    fun hasProduct(productId: String): Boolean {
        return productIds.contains(productId)
    }

    fun canLoadMore(): Boolean {
        val feedService: ShowroomMediaViewerService =
            serviceHub.getService(ShowroomMediaViewerService::class.java)
        return feedService.hasMoreVideos()
    }

    fun likeVideo(
        videoId: String?,
        isVideoLiked: Boolean,
        source: SolmeLiaSource?,
        callback: (Boolean) -> Unit
    ) {
        // A null id is reported as failure at once, without calling the like service.
        if (videoId == null) {
            callback(false)
            return
        }

        val service = serviceHub.getService(
            LikeShowroomVideoService::class.java
        )
        // The callback receives true from the service's success callback and false from its
        // failure callback; isVideoLiked and source are passed through unchanged.
        service.likeVideo(
            videoId,
            isVideoLiked,
            source,
            { callback(true) },
            { callback(false) }
        )
    }

    fun selectCategory(
        productIds: List<String>,
        newProductCategory: CategoryTitle?,
        position: Int?
    ) {
        newProductCategory?.let {
            _productCategory.value = newProductCategory
        }
        // Placeholder is emitted before the fetch starts, and IndexedItem only once
        // fetchVideosFeed has returned. A null category fetches with an empty category id and
        // leaves the current selection unchanged.
        _viewEvents.value = MediaItemType.Placeholder
        fetchVideosFeed(productCategory = newProductCategory?.categoryId ?: "", productIds = productIds)
        position?.let {
            _viewEvents.value = MediaItemType.IndexedItem(position)
        }
    }

    fun fetchVideosFeed(
        nextOffset: Int = 0,
        sessionId: String = "",
        productCategory: String = "",
        productIds: List<String> = emptyList(),
        shareUrl: String? = null,
        videoIds: List<String> = emptyList(),
        isLikedVideos: Boolean = false,
        collectionId: String? = null,
        productIdsWatched: List<String> = emptyList(),
        videoCollectionIds: List<String> = emptyList(),
    ) {
        // Upper bounds of the supported width and height ranges
        val supportedWidths = VideoPlayers.getAvcSupportedWidths()
        // Each bound is null when VideoPlayers returns no range, and a null bound is passed on to
        // the service as is.
        val maxWidth = supportedWidths?.run(::getRangeUpper)
        val supportedHeights = VideoPlayers.getAvcSupportedHeights()
        val maxHeight = supportedHeights?.run(::getRangeUpper)

        val feedService: ShowroomMediaViewerService = serviceHub.getService(ShowroomMediaViewerService::class.java)
        loading = true
        feedService.fetchShowroom(
            { spec ->
                loading = false
                spec.videosOnboardingSpec?.let {
                    // Only a first page (nextOffset 0) replaces the onboarding manager, so loading
                    // later pages keeps the existing manager and its prompt list.
                    if (nextOffset == 0) {
                        onboarding =
                            OnboardingPromptManager(
                                it.prompts.toMutableList(),
                                it.promptTypeToEventsMap
                            )
                    }
                }
                if (nextOffset == 0) {
                    viewDetailStyle = spec.viewDetailStyle()
                }
                // LiveData.setValue must run on the main thread, so these callbacks have to be
                // invoked there.
                stateData.value = Result.success(spec)
            },
            { error ->
                loading = false
                stateData.value = Result.error<MediaViewerSpec>(error)
            },
            nextOffset,
            sessionId,
            productCategory,
            productIds,
            videoIds,
            shareUrl,
            maxWidth,
            maxHeight,
            isLikedVideos,
            collectionId,
            productIdsWatched,
            videoCollectionIds,
        )
    }

    /**
     * Runs the same teardown as onCleared on demand, which cancels the registry's requests.
     */
    fun clear() = onCleared()

    fun selectProduct(productId: String) {
        _selectedProductId.value = productId
    }

    fun submitVideoAnalytics(
        viewMap: HashMap<String, Int>,
        watchTimeMap: HashMap<String, Long>,
        source: SolmeLiaSource,
        callback: ApiServiceBase.ResponseCallback
    ) {
        // The result goes only to the caller's callback, never into LiveData.
        val service = serviceHub.getService(SolmeLiaInfoService::class.java)
        service.fetchViewAndWatchTimeInfo(viewMap, watchTimeMap, source, callback)
    }

    private fun getRangeUpper(videoWidthRange: Range<Int>): Int? {
        return videoWidthRange.upper
    }

    fun onCategorySelected(newProductCategory: CategoryTitle, offset: Int) {
        var productCategory = newProductCategory

        // Tapping the category that is already selected clears the filter with a default
        // CategoryTitle and logs a deselect. Any other tap logs a select and keeps the new
        // category. For example, with 5 selected, tapping 5 logs product_category 5 with an empty
        // target, and tapping 8 logs 5 to 8.
        productCategory =
            if (newProductCategory.categoryId == _productCategory.value?.categoryId) {
                // tapped on a category that is already selected, so remove filter
                CategoryTitle().also {
                    EventLogger.TrackingEvent.CLICK_DESELECT_PILL.sendWithExtras(
                        buildCategoryChangeParams(_productCategory.value?.categoryId, "")
                    )
                }
            } else {
                EventLogger.TrackingEvent.CLICK_SELECT_PILL.sendWithExtras(
                    buildCategoryChangeParams(_productCategory.value?.categoryId, newProductCategory.categoryId)
                )
                newProductCategory
            }

        this._productCategory.value = productCategory

        // Offset -1 only updates the selection and logs the event. Offset 0 shows a placeholder
        // and loads the first page, and any other offset loads that page with no placeholder.
        if (offset == -1) return
        if (offset == 0) _viewEvents.value = MediaItemType.Placeholder

        _videoSource.value = SolmeLiaSource.EXPLORE

        fetchVideosFeed(nextOffset = offset, productCategory = productCategory.categoryId)
    }

    private fun buildCategoryChangeParams(oldCategoryId: String?, newCategoryId: String?): Map<String, String> {
        return mapOf(
            "product_category" to oldCategoryId.orEmpty(),
            "target_product_category" to newCategoryId.orEmpty()
        )
    }

    fun requestProductVariation(wishProduct: WishProduct) {
        // Observers see loading before the coroutine runs, then a success or an error from it.
        _productVariationState.value = Result.loading()

        viewModelScope.launch {
            try {
                val result = productVariationApi.fetchVariationSelector(wishProduct.productId)

                if (result.isError || result.data == null) {
                    _productVariationState.value = Result.error(result.msg)
                    return@launch
                }

                val productVariation = result.data ?: return@launch
                // Each module is matched by the type string that typeFromClass gives for its
                // class; the cast yields null if the first match has another class.
                val productImageViewerModuleSpec =
                    productVariation.modules.firstOrNull { (it.moduleType == PdpModuleSpec.typeFromClass(PdpModuleSpec.ProductImageModuleSpec::class.java)) } as? PdpModuleSpec.ProductImageModuleSpec
                val welvaNorModuleSpec =
                    productVariation.modules.firstOrNull { it.moduleType == PdpModuleSpec.typeFromClass(PdpModuleSpec.WelvaNorModuleSpec::class.java) } as? PdpModuleSpec.WelvaNorModuleSpec
                // A success needs both modules. If either is missing, the state becomes an error
                // carrying result.msg even though the call itself succeeded.
                if (productImageViewerModuleSpec != null && welvaNorModuleSpec != null) {
                    val selectVariationExtraData = SelectVariationExtraData(
                        productImageViewerModuleSpec.productId,
                        productVariation.selectedSizeId,
                        productVariation.selectedColorId
                    )
                    val variations = productVariation.variations
                    val addToCartBarModuleSpec = productVariation.addToCartBarModuleSpec
                    // True only when the add-to-cart bar and its fixed price exist and the price
                    // equals 0; a missing bar or price gives false.
                    val isFreeGift = addToCartBarModuleSpec?.fixedPrice?.price == 0

                    _productVariationState.value = Result.success(
                        ShowAlnoRo(
                            variations,
                            productImageViewerModuleSpec,
                            welvaNorModuleSpec,
                            selectVariationExtraData,
                            isFreeGift,
                            wishProduct
                        )
                    )
                } else {
                    _productVariationState.value = Result.error(result.msg)
                }
            } catch (e: Exception) {
                // Any thrown exception, including one from the API call, becomes an error state
                // carrying its message, which may be null.
                _productVariationState.value = Result.error(e.message)
            }
        }
    }

    fun markProductSeen(productId: String) {
        productIds.add(productId)
    }

    fun reportVideo(videoId: String?) {
        // Null or empty ids are ignored, and a failing call is caught and dropped, so reporting
        // never reaches the UI.
        if (videoId.isNullOrEmpty()) return

        viewModelScope.launch {
            try {
                wishClipApi.sendVideoViewed(videoId)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        serviceHub.cancelAll()
    }
}
