package analytics

import android.content.Context

/**
 * Expression body, so it returns whatever Np.g_2.b returns.
 */
fun initialize(context: Context, applicationId: String) = Np.g_2.b(context, applicationId)
