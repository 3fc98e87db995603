/*
 * Counts each byte taken from the wrapped stream in position and compares it with limit, so read
 * reports end of stream at the limit however much the wrapped stream still holds. readByte turns
 * that end into EOFException, and every typed reader builds on it. Numbers are assembled lowest
 * byte first; strings come back as StringColumn wrappers of their raw bytes.
 */
package com.ralnoro.lib.io;

import com.ralnoro.lib.io.types.StringColumn;
import com.ralnoro.lib.io.types.UnsignedLong;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads little-endian integers, length-coded numbers and strings from a stream of known length.
 * Reading past the length, or past a limit set with setReadLimit, throws EOFException.
 */
public class XInputStream extends InputStream {

    private final InputStream in;
    /**
     * Bytes consumed so far, skipped ones included.
     */
    private int position;
    private int limit;

    public XInputStream(InputStream in, int length) {
        this.in = in;
        this.limit = length;
    }

    @Override
    public int read() throws IOException {
        // At the limit the wrapped stream is not read at all.
        if (position >= limit) {
            return -1;
        }
        int value = in.read();
        // An end reported by the wrapped stream does not advance position.
        if (value >= 0) {
            position++;
        }
        return value;
    }

    private int readByte() throws IOException {
        int value = read();
        if (value < 0) {
            throw new EOFException();
        }
        return value;
    }

    @Override
    public int available() {
        return limit - position;
    }

    public boolean hasMore() {
        return available() > 0;
    }

    /**
     * From here on only the next n bytes can be read.
     */
    public void setReadLimit(int n) {
        // Replaces the old limit, so it can also raise it: at position 10, n = 4 gives limit 14.
        limit = position + n;
    }

    @Override
    public long skip(long n) throws IOException {
        // Clipped to the bytes left before the limit; position moves by what the wrapped stream
        // actually skipped.
        long skipped = in.skip(Math.min(n, available()));
        position += (int) skipped;
        return skipped;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    public byte[] readBytes(int length) throws IOException {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) readByte();
        }
        return bytes;
    }

    public long readLong(int length) throws IOException {
        long value = 0;
        for (int i = 0; i < length; i++) {
            // Little-endian: bytes 0x10, 0x27 with length 2 give 0x2710 = 10000.
            value |= ((long) readByte()) << (8 * i);
        }
        return value;
    }

    public int readInt(int length) throws IOException {
        return (int) readLong(length);
    }

    /**
     * A first byte below 251 is the value; 0xFC, 0xFD and 0xFE are followed by 2, 3 and 8 bytes.
     */
    public UnsignedLong readUnsignedLong() throws IOException {
        // Example: 0xFC 0x10 0x27 gives 10000, and 0x05 gives 5.
        int first = readByte();
        if (first == 0xFC) {
            return UnsignedLong.valueOf(readLong(2));
        } else if (first == 0xFD) {
            return UnsignedLong.valueOf(readLong(3));
        } else if (first == 0xFE) {
            return UnsignedLong.valueOf(readLong(8));
        }
        return UnsignedLong.valueOf(first);
    }

    public StringColumn readLengthCodedString() throws IOException {
        // The decoded length is cast to int before the bytes are read.
        return readFixedLengthString((int) readUnsignedLong().longValue());
    }

    public StringColumn readNullTerminatedString() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zero terminator is consumed but not kept; an end of data before it throws
        // EOFException.
        for (int value = readByte(); value != 0; value = readByte()) {
            bytes.write(value);
        }
        return StringColumn.valueOf(bytes.toByteArray());
    }

    public StringColumn readFixedLengthString(int length) throws IOException {
        return StringColumn.valueOf(readBytes(length));
    }
}
