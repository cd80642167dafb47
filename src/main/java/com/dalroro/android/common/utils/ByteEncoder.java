/*
 * Encodes a byte array as Base64 characters, turning each group of three input bytes into four
 * output characters from a 64-entry alphabet built in a static block. A second static block maps
 * each alphabet character back to its index and leaves -1 in every other slot.
 */
package com.dalroro.android.common.utils;

/**
 * Utility used to encode binary data in base64.
 * 
 */
public class ByteEncoder {

	private static final char[] alphabet;

	static {
		int index = 0;
		alphabet = new char[64];
		for (char c = 'A'; c <= 'Z'; c++)
			alphabet[index++] = c;
		for (char c = 'a'; c <= 'z'; c++)
			alphabet[index++] = c;
		for (char c = '0'; c <= '9'; c++)
			alphabet[index++] = c;
		alphabet[index++] = '+';
		alphabet[index++] = '/';
	}

	private static final byte[] decodeTable = new byte[128];

	static {
		for (int i = 0; i < decodeTable.length; i++)
			decodeTable[i] = -1;
		for (int i = 0; i < ByteEncoder.alphabet.length; i++)
			decodeTable[ByteEncoder.alphabet[i]] = (byte) i;
	}

	public static char[] encode(byte[] data) {
		int len = data.length;
		// total counts the output slots that carry data, and later slots get '='. One input byte
		// gives total 2 of 4 slots, and two bytes give 3 of 4.
		int total = (len * 4 + 2) / 3;

		char[] out = new char[(len + 2) / 3 * 4];
		int i = 0;
		int siz = 0;
		while (siz < len) {
			int b0 = data[siz++] & 0xff;
			// Bytes past the end of the input are read as 0, so the bits they add are zero.
			int b1 = siz < len ? data[siz++] & 0xff : 0;
			int b2 = siz < len ? data[siz++] & 0xff : 0;

			int c0 = b0 >>> 2;
			int c1 = (b0 & 3) << 4 | b1 >>> 4;
			int c2 = (b1 & 15) << 2 | b2 >>> 6;
			int c3 = b2 & 0x3f;

			out[i++] = alphabet[c0];
			out[i++] = alphabet[c1];

			// padding is decided by the index of the slot being written
			out[i] = i < total ? alphabet[c2] : '=';
			i++;
			out[i] = i < total ? alphabet[c3] : '=';
			i++;
		}
		return out;
	}

}
