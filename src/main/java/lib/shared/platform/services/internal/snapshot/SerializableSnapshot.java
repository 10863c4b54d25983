package lib.shared.platform.services.internal.snapshot;

import java.io.Serializable;

/**
 * A serializable snapshot that takes its source's value once, on the first get(), and hands that
 * value from then on.
 */
public class SerializableSnapshot<T> implements Snapshot<T>, Serializable {
    public final Snapshot<T> source;
    private transient boolean taken;
    /**
     * These fields are transient, so a deserialized copy asks source again, while source itself is
     * serialized along with it.
     */
    private transient T value;

    public SerializableSnapshot(Snapshot<T> source) {
        this.source = source;
    }

    @Override
    public synchronized T get() {
        // A separate flag means a null value also counts as taken, so source runs only once, even
        // when callers race.
        if (!taken) {
            value = source.get();
            taken = true;
        }
        return value;
    }
}
