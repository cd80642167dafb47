package app.wire;

/**
 * Writes a struct's fields to a protocol and reads them back in the same order.
 */
public abstract class PackedScheme {

    public abstract void write(Protocol prot, Struct struct) throws ProtocolException;

    public abstract void read(Protocol prot, Struct struct) throws ProtocolException;
}
