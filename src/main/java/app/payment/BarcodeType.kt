/*
 * Lists UPC barcode variants, each with its hyphenated string label.
 */
package app.payment

enum class BarcodeType(val stringValue: String) {
    UPC_TYPE_A("UPC-A"),
    UPC_TYPE_B("UPC-B"),
    UPC_TYPE_C("UPC-C"),
    UPC_TYPE_D("UPC-D"),
    UPC_TYPE_E("UPC-E"),
    UPC_TYPE_2("UPC-2"),
    UPC_TYPE_5("UPC-5")
}
