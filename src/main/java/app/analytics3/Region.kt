/*
 * Names two regions, US and EU, as enum constants.
 */
package app.analytics3

enum class Region {
    US,
    EU,
}
