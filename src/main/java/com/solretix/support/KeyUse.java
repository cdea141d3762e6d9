/*
 * Key-use identifier. The two common values are shared constants, and any other non-blank text
 * becomes a fresh instance; equality and hashing compare only the text.
 */
package com.solretix.support;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Objects;

public final class KeyUse implements Serializable {
    public static final KeyUse SIG = new KeyUse("sig");
    public static final KeyUse ENC = new KeyUse("enc");
    public final String value;

    private KeyUse(String value) {

        if (value == null) {
            throw new IllegalArgumentException("The key use identifier must not be null");
        }
        this.value = value;
    }

    /**
     * Parses a use value: null yields null, "sig" and "enc" return the shared constants, and blank
     * text such as "  " throws ParseException at offset 0. Anything else is wrapped as a new
     * value.
     */
    public static KeyUse parse(String value) throws ParseException {

        // Null
        if (value == null) {
            return null;
        }

        if (value.equals(KeyUse.SIG.value)) {

            return SIG;

        } else if (value.equals(KeyUse.ENC.value)) {

            return ENC;
        }

        // Reject empty string
        if (value.trim().isEmpty()) {
            throw new ParseException("JWK use value must not be empty or blank", 0);
        }

        // Custom values produce a new instance on each call, so compare them with equals, not ==.
        return new KeyUse(value);
    }

    @Override
    public boolean equals(final Object o) {

        if (this == o) return true;
        if (!(o instanceof KeyUse)) return false;
        final KeyUse keyUse = (KeyUse) o;
        return Objects.equals(value, keyUse.value);
    }

    @Override
    public int hashCode() {

        return Objects.hash(value);
    }

    public String toString() {

        return value;
    }

}
