/*
 * A stand-in for the collection strategies of the fraud-signal SDK that app/events holds in part (the
 * SDK's core is not in the tree, and the registry does not serve the SDK): when a module collects.
 */
package app.events

interface CollectStrategy
