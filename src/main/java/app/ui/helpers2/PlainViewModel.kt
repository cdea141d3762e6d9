package app.ui.helpers2

import androidx.lifecycle.h0_2

/**
 * Open base with none of the login handling in LoginGuardViewModel.
 */
open class PlainViewModel : h0_2()
