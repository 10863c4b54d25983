/*
 * Suppression strategy whose addSuppressed ignores both arguments, so nothing is recorded.
 */
package util.support;

/**
 * Drops any suppressed exceptions.
 */
public final class NoOpSuppressionStrategy extends SuppressionStrategy {

    @Override
    public final void addSuppressed(Throwable source, Throwable target) {
    }
}
