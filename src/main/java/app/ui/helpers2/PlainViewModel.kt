/*
 * Open ViewModel with no members of its own, meant for subclassing.
 */
package app.ui.helpers2

import androidx.lifecycle.ViewModel

open class PlainViewModel : ViewModel()
