/*
 * Wraps one string in value, with no checks or conversion.
 */
package app.auth

class TextValue(val value: String)
