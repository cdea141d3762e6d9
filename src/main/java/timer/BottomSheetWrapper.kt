package timer

/**
 * The Timer2 used while timing is disabled: it runs each task and measures nothing.
 */
object BottomSheetWrapper : Timer2() {
    override suspend fun <T> measureTask(taskName: String?, task: suspend () -> T): T = task()
}
