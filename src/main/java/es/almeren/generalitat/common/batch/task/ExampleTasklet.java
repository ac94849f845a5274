/*
 * Demonstration tasklet that logs each step callback, waits five seconds when executed and then
 * reports FINISHED; step errors are reported as FAILED.
 */
package es.almeren.generalitat.common.batch.task;

import org.springframework.batch.core.StepExecution;
import org.springframework.batch.repeat.ExitStatus;

public class ExampleTasklet extends AbstractTasklet {
	
	@Override
	public ExitStatus execute() {

		getLogger().info("Execute example init");
		try {
			// Pauses 5000 milliseconds.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag that the exception cleared, so callers can still see it;
			// execution then continues and still returns FINISHED.
			Thread.currentThread().interrupt();
		}

		getLogger().info("Execute example finished");

		return ExitStatus.FINISHED;
	}

	@Override
	public ExitStatus afterStep(StepExecution stepExecution) {
		getLogger().info("After Step example");
		return null;
	}

	@Override
	public void beforeStep(StepExecution stepExecution) {
		getLogger().info("Before Step example");

	}

	@Override
	public ExitStatus onErrorInStep(StepExecution stepExecution, Throwable throwable) {
		getLogger().info("Error in Step example");
		return ExitStatus.FAILED;
	}

}
