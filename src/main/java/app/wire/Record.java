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
    public boolean l() {
        return c != null;
    }

    public void a(boolean isSet) {
        if (!isSet) a = null;
    }

    public void b(boolean isSet) {
        if (!isSet) b = null;
    }

    public void c(boolean isSet) {
        if (!isSet) c = null;
    }
}
