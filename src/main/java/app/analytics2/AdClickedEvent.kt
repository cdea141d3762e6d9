package app.analytics2

class AdClickedEvent(
    adNetwork: String
) : m4.a_2() {
    init {
        K0("growth_ad_clicked")
        // sortedMapOf keeps the property keys in alphabetical order.
        J0(sortedMapOf(
            "ad_network" to adNetwork
        ))
    }
}
