/*
 * Converts network "when" models and predicates into their UI equivalents. `toSectionModel` parses
 * breakpoints, maps predicates through `toCondition`, lays out children with `dispatchLayout`, and
 * converts the optional transition and hide settings. The private `to…Operator` helpers translate
 * each condition enum one-to-one. `toCondition` is also called from the Z-stack group mapping.
 */
package app.layout2

import com.raltetia.core.model.placement.OfferLayout
import network.model.BooleanWhenCondition
import network.model.EqualityWhenCondition
import network.model.ExistenceWhenCondition
import network.model.InTransition
import network.model.LayoutNode
import network.model.OrderableWhenCondition
import network.model.OutTransition
import network.model.WhenHidden
import network.model.WhenModel
import network.model.WhenPredicate
import network.model.WhenTransition
import ui.model.BoolCondition
import ui.model.Comparison
import ui.model.EqualityOperator
import ui.model.ExistenceCondition
import ui.model.HideModel
import ui.model.InTransitionItem
import ui.model.OutTransitionItem
import ui.model.StateRule
import ui.model.ViewModel
import binding.DataBinding

/**
 * The order of the result is taken from the laid-out first child, so that child is dispatched a
 * second time with a null `contextKey`.
 */
fun WhenModel<LayoutNode, WhenPredicate>.toSectionModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType
): ui.model.WhenModel {
    // The parsed form is stored on the result, while the raw map is what gets passed to the
    // children.
    val parsedBreakpoints = parseBreakpoints(breakpoints)
    // Always uses `LayoutType.INNER`, so `Position` predicate values are kept here whatever
    // `layoutType` the caller passes.
    val predicate = predicates.map {
        it.toCondition(LayoutType.INNER)
    }
    // Every child receives the caller's `contextKey` and `layoutType`.
    val section = mapChildren(breakpoints, offer, contextKey, dataBinding, layoutType)
    // Null when no transition is set.
    val conditionGroup = transition?.toConditionGroup()
    // Null when no hide mode is set.
    val consentCategory = hide?.toConsentCategory()
    // With no children this becomes null, and the order falls back to 0 below.
    val order = if (children.isEmpty()) null else children
    // For example, a first child whose layout has order 2 gives 2, while an empty list or a null
    // `order` on that layout gives 0.
    val modelPosition =
        order?.let {
            it[0].dispatchLayout(breakpoints,
                offer,
                null,
                dataBinding,
                layoutType
            )
        }?.order ?: 0

    return ui.model.WhenModel(
        breakpoints = parsedBreakpoints,
        order = modelPosition,
        predicates = predicate,
        children = section,
        transition = conditionGroup,
        hide = consentCategory,
    )
}

private fun WhenModel<LayoutNode, WhenPredicate>.mapChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType
): List<ViewModel> =
    children.map {
        it.dispatchLayout(breakpoints,
            offer,
            contextKey,
            dataBinding,
            layoutType
        )
    }

/**
 * Maps hide modes one-to-one; the exhaustive `when` needs no else branch.
 */
private fun WhenHidden.toConsentCategory() = when (this) {
    WhenHidden.Visually -> HideModel.Visually
    WhenHidden.Functionally -> HideModel.Functionally
}

/**
 * Maps true/false one-to-one.
 */
private fun BooleanWhenCondition.toBooleanOperator() =
    when (this) {
        BooleanWhenCondition.IsTrue -> BoolCondition.IsTrue
        BooleanWhenCondition.IsFalse -> BoolCondition.IsFalse
    }

/**
 * Maps `Is` and `IsNot` one-to-one.
 */
private fun EqualityWhenCondition.toEqualityOperator() =
    when (this) {
        EqualityWhenCondition.Is -> EqualityOperator.Is
        EqualityWhenCondition.IsNot -> EqualityOperator.IsNot
    }

private fun ExistenceWhenCondition.toExistenceOperator() =
    when (this) {
        ExistenceWhenCondition.Exists -> ExistenceCondition.Exists
        ExistenceWhenCondition.NotExists -> ExistenceCondition.NotExists
    }

/**
 * Maps each of the four orderable conditions to the `Comparison` of the same name.
 */
private fun OrderableWhenCondition.toComparisonOperator() = when (this) {
    OrderableWhenCondition.Is -> Comparison.Is
    OrderableWhenCondition.IsNot -> Comparison.IsNot
    OrderableWhenCondition.IsBelow -> Comparison.IsBelow
    OrderableWhenCondition.IsAbove -> Comparison.IsAbove
}

/**
 * Null in or out lists stay null, and each present entry keeps its own duration.
 */
private fun WhenTransition.toConditionGroup(): ui.model.WhenTransition {
    // `FadeIn` is the only branch handled, and its duration is copied from `settings`.
    val inTransition = inTransition?.map {
        when (it) {
            is InTransition.FadeIn -> InTransitionItem.FadeIn(duration = it.settings.duration)
        }
    }
    // `FadeOut` is the only branch handled, mirroring the in-transition mapping.
    val outTransition = outTransition?.map {
        when (it) {
            is OutTransition.FadeOut -> OutTransitionItem.FadeOut(duration = it.settings.duration)
        }
    }
    return ui.model.WhenTransition(inTransition = inTransition, outTransition = outTransition)
}

/**
 * Breakpoint, Position, Progression and CustomState use comparison operators; DarkMode and
 * StaticString use equality; CreativeCopy uses existence; StaticBoolean uses the boolean mapping.
 * For a `Position` value of 5, INNER keeps 5 and any other `layoutType` gives null. Any other
 * predicate subtype throws `IllegalArgumentException` with no message.
 */
fun WhenPredicate.toCondition(layoutType: LayoutType): StateRule {
    return when (this) {
        is WhenPredicate.Breakpoint -> StateRule.ColorRule(
            condition = this.predicate.condition.toComparisonOperator(),
            value = this.predicate.value
        )
        is WhenPredicate.Position -> StateRule.TextRule(
            condition = this.predicate.condition.toComparisonOperator(),
            value = if (layoutType == LayoutType.INNER) this.predicate.value else null,
        )
        is WhenPredicate.Progression -> StateRule.StringRule(
            condition = this.predicate.condition.toComparisonOperator(),
            value = this.predicate.value
        )
        is WhenPredicate.DarkMode -> StateRule.BooleanRule(
            condition = this.predicate.condition.toEqualityOperator(),
            value = this.predicate.value
        )
        is WhenPredicate.CreativeCopy -> StateRule.BorderColorRule(
            condition = this.predicate.condition.toExistenceOperator(),
            value = this.predicate.value
        )
        is WhenPredicate.StaticBoolean -> StateRule.BooleanEnumRule(
            condition = this.predicate.condition.toBooleanOperator(),
            value = this.predicate.value
        )
        is WhenPredicate.CustomState -> StateRule.DimensionRule(
            condition = this.predicate.condition.toComparisonOperator(),
            value = this.predicate.value,
            key = this.predicate.key
        )
        is WhenPredicate.StaticString -> StateRule.TextPairRule(
            condition = this.predicate.condition.toEqualityOperator(),
            value = this.predicate.value,
            input = this.predicate.input
        )
        else -> throw IllegalArgumentException()
    }
}
