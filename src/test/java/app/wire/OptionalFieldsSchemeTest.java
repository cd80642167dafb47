/*
 * Writes a Record through OptionalFieldsScheme with TTupleProtocol into memory, then reads it back
 * into a new Record. It checks the two plain fields and the optional c, both while c is marked set
 * and after its flag is cleared. The non-ASCII text in b checks that strings survive the encoding
 * unchanged.
 */
package app.wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.junit.Test;

public class OptionalFieldsSchemeTest {

    /**
     * Each direction gets its own scheme and transport over a byte array, so the read sees exactly
     * the bytes the write produced.
     */
    private static Record roundTrip(Record written) throws TException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new OptionalFieldsScheme().write(new TTupleProtocol(new TIOStreamTransport(bytes)), written);
        Record read = new Record();
        new OptionalFieldsScheme().read(new TTupleProtocol(new TIOStreamTransport(new ByteArrayInputStream(bytes.toByteArray()))), read);
        return read;
    }

    @Test
    public void recordReadsBackWithAndWithoutItsOptionalField() throws TException {
        Record full = new Record();
        full.a = "first";
        full.b = "zweite ✓";
        // An empty string still counts as set and comes back as "", not null.
        full.c = "";
        Record read = roundTrip(full);
        assertEquals("first", read.a);
        assertEquals("zweite ✓", read.b);
        assertEquals("", read.c);
        assertTrue(read.isSetC());

        // Only the flag is cleared while c still holds "". Reading back null and unset shows that
        // the flag, not the value, decides whether c is written.
        full.setCIsSet(false);
        read = roundTrip(full);
        assertEquals("first", read.a);
        assertEquals("zweite ✓", read.b);
        assertNull(read.c);
        assertFalse(read.isSetC());
    }
}
