package app.wire;

import java.util.BitSet;

class OptionalFieldsScheme extends PackedScheme {

    /**
     * Writes a, b, the bitset, then c; readFields must consume them in this same order.
     */
    public void writeFields(Protocol prot, Record struct)
            throws ProtocolException {
        BinaryProtocol oprot = (BinaryProtocol) prot;
        oprot.writeString(struct.a);
        oprot.writeString(struct.b);
        // bit 0 records whether the optional field c follows
        BitSet optionals = new BitSet();
        if (struct.isSetC()) {
            optionals.set(0);
        }
        oprot.writeBitSet(optionals, 1);
        if (struct.isSetC()) {
            oprot.writeString(struct.c);
        }
    }

    @Override
    public void write(Protocol prot, Struct struct) throws ProtocolException {
        writeFields(prot, (Record) struct);
    }

    public void readFields(Protocol prot, Record struct)
            throws ProtocolException {
        BinaryProtocol iprot = (BinaryProtocol) prot;
        struct.a = iprot.readString();
        struct.setAIsSet(true);
        struct.b = iprot.readString();
        struct.setBIsSet(true);
        // Bit width 1 must equal the width written in writeFields, or later reads misalign.
        BitSet incoming = iprot.readBitSet(1);
        // With bit 0 clear, c and its flag stay unchanged.
        if (incoming.get(0)) {
            struct.c = iprot.readString();
            struct.setCIsSet(true);
        }
    }

    @Override
    public void read(Protocol prot, Struct struct) throws ProtocolException {
        readFields(prot, (Record) struct);
    }

}
