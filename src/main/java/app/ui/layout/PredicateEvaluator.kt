/*
 * Turns rule models into TransitionPredicate values and tests them against the runtime context of
 * a rendered offer. createOfferState converts a WhenModel once: it maps rules through toPredicate,
 * converts breakpoints and children, and folds transitions into Compose enter and exit
 * transitions. At render time evaluateOfferState passes the stored predicates and breakpoints,
 * plus screen size, offer counts, dark mode, custom state and creative copy, to
 * evaluatePredicates. That function requires every predicate to pass.
 */
package app.ui.layout

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.unit.DpSize
import ui.model.BoolCondition
import ui.model.EqualityComparison
import ui.model.ExistenceCondition
import ui.model.StateRule
import ui.model.HideModel
import ui.model.InTransitionItem
import ui.model.OutTransitionItem
import ui.model.WhenModel

/**
 * FlagPredicate reaches this with its own stored flag, so its outcome is fixed once the predicate
 * is built.
 */
private fun applyBoolOperator(condition: BooleanCondition, value: Boolean): Boolean = when (condition) {
    BooleanCondition.IsTrue -> value
    BooleanCondition.IsFalse -> !value
}

/**
 * Used by InputValuePredicate with two strings held in the predicate itself, compared by exact
 * equality.
 */
private fun applyStringOperator(operator: PredicateOperator, leftValue: String, rightValue: String): Boolean = when (operator) {
    PredicateOperator.Is -> leftValue == rightValue
    PredicateOperator.IsNot -> leftValue != rightValue
}

/**
 * Here the right side is the dark mode flag, so Is with a stored true passes only in dark mode.
 */
private fun applyBooleanOperator(operator: PredicateOperator, leftValue: Boolean, rightValue: Boolean): Boolean = when (operator) {
    PredicateOperator.Is -> leftValue == rightValue
    PredicateOperator.IsNot -> leftValue != rightValue
}

/**
 * An empty value counts as absent, so a key mapped to no text fails Exists and passes NotExists,
 * just like a missing key.
 */
private fun applyExistenceOperator(operator: ExistenceOperator, value: String?): Boolean = when (operator) {
    ExistenceOperator.Exists -> value != null && value.isNotEmpty()
    ExistenceOperator.NotExists -> value == null || value.isEmpty()
}

/**
 * A null on either side returns false before the operator is read, so even IsNot fails when a
 * breakpoint or target cannot be resolved.
 */
private fun applyNumberOperator(operator: PredicateOperator2, leftValue: Int?, rightValue: Int?): Boolean {
    if (leftValue == null || rightValue == null) return false
    return when (operator) {
        PredicateOperator2.Is -> leftValue == rightValue
        PredicateOperator2.IsNot -> leftValue != rightValue
        PredicateOperator2.IsBelow -> leftValue < rightValue
        PredicateOperator2.IsAbove -> leftValue > rightValue
    }
}

/**
 * Passes this model's own predicates and breakpoints with the caller's runtime context; with no
 * predicates the result is true.
 */
internal fun WhenUiModel.evaluateOfferState(
    dpSize: DpSize,
    offerPosition: Int,
    totalOffer: Int,
    viewableItems: Int,
    isDarkModeEnabled: Boolean,
    customStateMap: Map<String, Int>,
    creativeCopy: Map<String, String>
): Boolean = evaluatePredicates(
    predicates = this.predicates,
    dpSize = dpSize,
    offerPosition = offerPosition,
    totalOffer = totalOffer,
    viewableItems = viewableItems,
    isDarkModeEnabled = isDarkModeEnabled,
    breakpoints = this.breakpoints,
    customStateMap = customStateMap,
    creativeCopy = creativeCopy
)

// Generic evaluator for predicates: true only when none of them fails.
internal fun evaluatePredicates(
    predicates: List<TransitionPredicate>,
    dpSize: DpSize,
    offerPosition: Int,
    totalOffer: Int,
    viewableItems: Int,
    isDarkModeEnabled: Boolean,
    breakpoints: Map<DeviceType, Int>,
    customStateMap: Map<String, Int>,
    creativeCopy: Map<String, String>
): Boolean {
    // Each predicate goes through three passes: the runtime value it reads, the target it compares
    // against, then the comparison. Width in dp is truncated to Int, and the page is offerPosition
    // / viewableItems rounded toward zero (position 5 with 3 viewable gives page 1). A custom
    // state key missing from the map reads as 0.
    val results = predicates.map { predicate ->
        val currentValue: Int? = when (predicate) {
            is TransitionPredicate.StringPredicate -> dpSize.width.value.toInt()
            is TransitionPredicate.StringValuePredicate -> (offerPosition.toDouble() / viewableItems).toInt()
            is TransitionPredicate.ValuePredicate -> offerPosition
            is TransitionPredicate.KeyedIntPredicate -> customStateMap[predicate.key] ?: 0
            is TransitionPredicate.BoolPredicate -> if (predicate.value) 1 else 0
            else -> null
        }

        // A device-type name that DeviceType.fromValue does not recognise, or one with no
        // breakpoint, leaves the target null and the check fails; so does a ValuePredicate with no
        // value.
        val predicateValue: Int? = when (predicate) {
            is TransitionPredicate.StringPredicate -> DeviceType.fromValue(predicate.value)?.let { breakpoints[it] }
            is TransitionPredicate.StringValuePredicate -> {
                // Rounded up so a partly filled last page counts: totalOffer 7 with viewableItems 3
                // gives 3 pages, and a value of -1 then resolves to page 2.
                val totalPages = kotlin.math.ceil(totalOffer.toDouble() / viewableItems).toInt()
                resolvePageValue(totalPages, predicate.value.toInt())
            }

            is TransitionPredicate.ValuePredicate -> predicate.value?.let { resolveOfferValue(totalOffer, it.toInt()) }
            is TransitionPredicate.KeyedIntPredicate -> predicate.value
            else -> null
        }

        // A BoolPredicate compares its stored flag with isDarkModeEnabled rather than with a
        // target, and an AlignmentPredicate uses its value as the key into creativeCopy.
        when (predicate) {
            is TransitionPredicate.StringPredicate ->
                applyNumberOperator(predicate.condition, currentValue, predicateValue)

            is TransitionPredicate.BoolPredicate ->
                applyBooleanOperator(predicate.condition, currentValue == 1, isDarkModeEnabled)

            is TransitionPredicate.ValuePredicate ->
                applyNumberOperator(predicate.condition, currentValue, predicateValue)

            is TransitionPredicate.StringValuePredicate ->
                applyNumberOperator(predicate.condition, currentValue, predicateValue)

            is TransitionPredicate.AlignmentPredicate ->
                applyExistenceOperator(predicate.condition, creativeCopy[predicate.value])

            is TransitionPredicate.FlagPredicate ->
                applyBoolOperator(predicate.condition, predicate.value)

            is TransitionPredicate.KeyedIntPredicate ->
                applyNumberOperator(predicate.condition, currentValue, predicateValue)

            is TransitionPredicate.InputValuePredicate ->
                applyStringOperator(predicate.condition, predicate.input, predicate.value)
        }
    }
    // Every predicate is evaluated before this check, without stopping at the first failure; an
    // empty list passes.
    return !results.contains(false)
}

// A negative value counts back from the total number of offers.
private fun resolveOfferValue(totalOffer: Int, predicateValue: Int): Int = when {
    // With totalOffer 5, a value of -1 gives 4 and -2 gives 3; zero and positive values are used
    // as they are.
    predicateValue < 0 -> totalOffer + predicateValue
    else -> predicateValue
}

// A negative value counts back from the total number of pages.
private fun resolvePageValue(totalPages: Int, predicateValue: Int): Int = when {
    predicateValue < 0 -> totalPages + predicateValue
    else -> predicateValue
}

/**
 * A null or empty list gives EnterTransition.None, meaning no enter animation; each Fade item adds
 * a fadeIn whose tween runs for that item's duration.
 */
private fun buildEnterTransition(items: List<InTransitionItem>?): EnterTransition {
    var result: EnterTransition = EnterTransition.None
    items?.forEach {
        when (it) {
            is InTransitionItem.Fade -> result = result + fadeIn(tween(it.duration))
        }
    }
    return result
}

/**
 * Mirrors buildEnterTransition for the exit side, starting from ExitTransition.None.
 */
private fun buildExitTransition(items: List<OutTransitionItem>?): ExitTransition {
    var result: ExitTransition = ExitTransition.None
    items?.forEach {
        when (it) {
            is OutTransitionItem.Fade -> result = result + fadeOut(tween(it.duration))
        }
    }
    return result
}

/**
 * Each rule becomes the predicate subtype that evaluatePredicates checks, with its comparison
 * converted to the evaluator's operator enum. The when has no else branch, so a new StateRule
 * subtype needs a branch here.
 */
internal fun StateRule.toPredicate(): TransitionPredicate {
    return when (val rule = this) {
        is StateRule.ColorRule ->
            TransitionPredicate.StringPredicate(toNumberOperator(rule.condition), rule.value)

        is StateRule.TextRule ->
            TransitionPredicate.ValuePredicate(toNumberOperator(rule.condition), rule.value)

        is StateRule.StringRule ->
            TransitionPredicate.StringValuePredicate(toNumberOperator(rule.condition), rule.value)

        is StateRule.BooleanRule ->
            TransitionPredicate.BoolPredicate(toStringOperator(rule.condition), rule.value)

        is StateRule.BorderColorRule ->
            TransitionPredicate.AlignmentPredicate(toExistenceOperator(rule.condition), rule.value)

        is StateRule.BooleanEnumRule ->
            TransitionPredicate.FlagPredicate(toBoolOperator(rule.condition), rule.value)

        is StateRule.DimensionRule ->
            TransitionPredicate.KeyedIntPredicate(toNumberOperator(rule.condition), rule.key, rule.value)

        is StateRule.TextPairRule ->
            TransitionPredicate.InputValuePredicate(toStringOperator(rule.condition), rule.input, rule.value)


    }
}

/**
 * This and the three mappers below translate the model's enums into the evaluator's, case for case
 * with matching names.
 */
private fun toBoolOperator(condition: BoolCondition): BooleanCondition = when (condition) {
    BoolCondition.IsTrue -> BooleanCondition.IsTrue
    BoolCondition.IsFalse -> BooleanCondition.IsFalse
}

private fun toStringOperator(condition: EqualityComparison): PredicateOperator = when (condition) {
    EqualityComparison.Is -> PredicateOperator.Is
    EqualityComparison.IsNot -> PredicateOperator.IsNot
}

private fun toExistenceOperator(condition: ExistenceCondition): ExistenceOperator = when (condition) {
    ExistenceCondition.Exists -> ExistenceOperator.Exists
    ExistenceCondition.NotExists -> ExistenceOperator.NotExists
}

private fun toNumberOperator(condition: ui.model.Comparison): PredicateOperator2 = when (condition) {
    ui.model.Comparison.Is -> PredicateOperator2.Is
    ui.model.Comparison.IsNot -> PredicateOperator2.IsNot
    ui.model.Comparison.IsBelow -> PredicateOperator2.IsBelow
    ui.model.Comparison.IsAbove -> PredicateOperator2.IsAbove
}

// ===========================================================================================
// Converts a ui.model.WhenModel into a WhenUiModel
// ===========================================================================================
internal fun WhenModel.createOfferState(
    isDarkModeEnabled: Boolean,
): LayoutElement {
    // Rules, breakpoints and children are converted eagerly; children get the same dark mode flag
    // that is stored on the result.
    val predicate = this.predicates.map { it.toPredicate() }
    val breakpoints = mapBreakpoints(this.breakpoints)
    val uiNodes = this.children.map { toUiNode(it, isDarkModeEnabled) }
    val transition = this.transition
    // A missing transition block gives None for both directions.
    val enterTransitionItems = buildEnterTransition(transition?.inTransition)
    val exitTransitionItems = buildExitTransition(transition?.outTransition)
    // fallbackBreakpoints is always null from here, and functionallyHidden is true only when hide
    // is HideModel.Functionally.
    return WhenUiModel(
        predicates = predicate,
        children = uiNodes,
        breakpoints = breakpoints,
        fallbackBreakpoints = null,
        isDarkModeEnabled = isDarkModeEnabled,
        enterTransition = enterTransitionItems,
        exitTransition = exitTransitionItems,
        functionallyHidden = this.hide == HideModel.Functionally,
    )
}
