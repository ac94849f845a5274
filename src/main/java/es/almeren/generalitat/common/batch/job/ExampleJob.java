/*
 * Runs the inherited job logic between two info log messages, so each run is logged before and
 * after StoppableSimpleJob does its work.
 */
package es.almeren.generalitat.common.batch.job;

import es.almeren.generalitat.common.batch.StoppableSimpleJob;

import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionException;

public class ExampleJob extends StoppableSimpleJob {
	
	@Override
	public void execute(JobExecution execution) throws JobExecutionException {
		getLogger().info("Ejecuto el job de ejemplo");
		// If the inherited execution throws, the closing message is not logged.
		super.execute(execution);
		getLogger().info("Job ejecutado");
	}

}
