package util.support;

import java.io.OutputStream;

/**
 * <p>An {@link OutputStream} that ignores all bytes written to it.
 */
public final class NullOutputStream extends OutputStream {

    /**
     * Does nothing.
     */
    @Override
    public final void write(int b) {
    }

    /**
     * Does nothing, but checks argument before.
     *
     * @throws NullPointerException if {@code b} is {@code null}
     */
    @Override
    public final void write(byte[] b) {
        // throw null raises NullPointerException. off and len are not checked either.
        if (b == null) throw null;
    }

    /**
     * Does nothing, but checks argument before.
     *
     * @throws NullPointerException if {@code b} is {@code null}
     */
    @Override
    public final void write(byte[] b, int off, int len) {
        if (b == null) throw null;
    }

    @Override
    public String toString() {
        // Names the factory this stream stands for rather than the class.
        return "ByteStreams.nullOutputStream()";
    }
}
