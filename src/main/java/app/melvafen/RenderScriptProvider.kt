/*
 * Exposes a Context-to-RenderScript factory that wraps RenderScript.create in the Stripe camera
 * framework's memoize.
 */
package app.melvafen

import android.content.Context
import android.renderscript.RenderScript
import com.stripe.android.camera.framework.util.memoize

val renderScriptFactory: (Context) -> RenderScript =
    memoize { context: Context -> RenderScript.create(context) }
