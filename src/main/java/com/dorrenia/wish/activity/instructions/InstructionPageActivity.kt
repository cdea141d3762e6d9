/*
 * Builds the launch intent that carries an integer instruction type and exposes that type to the
 * screen's fragments. The drawer is off, the main content is InstructionPageFragment, and loading
 * is handed to InstructionPageServiceFragment.
 */
package com.dorrenia.wish.activity.instructions

import android.content.Context
import android.content.Intent
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class InstructionPageActivity : DrawerActivity() {

    companion object {
        private const val EXTRA_INSTRUCTION_TYPE = "ExtraInstructionType"

        fun createIntent(context: Context, type: Int): Intent {
            val intent = Intent(context, InstructionPageActivity::class.java)
            intent.putExtra(EXTRA_INSTRUCTION_TYPE, type)
            return intent
        }

        private fun InstructionPageActivity.extractInstructionType(): Int? {
            // Null only when there is no intent; a missing extra gives -1, which is still non-null
            // and is passed on.
            return intent?.getIntExtra(EXTRA_INSTRUCTION_TYPE, -1)
        }
    }

    private val instructionTypeLazy = lazy { extractInstructionType() }
    val instructionType by instructionTypeLazy

    override fun isDrawerEnabled() = false
    fun showsDrawerIndicator() = false
    override fun createMainContentFragment() = InstructionPageFragment()
    override fun createServiceFragment() = InstructionPageServiceFragment()
}
