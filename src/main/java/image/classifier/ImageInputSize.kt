/*
 * Defines one shared 224 by 224 Size, created once at file load.
 */
package image.classifier

import android.util.Size

val inputSize = Size(224, 224)
