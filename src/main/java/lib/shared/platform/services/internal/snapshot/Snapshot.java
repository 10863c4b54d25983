/*
 * Supplies a value on demand; SerializableSnapshot caches the first result.
 */
package lib.shared.platform.services.internal.snapshot;

public interface Snapshot<T> {
    T get();
}
