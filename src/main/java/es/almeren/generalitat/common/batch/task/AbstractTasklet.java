/*
 * Base for tasklets that also listen to their own step, leaving the work method and the before,
 * after and error callbacks abstract. The logger is built from the concrete class in
 * setLoggingService, which must be called before getLogger returns anything usable.
 */
package es.almeren.generalitat.common.batch.task;

import net.gencat.ctti.canigo.services.logging.Log;
import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.ExitStatus;

public abstract class AbstractTasklet  implements Tasklet, StepExecutionListener {
	
	private Log4JServiceImpl loggingService;
	private Log logger;

	public void setLoggingService(Log4JServiceImpl loggingService) {
		this.loggingService = loggingService;
		this.logger = this.loggingService.getLog(this.getClass());
	}

	public Log getLogger() {
		return logger;
	}

	@Override
	public abstract ExitStatus execute() throws Exception;

	@Override
	public abstract ExitStatus afterStep(StepExecution stepExecution);

	@Override
	public abstract void beforeStep(StepExecution stepExecution);

	/**
	 * Returns the exit status to report when the step fails with the given throwable.
	 */
	@Override
	public abstract ExitStatus onErrorInStep(StepExecution stepExecution, Throwable throwable);
}
