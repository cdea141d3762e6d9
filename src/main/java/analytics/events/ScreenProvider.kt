/*
 * Lets a component report its screen id, and optionally several ids, which default to none.
 */
package analytics.events

interface ScreenProvider {
    fun getScreenId(): ScreenId
    fun getScreenIds(): List<ScreenId> = listOf()
}
