package app.wire;

/**
 * Two required text fields, a and b, and an optional one, c. A field is set while it is not
 * null; clearing a field's set flag clears the field.
 */
public class Record implements Struct {

    public String a;
    public String b;
    public String c;

    /**
     * Whether the optional field c is set.
     */
    public boolean isSetC() {
        return c != null;
    }

    public void setAIsSet(boolean isSet) {
        if (!isSet) a = null;
    }

    public void setBIsSet(boolean isSet) {
        if (!isSet) b = null;
    }

    public void setCIsSet(boolean isSet) {
        if (!isSet) c = null;
    }
}
