package lib.shared.platform.services.internal.snapshot;

/**
 * Takes its source's value once, on the first get(), and hands that value from then on.
 */
public class IdentitySnapshot<T> implements Snapshot<T> {
    public final Snapshot<T> source;
    private transient boolean taken;
    private transient T value;

    public IdentitySnapshot(Snapshot<T> source) {
        this.source = source;
    }

    @Override
    public synchronized T get() {
        if (!taken) {
            value = source.get();
            taken = true;
        }
        return value;
    }
}
