package api

/**
 * The placement service's Retrofit interface, created by RoktNetworkModule.createRoktApi.
 */
interface RoktApi
