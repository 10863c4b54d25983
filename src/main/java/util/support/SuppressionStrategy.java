package util.support;

/**
 * Keeps track of throwable suppression.
 */
public abstract class SuppressionStrategy {
    /**
     * Records the suppressed exception.
     *
     * @param source throwable that suppresses
     * @param target suppressed throwable that will be recorded
     */
    public abstract void addSuppressed(Throwable source, Throwable target);
}
