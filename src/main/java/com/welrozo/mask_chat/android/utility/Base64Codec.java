/*
 * Converts bytes to text and back with the 64-entry table below, where a character's index is its
 * 6-bit value; no padding is written. Encode feeds 8 bits per byte into a buffer and emits a
 * character per six held bits, and decode feeds 6 bits per character and emits a byte per eight
 * held bits.
 */
package com.welrozo.mask_chat.android.utility;

//=============================================================================
public final class Base64Codec {
	// Mapping table from 6-bit values to Base64 characters.
	private final static byte[] alphabet = {
		(byte)'0', (byte)'1', (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7', (byte)'8', (byte)'9',
		(byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F', (byte)'G', (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L', (byte)'M', (byte)'N', (byte)'O', (byte)'P',
		(byte)'Q', (byte)'R', (byte)'S', (byte)'T', (byte)'U', (byte)'V', (byte)'W', (byte)'X', (byte)'Y', (byte)'Z',
		(byte)'a', (byte)'b', (byte)'c', (byte)'d', (byte)'e', (byte)'f', (byte)'g', (byte)'h', (byte)'i', (byte)'j', (byte)'k', (byte)'l', (byte)'m', (byte)'n', (byte)'o', (byte)'p',
		(byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v', (byte)'w', (byte)'x', (byte)'y', (byte)'z',
		(byte)'+', (byte)'/',
	};
	
	//-------------------------------------------------------------------------
	public final static byte[] encode(final byte[] data) {
		byte[] result = new byte[0];
		
		int buffer = 0;
		int bitCount = 0;
		
		for (int i=0; i<data.length; i++) {
			buffer = (buffer * 256) + (data[i] & 0xff);
			bitCount += 8;
			while (bitCount >= 6) {
				bitCount -= 6;
				// The top six held bits become q, and the modulo keeps the rest: byte 0xFF gives
				// buffer 255, bitCount 2, q 63 ('/'), buffer 3.
				final int q = buffer / (1 << bitCount);
				buffer %= (1 << bitCount);
				
				result = expandByOne(result);
				result[result.length-1] = alphabet[q];
			}
		}
		
		if (bitCount > 0) {
            result = expandByOne(result);
            // Zero-fills the leftover bits into one last character: 3 << 4 = 48, which is 'm', so
            // 0xFF encodes as "/m".
            result[result.length-1] = alphabet[buffer << (6 - bitCount)];
		}
		
		return result;
	}

	//-------------------------------------------------------------------------
	public final static byte[] decode(final byte[] data) {
		byte[] result = new byte[0];
		
		int buffer = 0;
		int bitCount = 0;
		
		for (int i=0; i<data.length; i++) {
			final byte byt = data[i];

			int ptr = -1;
			for (int j=0; j<Base64Codec.alphabet.length; j++) {
				if (byt == Base64Codec.alphabet[j]) {
					ptr = j;
					break;
				}
			}
			
			// Stops at the first byte outside the table, such as '=' or a newline, and returns
			// what was decoded so far.
			if (ptr < 0) {
				break;
			}
			
			buffer = (buffer * 64) + ptr;
			bitCount += 6;
			if (bitCount >= 8) {
				bitCount -= 8;
				// For "/m": 63*64+48 = 4080, and 4080 >> 4 = 255; the four leftover zero bits are
				// dropped at the end.
				final int b = buffer >> bitCount;
				buffer %= (1 << bitCount);
				
				result = expandByOne(result);
				result[result.length-1] = (byte)(b % 256);
			}
		}
		
		return result;
	}

	//-------------------------------------------------------------------------
	private final static byte[] expandByOne(final byte[] bytes) {
		final byte[] result = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, result, 0, bytes.length);
		return result;
	}
}
//=============================================================================
