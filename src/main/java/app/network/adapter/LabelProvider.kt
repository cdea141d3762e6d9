/*
 * Supplies a required primary text plus optional secondary and action texts.
 */
package app.network.adapter

interface LabelProvider {
    fun getPrimaryText(): String
    fun getSecondaryText(): String?
    fun getActionText(): String?
}
