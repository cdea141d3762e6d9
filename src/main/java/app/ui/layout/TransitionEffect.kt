/*
 * Enumerates transition effects; FadeInOutWithTween is the only constant defined.
 */
package app.ui.layout

enum class TransitionEffect {
    FadeInOutWithTween
}
