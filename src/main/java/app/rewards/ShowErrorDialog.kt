package app.rewards

/** Shows the server's error message in an error dialog. */
data class ShowErrorDialog(
    val message: String,
) : RewardEffect()
