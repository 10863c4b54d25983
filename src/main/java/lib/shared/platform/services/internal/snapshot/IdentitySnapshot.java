package lib.shared.platform.services.internal.snapshot;

/**
 * Takes its source's value once, on the first get(), and hands that value from then on; for a
 * source that is not Serializable.
 */
public class IdentitySnapshot<T> extends SerializableSnapshot<T> {

    /**
     * Adds nothing to SerializableSnapshot; get() and its one-time capture are inherited.
     */
    public IdentitySnapshot(Snapshot<T> source) {
        super(source);
    }
}
