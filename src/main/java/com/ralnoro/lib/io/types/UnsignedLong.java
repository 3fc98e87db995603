package com.ralnoro.lib.io.types;

/**
 * A number written and read as a length-coded value.
 */
public final class UnsignedLong {

    private final long value;

    private UnsignedLong(long value) {
        // Any long is accepted. Negative values take the 8-byte form when written.
        this.value = value;
    }

    public static UnsignedLong valueOf(long value) {
        return new UnsignedLong(value);
    }

    public long longValue() {
        return value;
    }
}
