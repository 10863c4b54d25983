/*
 * Unit tests of the util.support helpers: the byte cap of ByteStreams.limit, mark and reset in
 * LimitedInputStream, drainToArray, the null checks of NullOutputStream, which exceptions
 * closeQuietly swallows, and how RegistrySuppressionStrategy and WeakThrowableKey match throwables
 * by identity.
 */
package util.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SupportTest {

    /**
     * Byte i holds (byte) i, so a byte read from the stream shows its position, for example 5 at
     * offset 5.
     */
    private static InputStream source(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = (byte) i;
        return new ByteArrayInputStream(data);
    }

    @Test
    public void limitStopsAfterOneMebibytePlusOne() throws IOException {
        // The 2 MiB source is cut to 1,048,577 bytes; once the cap is reached, read gives -1 and
        // skip gives 0.
        InputStream in = ByteStreams.limit(source(2 * 1024 * 1024));
        byte[] buffer = new byte[64 * 1024];
        long total = 0;
        for (int n; (n = in.read(buffer, 0, buffer.length)) != -1; ) total += n;
        assertEquals(1024 * 1024 + 1, total);
        assertEquals(-1, in.read());
        assertEquals(0, in.skip(10));
    }

    @Test
    public void markAndResetRestoreTheRemainingCount() throws IOException {
        LimitedInputStream in = new LimitedInputStream(source(100));
        // reset before any mark throws.
        assertThrows(IOException.class, in::reset);
        // After skipping 5 bytes the mark sits at offset 5, so the first byte read back is 5.
        in.skip(5);
        in.mark(50);
        byte[] first = new byte[10];
        in.read(first, 0, 10);
        // remaining is captured after the first read; after reset and an identical reread it must
        // be the same, so reset restores the count as well as the position.
        long remaining = in.remaining;
        in.reset();
        byte[] again = new byte[10];
        in.read(again, 0, 10);
        assertArrayEquals(first, again);
        assertEquals(5, first[0]);
        assertEquals(remaining, in.remaining);

        // The wrapper reports no mark support; mark is still accepted without error, and only
        // reset fails with "Mark not supported".
        LimitedInputStream unmarkable = new LimitedInputStream(new FilterInputStream(source(10)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        });
        unmarkable.mark(5);
        IOException e = assertThrows(IOException.class, unmarkable::reset);
        assertEquals("Mark not supported", e.getMessage());
    }

    @Test
    public void drainToArrayCopiesAcrossBuffersAndDropsTheRest() {
        // 3 + 4 = 7 bytes in two buffers: taking 5 copies 1, 2, 3 and then 4, 5 from the second
        // buffer, drops 6 and 7, and leaves the deque empty.
        ArrayDeque<byte[]> buffers = new ArrayDeque<>(Arrays.asList(new byte[]{1, 2, 3}, new byte[]{4, 5, 6, 7}));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, ByteStreams.drainToArray(buffers, 5));
        assertTrue(buffers.isEmpty());
        // Draining from the now empty deque throws NoSuchElementException.
        assertThrows(java.util.NoSuchElementException.class, () -> ByteStreams.drainToArray(buffers, 1));
    }

    @Test
    public void nullOutputStreamChecksOnlyForNull() {
        NullOutputStream out = new NullOutputStream();
        // Offset 7 and length 99 on a 3-byte array do not throw, so only null is checked.
        out.write(new byte[3], 7, 99);
        assertThrows(NullPointerException.class, () -> out.write(null));
        assertThrows(NullPointerException.class, () -> out.write(null, 0, 0));
    }

    @Test
    public void closeQuietlySwallowsOnlyIOException() {
        // A null argument and an IOException from close are both ignored.
        Closeables.closeQuietly(null);
        Closeables.closeQuietly(new InputStream() {
            public int read() {
                return -1;
            }

            public void close() throws IOException {
                throw new IOException("closing");
            }
        });
        // A RuntimeException thrown by close is not swallowed and reaches the caller.
        assertThrows(IllegalStateException.class, () -> Closeables.closeQuietly(new InputStream() {
            public int read() {
                return -1;
            }

            public void close() {
                throw new IllegalStateException();
            }
        }));
    }

    @Test
    public void registryRecordsSuppressedByIdentityAndRejectsSelfAndNull() {
        RegistrySuppressionStrategy strategy = new RegistrySuppressionStrategy();
        Throwable source = new Exception("source");
        Throwable first = new Exception("first");
        Throwable second = new Exception("second");
        strategy.addSuppressed(source, first);
        strategy.addSuppressed(source, second);
        // A new key for the same source finds the stored list because keys compare by identity;
        // both suppressed throwables are kept in the order added, under one map entry.
        List<Throwable> recorded = strategy.store.throwableMap.get(new WeakThrowableKey(source, null));
        assertEquals(Arrays.asList(first, second), recorded);
        assertEquals(1, strategy.store.throwableMap.size());

        // Suppressing a throwable into itself is rejected, as Throwable.addSuppressed does, and a
        // null source or a null suppressed throwable throws NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> strategy.addSuppressed(source, source));
        assertThrows(NullPointerException.class, () -> strategy.addSuppressed(source, null));
        assertThrows(NullPointerException.class, () -> strategy.addSuppressed(null, first));
    }

    @Test
    public void weakThrowableKeysAreEqualOnlyForTheSameThrowable() {
        Throwable throwable = new Exception("same");
        WeakThrowableKey key = new WeakThrowableKey(throwable, null);
        assertEquals(key, new WeakThrowableKey(throwable, null));
        // The hash is the throwable's identity hash, so another exception with the same message is
        // never equal.
        assertEquals(System.identityHashCode(throwable), key.hashCode());
        assertNotEquals(key, new WeakThrowableKey(new Exception("same"), null));
        assertNotEquals(key, null);
        // get returns the throwable the key refers to.
        assertSame(throwable, key.get());
    }
}
