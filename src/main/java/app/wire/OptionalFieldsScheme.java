/*
 * Serializes a Record in Thrift's compact tuple layout: strings a and b always come first, then a
 * one-bit presence mask, then c only when that bit is set. Reading mirrors writing step for step,
 * so any change to the order must be made on both sides.
 */
package app.wire;

import java.util.BitSet;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

class OptionalFieldsScheme extends TupleScheme {

    public void writeFields(TProtocol prot, Record struct)
            throws TException {
        // The caller must pass a TTupleProtocol, or this cast throws ClassCastException.
        TTupleProtocol oprot = (TTupleProtocol) prot;
        oprot.writeString(struct.a);
        oprot.writeString(struct.b);
        // bit 0 records whether the optional field c follows
        BitSet optionals = new BitSet();
        if (struct.isSetC()) {
            optionals.set(0);
        }
        // The width of 1 must match readBitSet(1) in readFields, or the reader will misparse
        // everything that follows.
        oprot.writeBitSet(optionals, 1);
        if (struct.isSetC()) {
            oprot.writeString(struct.c);
        }
    }

    @Override
    public void write(TProtocol prot, TBase struct) throws TException {
        writeFields(prot, (Record) struct);
    }

    public void readFields(TProtocol prot, Record struct)
            throws TException {
        TTupleProtocol iprot = (TTupleProtocol) prot;
        struct.a = iprot.readString();
        struct.setAIsSet(true);
        struct.b = iprot.readString();
        struct.setBIsSet(true);
        BitSet incoming = iprot.readBitSet(1);
        // When the bit is clear, c and its isset flag keep whatever values the struct already had.
        if (incoming.get(0)) {
            struct.c = iprot.readString();
            struct.setCIsSet(true);
        }
    }

    @Override
    public void read(TProtocol prot, TBase struct) throws TException {
        readFields(prot, (Record) struct);
    }

}
