/*
 * Models a condition as one of nine tagged variants, each wrapping one predicate object, so
 * kotlinx.serialization can encode and decode it polymorphically by serial name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed lets the serialization plugin know every subclass at compile time, with no runtime
 * registration.
 */
@Serializable
sealed class WhenPredicate {
  /**
   * Each SerialName is the discriminator value written to the encoded form, so changing one breaks
   * existing payloads.
   */
  @Serializable
  @SerialName("Breakpoint")
  data class Breakpoint(val predicate: BreakpointPredicate) : WhenPredicate()

  @Serializable
  @SerialName("CreativeCopy")
  data class CreativeCopy(val predicate: CreativeCopyPredicate) : WhenPredicate()

  @Serializable
  @SerialName("CustomState")
  data class CustomState(val predicate: CustomStatePredicate) : WhenPredicate()

  @Serializable
  @SerialName("DarkMode")
  data class DarkMode(val predicate: DarkModePredicate) : WhenPredicate()

  /**
   * The wire tag stays DomainState even though the wrapped type has a longer name.
   */
  @Serializable
  @SerialName("DomainState")
  data class DomainState(val predicate: LayoutSchemaDomainStatePredicate) : WhenPredicate()

  @Serializable
  @SerialName("Position")
  data class Position(val predicate: PositionPredicate) : WhenPredicate()

  @Serializable
  @SerialName("Progression")
  data class Progression(val predicate: ProgressionPredicate) : WhenPredicate()

  @Serializable
  @SerialName("StaticBoolean")
  data class StaticBoolean(val predicate: StaticBooleanPredicate) : WhenPredicate()

  @Serializable
  @SerialName("StaticString")
  data class StaticString(val predicate: StaticStringPredicate) : WhenPredicate()
}
