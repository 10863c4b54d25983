/*
 * Static helpers for byte streams: wrapping an input stream in a LimitedInputStream, and joining a
 * queue of byte arrays into one array of a given size.
 */
package util.support;

import java.io.InputStream;
import java.util.Deque;

public final class ByteStreams {

    static {
        new NullOutputStream();
    }

    public static InputStream limit(InputStream in) {
        return new LimitedInputStream(in);
    }

    public static byte[] drainToArray(Deque<byte[]> bufs, int size) {
        byte[] result = new byte[size];
        // Buffers are taken from the front until size bytes are copied, and the last one may be
        // used only in part. Example: size 5 with buffers of 3 and 4 bytes copies 3 at offset 0,
        // then 2 at offset 3. If there are too few buffers, removeFirst throws.
        for (int remaining = size; remaining > 0; ) {
            byte[] buf = bufs.removeFirst();
            int bytesToCopy = Math.min(remaining, buf.length);
            int resultOffset = size - remaining;
            System.arraycopy(buf, /* srcPos= */ 0, result, resultOffset, bytesToCopy);
            remaining -= bytesToCopy;
        }
        return result;
    }
}
