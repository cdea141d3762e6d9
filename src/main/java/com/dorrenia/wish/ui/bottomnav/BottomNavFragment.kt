/*
 * Bottom navigation bar that reads its current destination name and theme from arguments written
 * by newInstance, then adds one view for each visible BottomNavDestination and chains the views
 * from start to end in enum order. Each view is tinted by whether it is the current destination,
 * gets a click handler, and is stored in destViews so later calls can locate or animate it. A tap
 * either sends a local broadcast, replays the view's animation, or launches the destination and
 * posts it on destSelectEvent. Cart and notification views follow app-wide count LiveData for as
 * long as the view lives.
 */
package com.dorrenia.wish.ui.bottomnav

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorrenia.wish.activity.browse.BrowseActivity
import config.AppContext
import app.livedata2.SingleEventLiveData
import app.elvelin.ElveLinHelpers
import app.binding.BottomNavViewBinding
import app.bottomnav.BottomNavBadgeView
import app.bottomnav.BottomNavDestination
import app.bottomnav.BottomNavItemView
import app.text2.delayOnLifecycle
import app.text2.isGone
import app.text2.setGone
import app.text2.setVisible

class BottomNavFragment : Hilt_BottomNavFragment() {
  private val destSelectEvent = SingleEventLiveData<BottomNavDestination?>()
  private val reselectEvent = SingleEventLiveData<Void?>()

  /**
   * Collects the on-screen [x, y] of every added view, then returns the entry for targetDest, or
   * null if that destination has no view.
   */
  fun getDestLocation(targetDest: BottomNavDestination): IntArray? {
    val destViewLocations: MutableMap<BottomNavDestination, IntArray> = LinkedHashMap()
    for ((key, view) in destViews) {
      val location = IntArray(2)
      view.getLocationOnScreen(location)
      destViewLocations[key] = location
    }
    return destViewLocations[targetDest]
  }

  /**
   * Id of the view added most recently; constrainView uses it to link the next view, and
   * constrainToEnd closes the chain with it.
   */
  private var lastViewId = View.NO_ID
  private val destViews: MutableMap<BottomNavDestination, View> = LinkedHashMap()
  private lateinit var bottomNavViewBinding: BottomNavViewBinding

  private var videosView: View? = null
  fun getReselectEvent(): SingleEventLiveData<Void?> {
    return reselectEvent
  }

  fun getDestSelectEvent(): SingleEventLiveData<BottomNavDestination?> {
    return destSelectEvent
  }

  private lateinit var currentDestName: String
  private lateinit var currentTheme: BottomNavTheme

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    bottomNavViewBinding = BottomNavViewBinding.inflate(inflater, container, false)
    return bottomNavViewBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Both arguments are cast with no fallback, so the fragment must be built through newInstance;
    // if an argument is missing, the cast throws.
    currentDestName = arguments?.get(KEY_DEST_NAME) as String
    val themeValue = arguments?.get(KEY_THEME) as Int
    currentTheme = BottomNavTheme.fromValue(themeValue)
    bottomNavViewBinding.bottomNavContainer.setBackgroundResource(currentTheme.getIconColorRes())
    bottomNavViewBinding.vFeedClipReviewSpacer.setBackgroundResource(currentTheme.getUnselectedColorRes())
    applyConstraints()
  }

  private fun applyConstraints() {
    val constraintSet = ConstraintSet()
    constraintSet.clone(bottomNavViewBinding.bottomNavContainer)
    for (dest in BottomNavDestination.entries) {
      if (dest.isVisible) {
        addDestView(dest, constraintSet)
      }
    }
    constrainToEnd(constraintSet)
    constraintSet.applyTo(bottomNavViewBinding.bottomNavContainer)
  }

  private fun addDestView(dest: BottomNavDestination, constraintSet: ConstraintSet) {
    // Without a context, or when the destination creates no view, nothing is added, so that
    // destination never enters destViews or the chain.
    val context: Context = getContext() ?: return
    val destView: View = dest.createView(context) ?: return
    bottomNavViewBinding.bottomNavContainer.addView(destView)

    // Constraints are recorded by view id in the shared set and take effect only when
    // applyConstraints calls applyTo after every view has been added.
    constrainView(destView, constraintSet)
    tintDestView(dest, destView)

    setClickHandler(dest, destView)
    destViews[dest] = destView

    when (dest) {
      BottomNavDestination.CART -> observeCart(destView)
      BottomNavDestination.VIDEOS -> videosView = destView
      BottomNavDestination.NOTIFICATIONS -> observeNotifications(destView)
      else -> {}
    }
    dest.impressionEvent?.send()
  }

  private fun setClickHandler(dest: BottomNavDestination, destView: View) {
    destView.setOnClickListener(View.OnClickListener {
      val context: Context? = getContext()
      if (context == null) return@OnClickListener
      var bottomNavStack: String? = null
      // Only these three names can take the broadcast path; bottomNavStack stays null for every
      // other destination.
      if (dest.name == "DEAL_HUB" || dest.name == "CATEGORIES" || dest.name == "HOME") {
        bottomNavStack =
            dest.name
      }
      // Tapping the already open tab of these destinations is forwarded to the screen by local broadcast
      if (bottomNavStack != null && dest.name == currentDestName) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(
            context
        )
        val intent = Intent(getDestAction(bottomNavStack))
        intent.putExtra("action_bottom_nav_dest", bottomNavStack)
        localBroadcastManager.sendBroadcast(intent)
      } else if (dest.name == currentDestName && dest.name != "HOME") {
        if (destView is BottomNavItemView) {
          destView.playAnimation()
        }
        reselectEvent.clearValue()
      } else {
        dest.clickEvent?.sendWithExtras(ElveLinHelpers.homepageLogInfo())

        val intent: Intent? = dest.createIntent(context)
        if (intent != null) {
          startActivity(intent)
        }

        destSelectEvent.setValue(dest)
      }
    })
  }

  /**
   * CATEGORIES and HOME have their own actions; every other input, which here can only be
   * DEAL_HUB, gets the deals action.
   */
  private fun getDestAction(dest: String): String {
    return if (dest == "CATEGORIES") {
      "action_bottom_nav_category"
    } else if (dest == "HOME") {
      "action_bottom_nav_homepage"
    } else {
      "action_bottom_nav_deals"
    }
  }

  /**
   * The observer is tied to viewLifecycleOwner, so updates stop when the fragment's view is
   * destroyed; the !! makes a null count throw.
   */
  private fun observeCart(destView: View) {
    AppContext.getInstance().getCartCount().observe(
        viewLifecycleOwner,
        Observer { count -> setCartCount(destView, count!!) })
  }

  private fun observeNotifications(destView: View) {
    AppContext.getInstance().getNotificationCount().observe(
        viewLifecycleOwner,
        Observer { count -> if (destView is BottomNavBadgeView) destView.setBadgeCount(count!!) })
  }

  /**
   * Each view spans the container's full height. The first view is pinned to the container's
   * start, and each later one is linked both ways to the previous view. For example, HOME, CART,
   * NOTIFICATIONS gives parent-HOME, HOME-CART, CART-NOTIFICATIONS, and constrainToEnd adds
   * NOTIFICATIONS-parent end.
   */
  private fun constrainView(destView: View, constraintSet: ConstraintSet) {
    constraintSet.connect(destView.getId(), ConstraintSet.TOP, bottomNavViewBinding.bottomNavContainer.getId(), ConstraintSet.TOP)
    constraintSet.connect(
        destView.getId(),
        ConstraintSet.BOTTOM,
        bottomNavViewBinding.bottomNavContainer.getId(),
        ConstraintSet.BOTTOM
    )

    if (lastViewId == View.NO_ID) {
      constraintSet.connect(destView.getId(), ConstraintSet.START, bottomNavViewBinding.bottomNavContainer.getId(), ConstraintSet.START)
    } else {
      constraintSet.connect(lastViewId, ConstraintSet.END, destView.getId(), ConstraintSet.START)
      constraintSet.connect(destView.getId(), ConstraintSet.START, lastViewId, ConstraintSet.END)
    }

    lastViewId = destView.getId()
  }

  private fun constrainToEnd(constraintSet: ConstraintSet) {
    constraintSet.connect(lastViewId, ConstraintSet.END, bottomNavViewBinding.bottomNavContainer.getId(), ConstraintSet.END)
  }

  /**
   * A value of -1 from getDestColor means there is no context, and the view is left untinted.
   * Otherwise one color goes to both the icon and the text of whichever of the three view types
   * destView is.
   */
  private fun tintDestView(dest: BottomNavDestination, destView: View) {
    val destColor: Int = getDestColor(dest)
    if (destColor == -1) return

    if (destView is BottomNavItemView) {
      val imageView = destView
      imageView.setImageColor(destColor)
      imageView.setTextColor(destColor)
    }

    if (destView is CartIconView) {
      val cartIconView = destView
      cartIconView.setImageColor(destColor)
      cartIconView.setTextColor(destColor)
    }

    if (destView is BottomNavBadgeView) {
      val badgeView = destView
      badgeView.setImageColor(destColor)
      badgeView.setTextColor(destColor)
    }
  }

  /**
   * The current destination takes the theme's background color resource and every other
   * destination its selected color resource.
   */
  private fun getDestColor(dest: BottomNavDestination): Int {
    val colorId: Int =
        if (dest.name == currentDestName) currentTheme.getBackgroundColorRes() else currentTheme.getSelectedColorRes()
    val context: Context? = getContext()

    return context?.let { ContextCompat.getColor(it, colorId) } ?: -1
  }

  /**
   * After a 700 ms offset, the view grows to 120% around its centre over 75 ms and shrinks back
   * over the next 75 ms, so the bounce ends 850 ms after it starts. A destination without a view
   * is ignored.
   */
  fun playBounceAnimation(dest: BottomNavDestination) {
    val scaleUp: Animation = ScaleAnimation(
        1f, 1.2f, 1f, 1.2f,
        Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
    )
    scaleUp.setDuration(75)

    val scaleDown: Animation = ScaleAnimation(
        1.2f, 1f, 1.2f, 1f,
        Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f
    )
    scaleDown.setDuration(75)
    scaleDown.setStartOffset(75)

    val animation = AnimationSet(true)
    animation.setInterpolator(LinearInterpolator())
    animation.setStartOffset(700)
    animation.addAnimation(scaleUp)
    animation.addAnimation(scaleDown)

    val destView = destViews[dest]
    if (destView != null) {
      destView.startAnimation(animation)
    }
  }

  private fun setCartCount(destView: View, count: Int) {
    if (destView is CartIconView) {
      val cartIconView = destView
      cartIconView.setCount(count)
    }
  }

  val isBarVisible: Boolean
    get() = !bottomNavViewBinding.bottomNavContainer.isGone()

  fun showBar() {
    bottomNavViewBinding.bottomNavContainer.setVisible()
  }

  fun hideBar() {
    bottomNavViewBinding.bottomNavContainer.setGone()
  }

  /**
   * delayInMs goes to delayOnLifecycle with playBounceAnimation as its block, and that animation
   * adds its own 700 ms start offset on top.
   */
  fun selectDest(dest: BottomNavDestination, delayInMs: Long) {
    val destView = destViews[dest]
    if (destView != null) {
      destView.delayOnLifecycle(delayMillis = delayInMs) { playBounceAnimation(dest) }
    }
  }

  companion object {
    private const val KEY_DEST_NAME = "KeyBottomNavDest"
    private const val KEY_THEME = "KeyBottomNavTheme"

    /**
     * Stores dest.name, except when dest is HOME and className is not BrowseActivity's simple
     * name; then className is stored. For example, HOME with "BrowseActivity" gives "HOME", while
     * HOME with any other activity name stores that name, so the HOME tab no longer matches
     * currentDestName.
     */
    fun newInstance(dest: BottomNavDestination, theme: BottomNavTheme, className: String?): BottomNavFragment {
      val fragment: BottomNavFragment = BottomNavFragment()
      val args = Bundle()
      args.putString(
          KEY_DEST_NAME,
          if (className == BrowseActivity::class.java.simpleName || dest.name != "HOME") dest.name else className
      )
      args.putInt(KEY_THEME, theme.value)
      fragment.setArguments(args)
      return fragment
    }
  }
}
