package descriptors

import annotations.AnnotationDescriptor

/**
 * An annotation descriptor that also exposes a boolean enabled flag.
 */
interface FlaggedDescriptor : AnnotationDescriptor {
  val isEnabled: Boolean
}
