package app.wire;

/**
 * The encoding that a scheme writes fields with; BinaryProtocol is the one in use.
 */
public abstract class Protocol {
}
