package app.wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class OptionalFieldsSchemeTest {

    private static Record roundTrip(Record written) throws ProtocolException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new OptionalFieldsScheme().write(new BinaryProtocol(null, bytes), written);
        Record read = new Record();
        new OptionalFieldsScheme().read(new BinaryProtocol(new ByteArrayInputStream(bytes.toByteArray()), null), read);
        return read;
    }

    @Test
    public void recordReadsBackWithAndWithoutItsOptionalField() throws ProtocolException {
        Record full = new Record();
        full.a = "first";
        full.b = "zweite ✓";
        full.c = "";
        Record read = roundTrip(full);
        assertEquals("first", read.a);
        assertEquals("zweite ✓", read.b);
        assertEquals("", read.c);
        assertTrue(read.isSetC());

        full.setCIsSet(false);
        read = roundTrip(full);
        assertEquals("first", read.a);
        assertEquals("zweite ✓", read.b);
        assertNull(read.c);
        assertFalse(read.isSetC());
    }
}
