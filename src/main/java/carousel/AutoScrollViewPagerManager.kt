/*
 * Advances a ViewPager one page at a time on a timer and publishes the selected page as LiveData.
 * A page listener registered at construction drives the loop. On each selection it reads that
 * page's delay from the adapter when the adapter implements PageDelayProvider, records the
 * position and re-arms the timer. When the timer fires it moves to the next page, which triggers
 * the listener again. restartAutoScroll advances at once and scheduleRestart advances after the
 * current delay, while release detaches the listener and clears the job and shared state.
 */
package carousel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import app.text2.delayOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AutoScrollViewPagerManager(private val viewPager: ViewPager) {
    private val selectedPage = MutableLiveData<Int>()
    private var pageListener: ViewPager.OnPageChangeListener? = null
    private var currentPosition = 0
    private var autoScrollJob: Job? = null
    private val defaultDelaySeconds = 20
    private var delaySeconds: Int? = null

    init {
        addPageListener(createPageListener())
    }

    private fun autoScrollCarousel() {
        // Last valid index, so with 4 pages it is 3; with no adapter it is -1 and the pager is
        // sent to page 0.
        val pageCount = (viewPager.adapter?.count ?: 0) - 1
        // Wraps to the first page after the last: with 4 pages, position 3 goes to 0 and position
        // 1 goes to 2.
        viewPager.setCurrentItem(if (currentPosition < pageCount) currentPosition + 1 else 0)
    }

    private fun createPageListener(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The delay is refreshed before restartTimer so the new timer uses the delay of
                // the page just selected, not the previous one.
                refreshDelaySeconds(position)
                selectedPage.value = position
                restartTimer(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addPageListener(listener: ViewPager.OnPageChangeListener) {
        pageListener = listener
        viewPager.addOnPageChangeListener(listener)
    }

    private fun restartTimer(position: Int) {
        currentPosition = position
        // Cancelling first drops the pending advance armed for the previously selected page.
        autoScrollJob?.cancel()
        autoScrollJob = viewPager.delayOnLifecycle(getDelaySeconds()) {
            autoScrollCarousel()
        }
    }

    fun scheduleRestart() {
        viewPager.postDelayed({
            restartAutoScroll()
        }, getDelaySeconds() * 1000L)
    }

    fun getSelectedPage(): LiveData<Int> = selectedPage

    /**
     * Falls back to 20 seconds when no override is set or the provider returned null for the page.
     */
    private fun getDelaySeconds(): Int = delaySeconds ?: defaultDelaySeconds

    @SuppressLint("ClickableViewAccessibility")
    fun release() {
        pageListener?.let {
            viewPager.removeOnPageChangeListener(it)
        }
        viewPager.setOnTouchListener(null)
        autoScrollJob?.cancel()
        delaySeconds = null
        currentPosition = 0
        pageListener = null
    }

    fun restartAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = CoroutineScope(Dispatchers.Main).launch { autoScrollCarousel() }
    }

    interface PageDelayProvider {
        fun getDelayForPage(pos: Int): Int?
    }

    fun setDelaySeconds(sec: Int?) {
        delaySeconds = sec
    }

    fun refreshDelaySeconds(position: Int) {
        setDelaySeconds((viewPager.adapter as? PageDelayProvider)?.getDelayForPage(position))
    }
}
