package app.wire;

/**
 * A record of fields that a PackedScheme writes and reads.
 */
public interface Struct {
}
