/*
 * Shows at most one sticky card in the given container. showSpec picks a card class by the spec's
 * type, wires its callback, shows the container and may post a timed clear. clear empties and
 * hides the container. currentSpec and the posted clearRunnable are the state both calls share.
 */
package app.cards2

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.text2.applyRectMargins
import app.text2.openDeeplink
import app.text2.setGone
import app.text2.setVisible
import login.LoginNavigation

internal class CardContainer(private val container: ViewGroup) {

    /**
     * Null when nothing is shown; clear resets it, so an equal spec can be shown again afterwards.
     */
    private var currentSpec: StickyToasterSpec? = null

    /**
     * Kept as one instance so removeCallbacks can cancel a timer posted by an earlier showSpec.
     */
    private val clearRunnable = Runnable { clear() }

    val currentType: ToasterType2
        get() = currentSpec?.type ?: ToasterType2.UNKNOWN

    fun showSpec(
            spec: StickyToasterSpec,
            onClickListener: (() -> Unit)? = null
    ) {
        if (spec == currentSpec) return

        container.removeAllViews()
        // Types other than the three named ones use TitleButtonCard with the caller's
        // onClickListener; for the named three that listener is ignored.
        val cardView: CardView = when (spec.type) {
            ToasterType2.FREE_FLAT_RATE_SHIPPING -> {
                IconedBannerCard(container.context).apply {
                    setup(spec) { clear() }
                }
            }
            ToasterType2.FLAT_RATE_SHIPPING_V3 -> {
                ShippingInfoCard(container.context).apply {
                    setup(spec) {
                        spec.deeplink?.let { openDeeplink(it) }
                    }
                }
            }
            ToasterType2.LOGIN_ENTRYPOINT -> {
                TitleButtonCard(container.context).apply {
                    setup(spec) {
                        context.startActivity(LoginNavigation.createLoginIntent(context))
                    }
                }
            }
            else ->
                TitleButtonCard(container.context).apply {
                    setup(spec, onClickListener)
                }
        }

        container.addView(cardView)
        container.setVisible()

        // Remove hide on scroll behaviour
        if (spec.shouldHideOnScroll.not()) {
            val params = container.layoutParams as? CoordinatorLayout.LayoutParams
            params?.behavior = null
        }

        // Cancels the earlier timer so it cannot clear this card; with no duration the card stays
        // until clear is called.
        container.removeCallbacks(clearRunnable)
        spec.duration
                ?.let { container.postDelayed(clearRunnable, it) }

        spec.dimensionSpec
                ?.let {
                    container.applyRectMargins(it)
                    container.requestLayout()
                }

        currentSpec = spec
    }

    fun clear() {
        container.removeAllViews()
        container.setGone()
        currentSpec = null
    }
}
