package offers.promo

/** Shows a promo request's error message in an error dialog. */
data class ShowError(
    val message: String,
) : OffersEffect()
