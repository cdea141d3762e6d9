package descriptors

import org.jetbrains.kotlin.descriptors.annotations.Annotations
import org.jetbrains.kotlin.descriptors.CallableMemberDescriptor
import org.jetbrains.kotlin.descriptors.ClassDescriptor
import org.jetbrains.kotlin.descriptors.FunctionDescriptor
import org.jetbrains.kotlin.descriptors.PropertyDescriptor
import org.jetbrains.kotlin.load.java.descriptors.JavaPropertyDescriptor

/**
 * Property descriptor built from a getter method; it is mutable only when a setter is given.
 */
class GetterBackedPropertyDescriptor(
  ownerDescriptor: ClassDescriptor,
  getterMethod: FunctionDescriptor,
  setter: FunctionDescriptor?,
  overriddenProperty: PropertyDescriptor
) : JavaPropertyDescriptor(
  ownerDescriptor,
  Annotations.EMPTY,
  getterMethod.modality,
  getterMethod.visibility,
  setter != null,
  overriddenProperty.name,
  getterMethod.source,
  null,
  CallableMemberDescriptor.Kind.DECLARATION,
  false,
  null
)
