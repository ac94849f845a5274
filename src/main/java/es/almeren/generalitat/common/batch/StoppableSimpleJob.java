package es.almeren.generalitat.common.batch;

import net.gencat.ctti.canigo.services.logging.Log;
import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionException;
import org.springframework.batch.core.job.SimpleJob;

/**
 * Job simple de Spring Batch que guarda la ejecución en curso para poder detenerla.
 */
public class StoppableSimpleJob extends SimpleJob {

	private Log4JServiceImpl loggingService;
	private Log logger;

	/**
	 * Ejecución en curso, o null si el job no se está ejecutando.
	 */
	private volatile JobExecution execution;

	@Override
	public void execute(JobExecution execution) throws JobExecutionException {
		this.execution = execution;
		try {
			super.execute(execution);
		} finally {
			this.execution = null;
		}
	}

	/**
	 * Solicita la parada de la ejecución en curso, si la hay.
	 */
	public void stop() {
		JobExecution actual = this.execution;
		if (actual != null) {
			actual.stop();
		}
	}

	public void setLoggingService(Log4JServiceImpl loggingService) {
		this.loggingService = loggingService;
		this.logger = this.loggingService.getLog(this.getClass());
	}

	public Log getLogger() {
		return logger;
	}
}
