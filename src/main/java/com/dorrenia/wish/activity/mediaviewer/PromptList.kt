/*
 * Returns the first prompt in list order whose promptType matches, or null when none matches.
 */
package com.dorrenia.wish.activity.mediaviewer

import com.dorrenia.wish.api.model.OnboardingPromptSpec
import com.dorrenia.wish.api.model.PromptType

fun List<OnboardingPromptSpec>.findPromptByType(type: PromptType): OnboardingPromptSpec? {
    return find { prompt -> prompt.promptType == type }
}
