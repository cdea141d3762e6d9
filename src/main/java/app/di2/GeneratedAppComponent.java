/*
 * Final class that only implements ErrorCallback and declares no members of its own.
 */
package app.di2;

public final class GeneratedAppComponent implements errors.ErrorCallback {
}
