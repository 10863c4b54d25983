/*
 * Weak reference that works as a hash key by the identity of its throwable. Its hash and equality
 * follow System.identityHashCode and reference identity, not Throwable.equals.
 */
package util.support;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakThrowableKey extends WeakReference<Throwable> {

    public final int identityHash;

    public WeakThrowableKey(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        // super() has already run by this point, so a null referent is rejected after the
        // reference is built.
        if (referent == null) {
            throw new NullPointerException("The referent cannot be null");
        }
        // Cached at construction so that hashCode stays the same after the referent is collected,
        // which lets the map still locate the entry to remove it.
        identityHash = System.identityHashCode(referent);
    }

    @Override
    public final boolean equals(Object object) {
        // An exact class match excludes subclasses.
        if (object == null || object.getClass() != WeakThrowableKey.class) {
            return false;
        }

        if (this == object) {
            return true;
        }

        WeakThrowableKey that = (WeakThrowableKey) object;
        // Both the cached hash and the current referents must match.
        return this.identityHash == that.identityHash && this.get() == that.get();
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }
}
