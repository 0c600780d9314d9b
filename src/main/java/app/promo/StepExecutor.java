/*
 * Runs one ActivityStep and passes on any exception the step throws.
 */
package app.promo;

public interface StepExecutor {
    void execute(ActivityStep step) throws Exception;
}
