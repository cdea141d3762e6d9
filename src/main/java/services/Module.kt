package services

/** A service that DelegateRegistry holds, keyed by the first interface its class declares. */
interface Module
