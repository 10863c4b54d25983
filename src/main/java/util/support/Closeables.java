/*
 * Closes an input stream without propagating IOException, logging the failure at WARNING instead.
 */
package util.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Closeables {

    public static final Logger logger = Logger.getLogger(Closeables.class.getName());

    public static void closeQuietly(@NullableDecl InputStream inputStream) {
        try {
            // A null stream is accepted and ignored. Only IOException is caught, so runtime
            // exceptions from close() still propagate.
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            // logp takes the source class and method explicitly, so the log record carries these
            // fixed names.
            logger.logp(Level.WARNING, "com.google.common.io.Closeables", "close",
                    "IOException thrown while closing Closeable.", e);
        }
    }
}
