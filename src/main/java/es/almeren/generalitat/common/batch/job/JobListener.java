/*
 * Base listener that logs job lifecycle events at debug level, each tagged with the job instance
 * name. The logger exists only after setLoggingService has been called, so that setter must run
 * before any callback fires.
 */
package es.almeren.generalitat.common.batch.job;

import net.gencat.ctti.canigo.services.logging.Log;
import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionListener;

public abstract class JobListener implements JobExecutionListener {

	private Log4JServiceImpl loggingService;
	private Log logger;

	public Log getLogger() {
		return logger;
	}

	public void setLoggingService(Log4JServiceImpl loggingService) {
		this.loggingService = loggingService;
		// The logger is taken from the runtime class, so messages are attributed to the concrete
		// subclass rather than to JobListener.
		this.logger = this.loggingService.getLog(this.getClass());
	}

	@Override
	public void beforeJob(JobExecution execution) {
		this.logger.debug("Before JOB: " + execution.getJobInstance().getJobName());

	}

	@Override
	public void afterJob(JobExecution execution) {
		this.logger.debug("After JOB: " + execution.getJobInstance().getJobName());

	}

	public void onError(JobExecution execution, Throwable error) {
		// The throwable goes to the logger together with the message.
		this.logger.debug("Error in JOB: " + execution.getJobInstance().getJobName(), error);
	}

	public void onInterrupt(JobExecution execution) {
		this.logger.debug("On Interrupt in JOB: " + execution.getJobInstance().getJobName());
	}
}
