package app.wire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.BitSet;

/**
 * Fields as bytes: a text as its UTF-8 length (4 bytes, big-endian) and bytes, a bit set of a
 * given width as its (width + 7) / 8 bytes, lowest bit first.
 */
public class BinaryProtocol extends Protocol {

    private final DataInputStream in;
    private final DataOutputStream out;

    public BinaryProtocol(InputStream in, OutputStream out) {
        this.in = in == null ? null : new DataInputStream(in);
        this.out = out == null ? null : new DataOutputStream(out);
    }

    /**
     * Writes a text.
     */
    public void writeString(String value) throws ProtocolException {
        try {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            out.writeInt(bytes.length);
            out.write(bytes);
        } catch (IOException e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * Writes the first width bits of bits.
     */
    public void writeBitSet(BitSet bits, int width) throws ProtocolException {
        byte[] bytes = new byte[(width + 7) / 8];
        byte[] set = bits.toByteArray();
        System.arraycopy(set, 0, bytes, 0, Math.min(set.length, bytes.length));
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * Reads a text.
     */
    public String readString() throws ProtocolException {
        try {
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * Reads a bit set written with the same width.
     */
    public BitSet readBitSet(int width) throws ProtocolException {
        try {
            byte[] bytes = new byte[(width + 7) / 8];
            in.readFully(bytes);
            return BitSet.valueOf(bytes);
        } catch (IOException e) {
            throw new ProtocolException(e);
        }
    }
}
