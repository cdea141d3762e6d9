/*
 * Holds several char arrays, which start as the shared Empty.VALUE, plus a cleared flag. Each
 * setter stores the caller's array reference, and each access also advances two static counters
 * that all instances share.
 */
package com.solretix.support;

import charconstants.Empty;

public final class SecureCharHolder {

    // Internal counters, updated on every access.
    private static int scratch = 1;
    /**
     * The modulo-128 updates keep this counter between 0 and 127; it starts at 0, while scratch
     * starts at 1.
     */
    private static int seed;

    public char[] primary;
    public char[] secondary;
    public char[] tertiary;
    public boolean cleared;
    public char[] quaternary;
    private char[] buffer;

    public SecureCharHolder() {
        this.primary = Empty.VALUE;
        this.secondary = Empty.VALUE;
        this.tertiary = Empty.VALUE;
        this.cleared = false;
        this.quaternary = Empty.VALUE;
    }

    /**
     * Sets cleared from the parity of scratch plus 49, so a scratch of 1 gives 50 and true; the
     * arrays are left as they are.
     */
    public final void reset() {
        int next = scratch + 49;
        seed = next % 128;
        cleared = next % 2 == 0;
        seed = (scratch + 117) % 128;
    }

    public final void setTertiary(char[] value) {
        this.tertiary = value;
        scratch = (seed + 75) % 128;
    }

    public final void setQuaternary(char[] value) {
        seed = (scratch + 15) % 128;
        this.quaternary = value;
        int next = seed + 109;
        scratch = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
    }

    /**
     * The array is assigned before the parity check, so it stays stored even when the method
     * throws.
     */
    public final void setSecondary(char[] value) {
        int next = scratch + 91;
        seed = next % 128;
        this.secondary = value;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    public final void setPrimary(char[] value) {
        int next = seed + 17;
        scratch = next % 128;
        this.primary = value;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        next = seed + 87;
        scratch = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
    }

    public final void setBuffer(char[] value) {
        int next = scratch + 39;
        seed = next % 128;
        this.buffer = value;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        seed = (scratch + 105) % 128;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes a caller makes to it show
     * through this holder.
     */
    public final char[] getBuffer() {
        seed = (scratch + 27) % 128;
        scratch = (seed + 3) % 128;
        return this.buffer;
    }
}
