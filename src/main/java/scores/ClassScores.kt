package scores

import kotlin.math.exp

/** Turns a model's raw class scores into probabilities. */
object ClassScores {
    /** Softmax in place: each score becomes exp(score) over the sum, so they add up to 1. */
    fun normalize(scores: FloatArray) {
        if (scores.isEmpty()) return
        val max = scores.max()
        var sum = 0f
        for (i in scores.indices) {
            scores[i] = exp(scores[i] - max)
            sum += scores[i]
        }
        for (i in scores.indices) scores[i] /= sum
    }
}
