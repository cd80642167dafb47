package app.wire;

public class ProtocolException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProtocolException(Throwable cause) {
        super(cause);
    }
}
