/*
 * Maps an Int to one less; Int.MIN_VALUE wraps around to Int.MAX_VALUE.
 */
package app.payment.bob

object DecrementFunction : (Int) -> Int {
    override fun invoke(value: Int) = value - 1
}
