/*
 * Feed header view with a horizontal row of filter chips and one location or store button, whose
 * label, click action and impression events come from the spec and the current filter selection.
 * bind must run first, because it sets the lateinit feedId, viewModel, spec and filterAdapter that
 * every other path reads. A chip tap goes through handleFilterClicked, which may first pass
 * through the postal-code dialog, then redraws the header via applySpecAndFilters and hands the
 * selection to an activity-scoped WelreRaViewModel. applySpecAndFilters hides the store count and
 * empty-feed container, then draws either the nearby-stores state or the share-location state,
 * depending on whether a ship-to-store filter is selected.
 */
package com.dorrenia.wish.activity.browse

import analytics.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LocalInHomeFeedBinding
import app.text2.applyTextViewSpec
import app.text2.findBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.shipping.WishBluePickupLocationMapActivity
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.LocalInHomeFeedSpec
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.dialog.address.EnterPostalCodeStoreListDialog
import com.dorrenia.wish.ui.activities.common.BaseActivity
import config.ExperimentDataCenter
import feed.state2.FilteredFeedViewModel
import ui.decoration.ItemSpacingDecoration

class LocalInHomeFeedView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : FeedItemView(context, attrs, defStyle) {
  /**
   * Inflated and attached to this view at construction, declared above init so filterList already
   * exists when init configures it.
   */
  private val binding = LocalInHomeFeedBinding.inflate(getLayoutInflater(), this, true)
  private lateinit var feedId: String
  private lateinit var viewModel: FilteredFeedViewModel
  /**
   * Read once per view instance, so a later experiment change does not affect a view that already
   * exists.
   */
  private val nearbyStoresEnabled =
    ExperimentDataCenter.getInstance().isLocalInHomeFeedV2()

  lateinit var spec: LocalInHomeFeedSpec
  lateinit var filterAdapter: FilterAdapter

  override fun onShown() {
  }

  override fun onHidden() {
  }

  /**
   * Order matters: filterAdapter must be assigned before applySpecAndFilters, because that call
   * pushes the filters into it.
   */
  fun bind(feedId: String, spec: LocalInHomeFeedSpec, viewModel: FilteredFeedViewModel) {
    this.feedId = feedId
    this.viewModel = viewModel
    this.spec = spec

    val adapter = FilterAdapter(
        filterSelectedCallback = ::handleFilterClicked,
        filterToolTipSpec = spec.tooltipSpec,
    )

    binding.filterList.adapter = adapter
    this.filterAdapter = adapter

    // The initial selection is whatever the view model already holds, and impressions are logged
    // only when the spec asks for it.
    applySpecAndFilters(spec,
        viewModel.filters,
        logImpressions = spec.shouldLogInitialImpressions)
  }

  init {
    binding.filterList.run {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

      val spacing = getDimensionPixelSize(R.dimen.more_padding)
      // The spacing comes from R.dimen.more_padding and is passed only as the third of the four
      // decoration values; the other three are zero.
      addItemDecoration(ItemSpacingDecoration(0, 0, spacing, 0))
    }
  }

  /**
   * Sends the share-location click event only while no location is known, then opens the
   * postal-code dialog. On success it clears the view model's pending flag, hides the empty-feed
   * message and runs successCallback. If no BaseActivity is found, no dialog appears and
   * successCallback never runs.
   */
  private fun withLocationShared(successCallback: () -> Unit) {
    if (!spec.locationProvided) {
      EventLogger.TrackingEvent.CLICK_POPULAR_SHARE_LOCATION.send()
    }

    findBaseActivity()?.showEnterPostalCodeDialog(
        { action ->
          viewModel.clearPendingFlag()
          binding.emptyFeedContainer.setGone()
          successCallback()
        },
        EnterPostalCodeStoreListDialog.Mode.ADDRESS,
        EventLogger.TrackingEvent.CLICK_LOCAL_IN_HOME_FEED_SHARE_LOCATION_SUCCESS,
        EventLogger.TrackingEvent.CLICK_LOCAL_IN_HOME_FEED_SHARE_LOCATION_FAILURE,
        EventLogger.TrackingEvent.CLICK_LOCAL_IN_HOME_FEED_SHARE_LOCATION_POSTAL_CODE,
        EventLogger.TrackingEvent.CLICK_LOCAL_IN_HOME_FEED_SHARE_LOCATION_CURRENT_LOCATION,
    )
  }

  /**
   * The experiment flag picks between a share-location button with an optional store count and a
   * store-picker button. A non-null emptyFeedText then overrides the button in both cases.
   */
  private fun bindNearbyStores(logImpressions: Boolean) {
    val binding = binding
    if (nearbyStoresEnabled) {
      binding.locationButton.run {
        text = spec.locationText
        setOnClickListener {
          withLocationShared {
            viewModel.refresh2()
          }
        }
      }

      val numStoresSpec = spec.numStoresTextSpec
      // Without count text the store count stays gone, because applySpecAndFilters hid it before
      // calling here.
      if (numStoresSpec != null) {
        binding.storeCount.run {
          applyTextViewSpec(numStoresSpec)
          setVisible()
        }
        if (logImpressions) {
          EventLogger.TrackingEvent.IMPRESSION_POPULAR_COUNT_STORES_NEARBY.send()
        }
      }
    } else {
      binding.locationButton.run {
        text = spec.storeText
        setOnClickListener {
          openStorePicker()
        }
      }
      if (logImpressions) {
        if (spec.preferredStoreProvided) {
          EventLogger.TrackingEvent.IMPRESSION_POPULAR_STORE.send()
        } else {
          EventLogger.TrackingEvent.IMPRESSION_POPULAR_CHOOSE_STORE.send()
        }
      }
    }

    // This block runs after the branch above, so it replaces the button label and listener set
    // there, including the store-picker listener when the flag is off.
    if (spec.emptyFeedText != null) {
      binding.locationButton.run {
        text = spec.locationText
        setOnClickListener {
          withLocationShared {
            viewModel.refresh2()
          }
        }
      }
      binding.emptyFeedText.text = spec.emptyFeedText
      binding.emptyFeedContainer.setVisible()

      if (logImpressions) {
        EventLogger.TrackingEvent.IMPRESSION_POPULAR_NO_STORES_NEARBY.send()
      }
    }
  }

  /**
   * The choose-store click is logged only when no preferred store is set yet. The map activity's
   * result comes back through a registered listener on the base activity, and nothing happens when
   * no base activity is found.
   */
  private fun openStorePicker() {
    if (!this.spec.preferredStoreProvided) {
      EventLogger.TrackingEvent.CLICK_POPULAR_CHOOSE_STORE.send()
    }

    val intent = WishBluePickupLocationMapActivity.createFusionIntent(context)
    findBaseActivity()?.run {
      startActivityForResult(intent, registerResultListener(object : BaseActivity.ActivityResultListener {
        override fun onActivityResult(
          activity: BaseActivity,
          requestCode: Int,
          resultCode: Int,
          data: Intent?,
        ) {
          if (resultCode == Activity.RESULT_OK && data != null) {
            val location =
              data.getParcelableExtra<WishBluePickupLocation?>(
                "ExtraSelectedPickupLocationId"
              )

            // If the extra is absent, location is null and the button label is cleared, yet the
            // feed is still refreshed.
            binding.locationButton.setText(location?.storeName)

            viewModel.refresh2()
          }
        }
      }))
    }
  }

  /**
   * The view model is scoped to the activity, so every view in that activity shares it. When a
   * ship-to-store filter is chosen without a known location, both the redraw and applyFilters wait
   * for the dialog's success callback; without success, the selection is dropped.
   */
  private fun handleFilterClicked(newSelectedFilters: List<WishFilter>) =
    findBaseActivity()?.run {
      val filterViewModel = ViewModelProviders.of(this)
        .get(WelreRaViewModel::class.java)
      if (hasShipToStoreFilter(newSelectedFilters) && !spec.locationProvided) {
        withLocationShared {
          applySpecAndFilters(spec, newSelectedFilters, logImpressions = false)
          filterViewModel.applyFilters(feedId, newSelectedFilters)
        }
      } else {
        applySpecAndFilters(spec, newSelectedFilters, logImpressions = false)
        filterViewModel.applyFilters(feedId, newSelectedFilters)
      }
    }

  private fun hasShipToStoreFilter(filters: List<WishFilter>): Boolean {
    // Only the first spec filter whose id starts with "ship_to_store_" counts. For example, with
    // spec filters [a, ship_to_store_x] and selection [ship_to_store_x], the result is true. If
    // the spec has no such filter, null is looked up and the result is false.
    return filters.contains(spec.filters.firstOrNull { it.filterId.startsWith("ship_to_store_") })
  }

  private fun applySpecAndFilters(
      spec: LocalInHomeFeedSpec,
      newSelectedFilters: List<WishFilter>,
      logImpressions: Boolean,
  ) {
    filterAdapter.updateFilters(spec.filters, newSelectedFilters)

    binding.run {
      // Clears the count and empty-feed state left by an earlier render, so only the branch below
      // can show them again.
      setGoneAll(storeCount, emptyFeedContainer)
    }

    if (hasShipToStoreFilter(newSelectedFilters)) {
      bindNearbyStores(logImpressions)
    } else {
      bindShareLocationState(logImpressions)
    }
  }

  /**
   * The button always offers location sharing here. Impressions tell apart a known location (ZIP)
   * from an unknown one (share location).
   */
  private fun bindShareLocationState(logImpressions: Boolean) = with(binding) {
    locationButton.run {
      text = spec.locationText
      setOnClickListener {
        withLocationShared {
          viewModel.refresh2()
        }
      }
    }
    if (logImpressions) {
      if (spec.locationProvided) {
        EventLogger.TrackingEvent.IMPRESSION_POPULAR_ZIP.send()
      } else {
        EventLogger.TrackingEvent.IMPRESSION_POPULAR_SHARE_LOCATION.send()
      }
    }
  }
}
