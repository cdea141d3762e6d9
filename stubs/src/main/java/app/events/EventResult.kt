/*
 * A stand-in for the event results of the fraud-signal SDK that app/events holds in part (the SDK's
 * core is not in the tree, and the registry does not serve the SDK): what became of an event.
 */
package app.events

abstract class EventResult
