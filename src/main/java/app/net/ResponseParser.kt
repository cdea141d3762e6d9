package app.net

/**
 * A parser that a request carries for its response. The requests only hold it and hand it out.
 */
interface ResponseParser
