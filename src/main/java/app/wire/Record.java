/*
 * A Thrift struct of three text fields that is read and written only with TTupleProtocol, and read
 * and write hand the stream to OptionalFieldsScheme. The generic accessors isSet, getFieldValue
 * and setFieldValue all switch on _Fields. Null stands for unset, so the set flags hold no state
 * of their own. Compare, copy and clear act on the fields in the order a, b, c.
 */
package app.wire;

import java.util.Comparator;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;

/**
 * Two required text fields, a and b, and an optional one, c. A field is set while it is not
 * null; clearing a field's set flag clears the field. It is read and written with
 * TTupleProtocol only, through OptionalFieldsScheme.
 */
public class Record implements TBase<Record, Record._Fields> {

    public String a;
    public String b;
    public String c;

    /**
     * Ids 1 to 3 are the numbers fieldForId matches against.
     */
    public enum _Fields implements TFieldIdEnum {
        A((short) 1, "a"),
        B((short) 2, "b"),
        C((short) 3, "c");

        private final short thriftId;
        private final String fieldName;

        _Fields(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return thriftId;
        }

        @Override
        public String getFieldName() {
            return fieldName;
        }
    }

    /**
     * Whether the optional field c is set.
     */
    public boolean isSetC() {
        return c != null;
    }

    /**
     * Passing true does nothing: a field becomes set only by being given a non-null value.
     */
    public void setAIsSet(boolean isSet) {
        if (!isSet) a = null;
    }

    public void setBIsSet(boolean isSet) {
        if (!isSet) b = null;
    }

    public void setCIsSet(boolean isSet) {
        if (!isSet) c = null;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Any other protocol is rejected with TException before OptionalFieldsScheme touches the
        // stream.
        if (!(iprot instanceof TTupleProtocol)) {
            throw new TException("Record is read with TTupleProtocol only");
        }
        new OptionalFieldsScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        if (!(oprot instanceof TTupleProtocol)) {
            throw new TException("Record is written with TTupleProtocol only");
        }
        new OptionalFieldsScheme().write(oprot, this);
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        // Linear search over the three constants; an unknown id such as 4 gives null rather than
        // an exception.
        for (_Fields field : _Fields.values()) {
            if (field.getThriftFieldId() == fieldId) {
                return field;
            }
        }
        return null;
    }

    @Override
    public boolean isSet(_Fields field) {
        return getFieldValue(field) != null;
    }

    @Override
    public Object getFieldValue(_Fields field) {
        // The default branch answers for C, so any field other than A and B reads c.
        switch (field) {
            case A:
                return a;
            case B:
                return b;
            default:
                return c;
        }
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case A:
                // The cast throws ClassCastException for a value that is not a String; null unsets
                // the field.
                a = (String) value;
                break;
            case B:
                b = (String) value;
                break;
            default:
                c = (String) value;
        }
    }

    @Override
    public Record deepCopy() {
        // The copy shares the String references; Strings are immutable, so later assignments on
        // either record leave the other alone.
        Record copy = new Record();
        copy.a = a;
        copy.b = b;
        copy.c = c;
        return copy;
    }

    @Override
    public void clear() {
        a = null;
        b = null;
        c = null;
    }

    @Override
    public int compareTo(Record other) {
        // Unset (null) sorts before any text, and the first field that differs decides. For
        // example, with a equal, b null against "y" gives a negative result.
        Comparator<String> order = Comparator.nullsFirst(Comparator.naturalOrder());
        int result = order.compare(a, other.a);
        if (result == 0) {
            result = order.compare(b, other.b);
        }
        if (result == 0) {
            result = order.compare(c, other.c);
        }
        return result;
    }
}
