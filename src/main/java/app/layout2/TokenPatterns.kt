package app.layout2

import app.text.StringSplitter

object TokenPatterns {
    /**
     * Enum constants interpolate by name, giving "^(DATA|STATE)".
     */
    val dataOrStateRegex = StringSplitter("^(${TokenType.DATA}|${TokenType.STATE})")
    val dataPrefixRegex = StringSplitter("^${TokenType.DATA}")
    val stateReferenceRegex =
        StringSplitter("%\\^(${TokenType.STATE})\\.[a-zA-Z0-9]+[a-zA-Z0-9\\.]*(?:\\|.*?)?\\^%")
    val dataReferenceRegex =
        StringSplitter("%\\^(?:${TokenType.DATA}|${TokenType.STATE})\\.[a-zA-Z0-9]+[a-zA-Z0-9\\.]*(?:\\|.*?)?\\^%")

    val indicatorKeys = listOf("IndicatorPosition", "indicatorPosition")
    val totalOffersKeys = listOf("TotalOffers", "totalOffers")
}
