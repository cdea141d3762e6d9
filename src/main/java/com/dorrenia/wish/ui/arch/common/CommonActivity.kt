/*
 * Base activity that, on creation, keeps the screen in portrait unless its theme is translucent,
 * passes lifecycle callbacks to an optional hooks module found through DelegateRegistry, and
 * builds its screen only inside the block given to the view model's runIfLoggedIn. Subclasses
 * supply the view model and two fragments. setUpFragments inflates the root layout and places the
 * main fragment, and the bottom navigation fragment when one is given, into their containers. Each
 * dispatch method returns quietly when no hooks module is registered.
 */
package com.dorrenia.wish.ui.arch.common

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import archbinding.ActivityBinding
import app.ui.helpers2.LoginGuardViewModel
import archcore.R
import app.ui.helpers2.isTranslucentTheme
import services.ActivityLifecycleHooks
import services.DelegateRegistry

abstract class CommonActivity<VIEW_MODEL : LoginGuardViewModel> : AppCompatActivity() {
  /**
   * The lookup runs once, on first access, and its result may be null; every dispatch method reads
   * the module through this property.
   */
  private val helper: ActivityLifecycleHooks? by lazy {
    createHelper()
  }
  private var bottomNavFragment: Fragment? = null
  /**
   * setTheme records the id here so that the orientation check in onCreate can test whether the
   * theme is translucent.
   */
  private var themeResId = 0
  /**
   * True from onResume until the next onPause; only this class can set it.
   */
  var isActivityResumed = false
    private set

  private fun createHelper(): ActivityLifecycleHooks? {
    return DelegateRegistry.findModule(ActivityLifecycleHooks::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enforcePortraitOrientationIfNeeded()
    dispatchCreateHelper()
    dispatchCreate()
    bindViewModel()
  }

  @SuppressLint("SourceLockedOrientationActivity")
  private fun enforcePortraitOrientationIfNeeded() {
    if (!isTranslucentTheme(themeResId)) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
  }

  override fun setTheme(resId: Int) {
    themeResId = resId
    super.setTheme(resId)
  }

  override fun onPause() {
    super.onPause()
    isActivityResumed = false
    dispatchPause()
  }

  override fun onResume() {
    super.onResume()
    isActivityResumed = true
    dispatchResumeHelper()
    dispatchResume()
  }

  override fun onDestroy() {
    super.onDestroy()
    dispatchDestroy()
  }

  protected abstract val viewModel: VIEW_MODEL

  abstract fun createMainFragment(): Fragment
  abstract fun createBottomNavFragment(): Fragment?

  private fun bindViewModel() {
    viewModel.runIfLoggedIn(this) {
      setUpFragments()
    }
  }

  private fun setUpFragments() {
    val rootBinding = ActivityBinding.inflate(LayoutInflater.from(this))
    setContentView(rootBinding.root)
    // The fragment manager restores fragments with their tags after the activity is recreated, so
    // this lookup keeps a second main fragment from being added on top of a restored one.
    if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_MAIN_CONTENT) == null) {
      val mainFragment = createMainFragment()
      supportFragmentManager.beginTransaction()
          .add(R.id.main_content, mainFragment, FRAGMENT_TAG_MAIN_CONTENT)
          .commit()
    }
    // The bottom bar gets the same tag check. The field ends up holding the restored fragment, a
    // new one, or null when the subclass returns null, in which case nothing is added to the
    // bottom container.
    bottomNavFragment = supportFragmentManager.findFragmentByTag(TAG_BOTTOM_NAV_FRAGMENT)
    if (bottomNavFragment == null) {
      bottomNavFragment = createBottomNavFragment()
      bottomNavFragment?.let {
        supportFragmentManager.beginTransaction()
            .add(R.id.bottom_nav, it, TAG_BOTTOM_NAV_FRAGMENT)
            .commit()
      }
    }
  }

  private fun dispatchCreate() {
    val helper = helper ?: return
    helper.onDestroyActivity(this)
  }

  private fun dispatchDestroy() {
    val helper = helper ?: return
    helper.onStopActivity(this)
  }

  private fun dispatchPause() {
    val helper = helper ?: return
    helper.onPauseActivity(this)
  }

  private fun dispatchResume() {
    val helper = helper ?: return
    helper.onResumeActivity(this)
  }

  private fun dispatchCreateHelper() {
    val helper = helper ?: return
    helper.onAppStart()
  }

  private fun dispatchResumeHelper() {
    val helper = helper ?: return
    helper.onStartActivity(this)
  }

  private fun dispatchStart() {
    val helper = helper ?: return
    helper.onStartActivity(this)
  }

  override fun onStart() {
    super.onStart()
    dispatchStart()
  }

  companion object {
    private const val FRAGMENT_TAG_MAIN_CONTENT = "FragmentTagMainContent"
    private const val TAG_BOTTOM_NAV_FRAGMENT = "FragmentBottomNav"
  }
}
