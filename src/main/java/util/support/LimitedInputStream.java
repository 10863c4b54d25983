/*
 * Wraps an input stream so that at most CHUNK_SIZE + 1 bytes can be read or skipped through it,
 * counting down a remaining budget on each call. mark saves the budget and reset restores it, so
 * bytes read again after a reset are charged again.
 */
package util.support;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    static final int CHUNK_SIZE = 1024 * 1024;

    /**
     * This is the number of bytes still allowed. It starts at 1048577 and never goes negative,
     * because each read asks for at most this many.
     */
    public long remaining;
    /**
     * -1 means no mark has been set.
     */
    public long markPosition = -1;


    public LimitedInputStream(InputStream in) {
        super(in);
        // A null stream fails here with NullPointerException.
        if (in == null) throw null;
        remaining = CHUNK_SIZE + 1;
    }

    @Override
    public final int available() throws IOException {
        // The result is capped by the budget, so the cast stays in int range.
        return (int) Math.min(in.available(), remaining);
    }

    // it's okay to mark even if mark isn't supported, as reset won't work
    @Override
    public final synchronized void mark(int readLimit) {
        in.mark(readLimit);
        markPosition = remaining;
    }

    @Override
    public final int read() throws IOException {
        // With no budget left, this returns end of stream without touching the wrapped stream.
        if (remaining == 0) {
            return -1;
        }
        int result = in.read();
        if (result != -1) {
            --remaining;
        }
        return result;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (remaining == 0) {
            return -1;
        }
        // len is cut to the budget: with len 4096 and 100 remaining, only 100 bytes are requested.
        int result = in.read(b, off, (int) Math.min(len, remaining));
        if (result != -1) {
            remaining -= result;
        }
        return result;
    }

    @Override
    public final synchronized void reset() throws IOException {
        // Reset needs mark support in the wrapped stream and a mark set earlier.
        if (in.markSupported()) {
            if (markPosition == -1) {
                throw new IOException("Mark not set");
            }
            in.reset();
            remaining = markPosition;
        } else {
            throw new IOException("Mark not supported");
        }
    }

    @Override
    public final long skip(long n) throws IOException {
        // The skip is clamped to the budget, and remaining drops only by what was actually
        // skipped.
        n = Math.min(n, remaining);
        long skipped = in.skip(n);
        remaining -= skipped;
        return skipped;
    }
}
