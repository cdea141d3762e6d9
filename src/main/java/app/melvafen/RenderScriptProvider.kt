package app.melvafen

import android.content.Context
import android.renderscript.RenderScript
import fh.backgroundMapper

/**
 * Builds a RenderScript context for whatever Context is passed.
 */
val renderScriptFactory: (Context) -> RenderScript =
    backgroundMapper { context: Context -> RenderScript.create(context) }
