package descriptors

import annotations.Annotations
import declarations.CallableMemberDescriptor
import declarations.ClassDescriptor
import declarations.FunctionDescriptor
import declarations.PropertyDescriptor

/**
 * Property descriptor built from a getter method; it is mutable only when a setter is given.
 */
class GetterBackedPropertyDescriptor(
  ownerDescriptor: ClassDescriptor,
  getterMethod: FunctionDescriptor,
  setter: FunctionDescriptor?,
  overriddenProperty: PropertyDescriptor
) : Background(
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
