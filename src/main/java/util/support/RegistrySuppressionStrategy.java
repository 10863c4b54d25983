/*
 * Checks the source and target pair, purges stale keys, then finds or creates the source's list in
 * the store and appends the target.
 */
package util.support;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps suppressed exceptions in a map keyed by weak references to the suppressing throwable;
 * keys whose throwable was collected are purged on each call to addSuppressed().
 */
public final class RegistrySuppressionStrategy extends SuppressionStrategy {

    public final SuppressionStore store;

    public RegistrySuppressionStrategy() {
        store = new SuppressionStore();
    }

    @Override
    public final void addSuppressed(Throwable source, Throwable target) {
        // The self check runs first, and a null target with a non-null source then fails the null
        // check.
        if (target == source) {
            throw new IllegalArgumentException("Self suppression is not allowed.", target);
        }
        if (target == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }

        SuppressionStore store = this.store;
        ConcurrentHashMap<WeakThrowableKey, List<Throwable>> throwableMap = store.throwableMap;
        ReferenceQueue<Throwable> referenceQueue = store.referenceQueue;
        WeakThrowableKey key;
        List<Throwable> suppressed;

        Reference<? extends Throwable> ref;
        // Each polled reference is a stored key whose throwable was collected, and removing that
        // key object drops its entry.
        while ((ref = referenceQueue.poll()) != null) {
            throwableMap.remove(ref);
        }

        // This lookup key has no queue, so it is never enqueued and never needs purging.
        key = new WeakThrowableKey(source, null);
        suppressed = throwableMap.get(key);
        if (suppressed == null) {
            // A Vector keeps appends from concurrent callers on the same source synchronized.
            suppressed = new Vector<>(2);
            // Only keys stored in the map are registered with the queue.
            key = new WeakThrowableKey(source, referenceQueue);
            // putIfAbsent settles a race: if another thread stored a list first, that list is used
            // and this one is discarded.
            List<Throwable> list = throwableMap.putIfAbsent(key, suppressed);
            if (list != null) suppressed = list;
        }
        suppressed.add(target);
    }
}
