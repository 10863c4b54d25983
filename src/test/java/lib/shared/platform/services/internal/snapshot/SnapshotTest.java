/*
 * Checks AdsBootstrap.toSerializableSnapshot. A plain Snapshot comes back as an IdentitySnapshot,
 * and one that is also Serializable comes back as a SerializableSnapshot. Either way the source
 * runs once and later get calls return the same value. Passing a result back in returns that same
 * object instead of wrapping it again.
 */
package lib.shared.platform.services.internal.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import util.support.AdsBootstrap;

public class SnapshotTest {

    interface SerializableSource extends Snapshot<Integer>, Serializable {
    }

    @Test
    public void takesTheValueOnceAndNeverWrapsTwice() {
        AtomicInteger calls = new AtomicInteger();
        // The counter records how often the source runs: the value stays 1 over two gets and the
        // counter ends at 1.
        Snapshot<Integer> plain = AdsBootstrap.toSerializableSnapshot(calls::incrementAndGet);
        assertTrue(plain instanceof IdentitySnapshot);
        assertEquals(1, (int) plain.get());
        assertEquals(1, (int) plain.get());
        assertEquals(1, calls.get());
        assertSame(plain, AdsBootstrap.toSerializableSnapshot(plain));

        // Casting the lambda to SerializableSource makes it Serializable, which selects the
        // SerializableSnapshot branch.
        Snapshot<Integer> serializable = AdsBootstrap.toSerializableSnapshot((SerializableSource) calls::incrementAndGet);
        assertTrue(serializable instanceof SerializableSnapshot);
        // The counter is shared, so this snapshot's single call returns 2.
        assertEquals(2, (int) serializable.get());
        assertEquals(2, (int) serializable.get());
        assertSame(serializable, AdsBootstrap.toSerializableSnapshot(serializable));
    }
}
