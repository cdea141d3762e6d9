/*
 * Number backed by its original text and parsed again on every conversion. Serialization writes it
 * as a BigDecimal, and equality and hashing use the text.
 */
package com.solretix.support;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.math.BigDecimal;

public final class LazilyParsedNumber extends Number
{

    private final String value;

    public LazilyParsedNumber(String value)
    {
        this.value = value;
    }

    @Override
    public int intValue()
    {
        // Tries int first, then a long narrowed to its low 32 bits, then BigDecimal for decimal
        // text; for example "1.9" gives 1 and "4294967297" gives 1.
        try
        {
            return Integer.parseInt(value);
        } catch (NumberFormatException e)
        {
            try
            {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException nfe)
            {
                return new BigDecimal(value).intValue();
            }
        }
    }

    @Override
    public long longValue()
    {
        try
        {
            return Long.parseLong(value);
        } catch (NumberFormatException e)
        {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public float floatValue()
    {
        // Invalid text throws NumberFormatException here, because there is no fallback parse.
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue()
    {
        return Double.parseDouble(value);
    }

    @Override
    public String toString()
    {
        return value;
    }

    /**
     * Replaces the instance with a BigDecimal during serialization, so a stream never holds this
     * type and readObject can reject it.
     */
    private Object writeReplace() {
        return new BigDecimal(value);
    }

    private void readObject(ObjectInputStream in) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (obj instanceof LazilyParsedNumber)
        {
            LazilyParsedNumber other = (LazilyParsedNumber) obj;
            // Compares the text, so "1" and "1.0" are not equal.
            return value == other.value || value.equals(other.value);
        }
        return false;
    }
}
