package app.actionbar

/**
 * Whether a screen's cart icon bounces the next time it is bound: set after an add to cart whose
 * dialog covers the icon, taken once by the cart item that binds next.
 */
class CartIconController {
    private var animationPending = false

    fun setAnimationPending(pending: Boolean) {
        animationPending = pending
    }

    /** True once after setAnimationPending(true); clears the flag. */
    fun consumeAnimationPending(): Boolean {
        val pending = animationPending
        animationPending = false
        return pending
    }
}
