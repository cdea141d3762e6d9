/*
 * Annotation descriptor that also reports whether its flag is enabled.
 */
package descriptors

import org.jetbrains.kotlin.descriptors.annotations.AnnotationDescriptor

interface FlaggedDescriptor : AnnotationDescriptor {
  val isEnabled: Boolean
}
