/*
 * Writes one value of each kind with XSerializer, turns the buffer into bytes and reads the same
 * kinds back in the same order with XDeserializer, checking each value and that nothing is left
 * over. Two smaller tests fix how many bytes a length-coded number takes at each size edge, and
 * show how skip and a read limit bound what the reader may consume.
 */
package com.ralnoro.lib.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.lib.io.types.StringColumn;
import com.ralnoro.lib.io.types.UnsignedLong;

import org.junit.Test;

import java.io.EOFException;

public class XSerializerTest {

	@Test
	public void everyKindOfValueComesBackAsWritten() throws Exception {
		XSerializer out = new XSerializer();
		out.writeInt(0x12, 1);
		out.writeInt(-2, 4);
		out.writeInt(0x123456, 3);
		out.writeLong(0x0102030405060708L, 8);
		out.writeLong(0xABCDEL, 5);
		out.writeBytes(new byte[] {9, 8});
		// Three bytes each holding 7.
		out.writeBytes(7, 3);
		// Only the two bytes from offset 1 of the array, 2 and 3, are written.
		out.writeBytes(new byte[] {1, 2, 3, 4}, 1, 2);
		out.writeFloat(3.25f);
		// Per the size test below, 70000 falls in the four-byte form and 2^40 in the nine-byte
		// form, so more than one encoding is read back here.
		out.writeUnsignedLong(UnsignedLong.valueOf(250));
		out.writeUnsignedLong(UnsignedLong.valueOf(251));
		out.writeUnsignedLong(UnsignedLong.valueOf(70000));
		out.writeUnsignedLong(UnsignedLong.valueOf(1L << 40));
		out.writeLengthCodedString(StringColumn.valueOf("length coded".getBytes()));
		out.writeFixedLengthString(StringColumn.valueOf("fixed".getBytes()));
		out.writeNullTerminatedString(StringColumn.valueOf("ends in zero".getBytes()));
		byte[] bytes = out.toByteArray();
		// little-endian: 0x123456 is written 56 34 12 from byte 5
		assertEquals(0x56, bytes[5] & 0xFF);
		assertEquals(0x34, bytes[6] & 0xFF);

		XDeserializer in = new XDeserializer(bytes);
		assertEquals(0x12, in.readInt(1));
		assertEquals(-2, in.readInt(4));
		assertEquals(0x123456, in.readInt(3));
		assertEquals(0x0102030405060708L, in.readLong(8));
		assertEquals(0xABCDEL, in.readLong(5));
		// The three raw writes give 2 + 3 + 2 = 7 bytes, read back as one array: {9, 8}, the three
		// 7s, then {2, 3}.
		assertArrayEquals(new byte[] {9, 8, 7, 7, 7, 2, 3}, in.readBytes(7));
		assertEquals(3.25f, in.readFloat(), 0f);
		assertEquals(250, in.readUnsignedLong().longValue());
		assertEquals(251, in.readUnsignedLong().longValue());
		assertEquals(70000, in.readUnsignedLong().longValue());
		assertEquals(1L << 40, in.readUnsignedLong().longValue());
		assertEquals("length coded", in.readLengthCodedString().toString());
		// The caller passes the length, 5 for "fixed", because this form is read by a count given
		// from outside.
		assertEquals("fixed", in.readFixedLengthString(5).toString());
		assertEquals("ends in zero", in.readNullTerminatedString().toString());
		// The reader has used up every byte, so an encoding that wrote a byte too many or too few
		// fails here.
		assertFalse(in.hasMore());
		assertEquals(0, in.available());
	}

	@Test
	public void lengthCodedNumbersTakeOneThreeFourOrNineBytes() throws Exception {
		// Each value sits at an edge: 65535 still fits two bytes and takes 3 in all, 65536 needs a
		// third and takes 4, and 2^24 needs a fourth and jumps to 9.
		long[] values = {250, 65535, 65536, 1L << 24};
		int[] sizes = {1, 3, 4, 9};
		for (int i = 0; i < values.length; i++) {
			XSerializer out = new XSerializer();
			out.writeUnsignedLong(UnsignedLong.valueOf(values[i]));
			assertEquals(sizes[i], out.toByteArray().length);
		}
	}

	@Test
	public void readLimitAndSkipBoundWhatIsLeft() throws Exception {
		XDeserializer in = new XDeserializer(new byte[] {1, 2, 3, 4, 5, 6});
		assertEquals(2, in.skip(2));
		in.setReadLimit(2);
		assertEquals(2, in.available());
		// After skipping bytes 1 and 2, the limited read takes 3 then 4, little-endian 0x0403.
		assertEquals(0x0403, in.readInt(2));
		assertFalse(in.hasMore());
		try {
			// Bytes 5 and 6 remain in the array, but the limit of 2 is spent, so this read throws
			// EOFException.
			in.readInt(1);
			fail("read past the limit");
		} catch (EOFException expected) {
		}
		in.setReadLimit(2);
		assertTrue(in.hasMore());
		try {
			// The two bytes now allowed are 5 and 6 and neither is zero, so the string runs into
			// the limit.
			in.readNullTerminatedString();
			fail("no terminating zero within the limit");
		} catch (EOFException expected) {
		}
	}
}
