/*
 * Builds a byte array from typed values. Each write goes to an XOutputStream that wraps an
 * in-memory ByteArrayOutputStream, and toByteArray collects the result. Bytes land in call order,
 * so whatever reads them must read in the same order.
 */
package com.ralnoro.lib.io;

import com.ralnoro.lib.io.types.StringColumn;
import com.ralnoro.lib.io.types.UnsignedLong;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class XSerializer {
    
    private final ByteArrayOutputStream bos;
    private final XOutputStream tos;
    
    public XSerializer() {
    	bos = new ByteArrayOutputStream();
        tos = new XOutputStream(bos);     
    }
    
    /**
     * size only sets the buffer's starting capacity; the buffer grows as needed.
     */
    public XSerializer(int size) {
    	bos = new ByteArrayOutputStream(size);
        tos = new XOutputStream(bos);     
    }
    
    /**
     * Flushes the XOutputStream first so any bytes it still holds reach the buffer before the copy
     * is taken; writing can continue afterwards.
     */
    public byte[] toByteArray() throws Exception {
    	flush();
        return bos.toByteArray();
    }
    
    public void flush() throws Exception {
    	tos.flush();
    }
    
    public void close() throws IOException {
    	tos.close();
    }
    
    public void writeBytes(byte[] value) throws IOException {
        tos.writeBytes(value);
    }
    
    public void writeBytes(int value,int length) throws Exception {
        tos.writeBytes(value, length);
    }
    
    public void writeBytes(byte[] value,int offset,int length) throws Exception {
        tos.writeBytes(value, offset, length);
    }
    
    public void writeInt(int value,int length) throws IOException {
        tos.writeInt(value, length);
    }
    
    public void writeLong(long value,int length) throws IOException {
        tos.writeLong(value, length);
    }
    
    public void writeUnsignedLong(UnsignedLong value) throws IOException {
        tos.writeUnsignedLong(value);
    }
    
    public void writeLengthCodedString(StringColumn value) throws IOException {
        tos.writeLengthCodedString(value);
    }
    
    public void writeFixedLengthString(StringColumn value) throws IOException {
        tos.writeFixedLengthString(value);
    }

    public void writeNullTerminatedString(StringColumn value) throws IOException {
        tos.writeNullTerminatedString(value);
    }

    /**
     * Writes the float as four big-endian bytes, ByteBuffer's default order, so
     * XDeserializer.readFloat restores it; 1.0f becomes 3F 80 00 00.
     */
    public void writeFloat(float f) throws IOException {
        tos.writeBytes(ByteBuffer.allocate(4).putFloat(f).array());
    }
}
