package util.support;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * central repository of throwable suppression facilities
 */
public final class SuppressionStore {
    /**
     * suppressed throwables keyed by their suppressing throwable, and the queue of keys whose throwable was collected
     */
    public final ConcurrentHashMap<WeakThrowableKey, List<Throwable>> throwableMap;
    /**
     * Receives keys created with this queue once their throwable is collected.
     */
    public final ReferenceQueue<Throwable> referenceQueue;

    public SuppressionStore() {
        // Initial capacity 16, load factor 0.75, concurrency level 10.
        throwableMap = new ConcurrentHashMap<>(16, 0.75f, 10);
        referenceQueue = new ReferenceQueue<>();
    }

}
