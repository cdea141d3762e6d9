/*
 * A stand-in for the lifecycle phases of the fraud-signal SDK that app/events holds in part (the SDK's
 * core is not in the tree, and the registry does not serve the SDK).
 */
package app.events

enum class Phase { STARTING, ACTIVE, ERROR, INVALID_CONF, DESTROYED }
