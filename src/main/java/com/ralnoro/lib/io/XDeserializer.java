/*
 * Reads typed values from a byte array by wrapping it in an XInputStream and forwarding each call
 * to it. Values come out in the order they sit in the data, so the calls must follow the data's
 * layout. readFloat decodes its bytes here with ByteBuffer and does not forward.
 */
package com.ralnoro.lib.io;

import com.ralnoro.lib.io.types.StringColumn;
import com.ralnoro.lib.io.types.UnsignedLong;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class XDeserializer {
    
    private final XInputStream tis;
  
    public XDeserializer(byte[] data) {
    	tis = new XInputStream(new ByteArrayInputStream(data),data.length);
    }
    
    public void close() throws IOException {
    	tis.close();
    }
    
    public int available() throws IOException {
    	return tis.available();
    }
    
    public boolean hasMore() throws IOException {
    	return tis.hasMore();
    }
    
    
    public void setReadLimit(int limit) throws IOException {
       tis.setReadLimit(limit);  
    }
    
    public long skip(long n) throws IOException {
        return tis.skip(n);
    }
    
    public int readInt(int length) throws IOException {
        return tis.readInt(length);
    }
    
    public long readLong(int length)  throws IOException {
        return tis.readLong(length);
    }
    
    public byte[] readBytes(int length) throws IOException {
        return tis.readBytes(length);
    }
    
    /**
     * Reads a length-coded number: one byte below 251, else a marker and 2, 3 or 8 bytes.
     */
    public UnsignedLong readUnsignedLong() throws IOException {
    	return tis.readUnsignedLong();
    }
    
    /**
     * Reads a length-coded number, then that many bytes.
     */
    public StringColumn readLengthCodedString() throws IOException {
    	return tis.readLengthCodedString();
    }
    
    /**
     * Unlike the other reads, this one declares Exception, so callers must catch or declare the
     * broader type.
     */
    public StringColumn readNullTerminatedString() throws Exception {
   		return tis.readNullTerminatedString();
    }

    public StringColumn readFixedLengthString(int length) throws IOException {
        return tis.readFixedLengthString(length);
    }

    /**
     * Reads four bytes as a big-endian IEEE 754 float, which is ByteBuffer's default order,
     * matching XSerializer.writeFloat; the bytes 3F 80 00 00 give 1.0.
     */
    public float readFloat() throws IOException {
        return ByteBuffer.wrap(tis.readBytes(4)).getFloat();
    }
}
