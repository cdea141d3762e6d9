package app.logging2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Utility class for logging, allows debug, verbose, warning and error logs.
 **/
@SuppressWarnings("WeakerAccess")
public final class AppLogger {

    // Maximum length of logging in one tag. Split to another tag if longer than this limit
    private static final int LOGGING_LIMIT = 2048;

    // Minimum logging level which can be logged
    private static int minLevel = 8;

    /**
     * Creates a new debug log.
     *
     * @param tag     The tag.
     * @param message The message.
     **/
    public static void debug(@NonNull String tag, @NonNull String message) {
        log(Log.DEBUG, tag, message, null);
    }

    /**
     * Creates a new debug log.
     *
     * @param tag       The tag.
     * @param message   The message.
     * @param throwable The throwable.
     **/
    @SuppressWarnings("SameParameterValue")
    public static void debug(@NonNull String tag, @NonNull String message,
                             @NonNull Throwable throwable) {
        log(Log.DEBUG, tag, message, throwable);
    }

    /**
     * Creates a new error log.
     *
     * @param tag     The tag.
     * @param message The message.
     **/
    public static void error(@NonNull String tag, @NonNull String message) {
        log(Log.ERROR, tag, message, null);
    }

    /**
     * Creates a new error log.
     *
     * @param tag       The tag.
     * @param message   The message.
     * @param throwable The throwable.
     **/
    public static void error(@NonNull String tag, @NonNull String message,
                             @NonNull Throwable throwable) {
        log(Log.ERROR, tag, message, throwable);
    }

    /**
     * Creates a new log with the provided level, tag, message and optional throwable.
     *
     * @param level     The log level.
     * @param tag       The tag.
     * @param message   The message.
     * @param throwable The throwable, or null.
     **/
    private static void log(int level, @NonNull String tag, @NonNull String message,
                            @Nullable Throwable throwable) {
        // Levels run from VERBOSE (2) to ERROR (6), so with minLevel at 8 every call returns here
        // and nothing reaches logcat; minLevel must be lowered for any output.
        if (minLevel > level) {
            return;
        }

        // Messages longer than LOGGING_LIMIT are cut into consecutive chunks, each logged under
        // the tag plus "-" and its index. A 5000-char message gives num 2: tag-0 holds chars
        // 0-2047, tag-1 holds 2048-4095, and tag-2 holds the last 904.
        if (message.length() > LOGGING_LIMIT) {
            int num = message.length() / LOGGING_LIMIT;
            for (int i = 0; i <= num; i++) {
                String chunk;
                if (i != num) {
                    chunk = message.substring(i * LOGGING_LIMIT, (i + 1) * LOGGING_LIMIT);
                } else {
                    chunk = message.substring(i * LOGGING_LIMIT);
                }

                // Each chunk is at most LOGGING_LIMIT long, so this recursion goes only one level
                // deep. The same throwable is attached to every chunk, so its stack trace repeats
                // once per chunk.
                log(level, tag + "-" + i, chunk, throwable);
            }
            return;
        }

        // A level with no case here, such as ASSERT, is dropped without any output.
        switch (level) {
            case Log.VERBOSE: {
                if (throwable == null) {
                    Log.v(tag, message);
                } else {
                    Log.v(tag, message, throwable);
                }
                break;
            }
            case Log.DEBUG: {
                if (throwable == null) {
                    Log.d(tag, message);
                } else {
                    Log.d(tag, message, throwable);
                }
                break;
            }
            case Log.INFO: {
                if (throwable == null) {
                    Log.i(tag, message);
                } else {
                    Log.i(tag, message, throwable);
                }
                break;
            }
            case Log.WARN: {
                if (throwable == null) {
                    Log.w(tag, message);
                } else {
                    Log.w(tag, message, throwable);
                }
                break;
            }
            case Log.ERROR: {
                if (throwable == null) {
                    Log.e(tag, message);
                } else {
                    Log.e(tag, message, throwable);
                }
                break;
            }
            case -1: {
                if (throwable == null) {
                    Log.wtf(tag, message);
                } else {
                    Log.wtf(tag, message, throwable);
                }
                break;
            }
        }
    }

    /**
     * Creates a new verbose log.
     *
     * @param tag     The tag.
     * @param message The message.
     **/
    public static void verbose(@NonNull String tag, @NonNull String message) {
        log(Log.VERBOSE, tag, message, null);
    }

    /**
     * Creates a new warning log.
     *
     * @param tag     The tag.
     * @param message The message.
     **/
    public static void warning(@NonNull String tag, @NonNull String message) {
        log(Log.WARN, tag, message, null);
    }
}
