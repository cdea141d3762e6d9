// Stand-in for the placements SDK's screen-breakpoint setup (its layout models, which choose values
// per ScreenType breakpoint, are in ui/model; the SDK's core is not in the tree nor served, and ads
// are not rebuilt). The application calls setup() once at start; there is nothing to set up.
package ui

object Breakpoint {
    @JvmStatic
    fun setup() = Unit
}
