/*
 * Keeps the merchant list state and loads it page by page, five merchants at a time, from
 * GetProfileMerchantsService. The list, paging offset, end flag and loading flag live in
 * merchantsState, which is exposed read-only as viewStateLiveData. Errors and dismissals go out
 * separately through events. Follow and unfollow calls go to their services, and each success
 * rewrites the matching merchant and posts DismissEvent. A follow state returned from the profile
 * screen is applied the same way.
 */
package com.dorrenia.wish.activity.profile.follow

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.follow.BaseListViewModel
import app.follow.ProfileListViewState
import app.livedata2.SingleEventLiveData
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity
import com.dorrenia.wish.api.model.FirstFollowDialogSpec
import com.dorrenia.wish.api.model.WishMerchant
import com.dorrenia.wish.api.service.standalone.GetProfileMerchantsService
import com.dorrenia.wish.api.service.standalone.MerchantFollowService
import com.dorrenia.wish.api.service.standalone.MerchantUnfollowService
import kotlinx.coroutines.launch

/**
 * userId may be null and is passed to the page service unchanged.
 */
class MerchantListViewModel(private val userId: String?) : BaseListViewModel<WishMerchant>() {

    private val merchantsState: MutableLiveData<ProfileListViewState<WishMerchant>> = MutableLiveData()
    private val mutableEvents: SingleEventLiveData<FollowEvent> = SingleEventLiveData()
    val events: LiveData<FollowEvent>
        get() {
            return mutableEvents
        }
    /**
     * Despite its name, this is the page-loading service, used only by fetchItems.
     */
    private val followService = GetProfileMerchantsService()

    override val viewStateLiveData: LiveData<ProfileListViewState<WishMerchant>>
        get() = merchantsState

    private val firstFollowFlow: MerchantFollowService = MerchantFollowService()
    private val unfollowFlow: MerchantUnfollowService = MerchantUnfollowService()

    init {
        // Without a starting value, every merchantsState.value?.copy below would yield null and no
        // state would ever be published.
        merchantsState.value = ProfileListViewState()
    }

    override fun fetchItems() {
        val viewStateValue = merchantsState.value
        // A null state is not treated as finished, so the fetch still proceeds.
        if (viewStateValue != null && viewStateValue.noMoreItems) {
            return
        }
        merchantsState.value = merchantsState.value?.copy(isLoading = true)
        viewModelScope.launch {
            // The first request uses offset 0, and later ones use the offset the previous response
            // returned.
            val result = followService.requestService(
                userId = userId,
                offset = merchantsState.value?.nextOffset ?: 0,
                count = 5
            )
            if (result.isSuccess) {
                // New merchants are appended, and missing response fields keep the previous
                // values. For example, with 5 items and nextOffset 5, a reply of 5 merchants,
                // offset 10 and isNoMore false gives 10 items and nextOffset 10.
                merchantsState.value = merchantsState.value?.copy(
                    data = merchantsState.value?.data.orEmpty() + result.data?.merchants.orEmpty(),
                    noMoreItems = result.data?.isNoMore ?: merchantsState.value?.noMoreItems ?: false,
                    nextOffset = result.data?.offset ?: merchantsState.value?.nextOffset ?: 0,
                    isLoading = false
                )
                return@launch
            }
            // Any failure also marks noMoreItems, so later fetchItems calls return early instead
            // of retrying.
            merchantsState.value = merchantsState.value?.run { copy(noMoreItems = true, isLoading = false) }
            mutableEvents.value = FollowEvent.ErrorEvent(result.message)
        }
    }

    fun follow(id: String) {
        // The success callback receives a FirstFollowDialogSpec, but onFirstFollowConfirmed
        // ignores it.
        firstFollowFlow.followMerchant(id,
            successCallback = { onFirstFollowConfirmed(id, it) },
            failureCallback = ::onFollowFailed)
    }

    private fun onFirstFollowConfirmed(id: String, @Suppress("UNUSED_PARAMETER") firstFollowDialogSpec: FirstFollowDialogSpec?) {
        updateFollowState(id, true)
    }

    private fun onFollowFailed(message: String) {
        mutableEvents.value = FollowEvent.ErrorEvent(message)
    }

    override fun unfollow(id: String) {
        unfollowFlow.unfollowMerchant(id,
            successCallback = { onUnfollowConfirmed(id) },
            failureCallback = ::onUnfollowFailed)
    }

    private fun onUnfollowConfirmed(id: String) {
        updateFollowState(id, false)
    }

    private fun onUnfollowFailed(message: String) {
        mutableEvents.value = FollowEvent.ErrorEvent(message)
    }

    /**
     * Every successful follow, unfollow or profile result ends here, and the DismissEvent makes
     * the view call finishWithReload(true).
     */
    private fun updateFollowState(merchantId: String, isFollowing: Boolean) {
        merchantsState.value = merchantsState.value?.run {
            copy(data = updateFollowing(merchantsState.value?.data, merchantId, isFollowing))
        }
        mutableEvents.value = FollowEvent.DismissEvent
    }

    /**
     * Returns null, and changes nothing, when there is no intent, no merchant extra, or the
     * merchant's isFollowing is null.
     */
    fun handleProfileResult(profileData: Intent?): Unit? {
        val merchant: WishMerchant? = profileData?.getParcelableExtra(MerchantProfileActivity.EXTRA_MERCHANT)
        return merchant?.isFollowing?.let {
            updateFollowState(merchant.merchantId, it)
        }
    }

    companion object {

        fun updateFollowing(
            merchantList: List<WishMerchant>?,
            merchantId: String,
            isFollowing: Boolean
        ): List<WishMerchant> {
            // Every entry with a matching id is replaced by the result of setIsFollowing, and
            // others are kept. For example, [A, B] with B's id and true gives [A,
            // B.setIsFollowing(true)]. A null list yields an empty list.
            return merchantList?.map {
                if (it.merchantId == merchantId) it.setIsFollowing(isFollowing) else it
            } ?: emptyList()
        }
    }
}
