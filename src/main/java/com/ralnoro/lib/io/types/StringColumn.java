package com.ralnoro.lib.io.types;

/**
 * The raw bytes of a string value as read or written by the io streams.
 */
public final class StringColumn {

    private final byte[] value;

    private StringColumn(byte[] value) {
        // The array is kept as given, not copied, so later changes to it show through getValue.
        this.value = value;
    }

    public static StringColumn valueOf(byte[] value) {
        return new StringColumn(value);
    }

    public byte[] getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Decodes using the platform's default charset.
        return new String(value);
    }
}
