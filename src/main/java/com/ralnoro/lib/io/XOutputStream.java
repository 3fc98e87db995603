/*
 * Every writer goes through the inherited buffer, so bytes reach the wrapped stream only on flush,
 * close or a full buffer. writeUnsignedLong picks the shortest form readUnsignedLong decodes. The
 * string writers emit StringColumn's raw bytes with a length prefix, a trailing zero or nothing.
 */
package com.ralnoro.lib.io;

import com.ralnoro.lib.io.types.StringColumn;
import com.ralnoro.lib.io.types.UnsignedLong;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffered writer of little-endian integers, length-coded numbers and strings; the counterpart of
 * XInputStream.
 */
public class XOutputStream extends BufferedOutputStream {

    public XOutputStream(OutputStream out) {
        super(out);
    }

    public void writeBytes(byte[] value) throws IOException {
        write(value);
    }

    /**
     * Writes the byte value length times.
     */
    public void writeBytes(int value, int length) throws IOException {
        for (int i = 0; i < length; i++) {
            // write(int) keeps only the low 8 bits of value.
            write(value);
        }
    }

    public void writeBytes(byte[] value, int offset, int length) throws IOException {
        write(value, offset, length);
    }

    public void writeInt(int value, int length) throws IOException {
        writeLong(value, length);
    }

    public void writeLong(long value, int length) throws IOException {
        for (int i = 0; i < length; i++) {
            // Lowest byte first, and bytes beyond length are dropped: 10000 with length 2 writes
            // 0x10, 0x27.
            write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    /**
     * Below 251 one byte; up to 2, 3 or 8 bytes behind the markers 0xFC, 0xFD and 0xFE.
     */
    public void writeUnsignedLong(UnsignedLong value) throws IOException {
        long number = value.longValue();
        // Example: 300 is written as 0xFC, 0x2C, 0x01; negative numbers fail every range test and
        // take the 8-byte form.
        if (number >= 0 && number < 251) {
            write((int) number);
        } else if (number >= 0 && number < (1L << 16)) {
            write(0xFC);
            writeLong(number, 2);
        } else if (number >= 0 && number < (1L << 24)) {
            write(0xFD);
            writeLong(number, 3);
        } else {
            write(0xFE);
            writeLong(number, 8);
        }
    }

    public void writeLengthCodedString(StringColumn value) throws IOException {
        // The prefix counts bytes, not characters.
        writeUnsignedLong(UnsignedLong.valueOf(value.getValue().length));
        write(value.getValue());
    }

    public void writeFixedLengthString(StringColumn value) throws IOException {
        write(value.getValue());
    }

    public void writeNullTerminatedString(StringColumn value) throws IOException {
        write(value.getValue());
        // A zero inside value would end the string early for readNullTerminatedString.
        write(0);
    }
}
