/*
 * Tests batch jobs against a Spring context that is reloaded from batch/exampleJob.xml before each
 * test. Every message logged under es.almeren is captured in an in-memory writer, so the tests can
 * check the exact log lines. One test launches the configured example job through the JobLauncher.
 * The other two build a StoppableSimpleJob in code from Runnable actions, each wrapped in a
 * tasklet step, and execute it directly. That way the final status can be read even when a step
 * fails or the job is stopped.
 */
package es.almeren.generalitat.common.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.almeren.generalitat.common.batch.job.JobListener;
import es.almeren.generalitat.common.batch.task.AbstractTasklet;

import java.io.StringWriter;
import java.util.Arrays;

import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.batch.core.repository.JobRepository;
import org.springframework.batch.core.step.tasklet.TaskletStep;
import org.springframework.batch.repeat.ExitStatus;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ExampleJobTest {

	private final StringWriter log = new StringWriter();
	private ClassPathXmlApplicationContext contexto;

	@Before
	public void contexto() {
		// DEBUG lets the library's debug messages reach the writer. The layout prints only the
		// message and a line break, which lets the first test split the captured text into exact
		// lines.
		Logger raiz = Logger.getLogger("es.almeren");
		raiz.setLevel(Level.DEBUG);
		raiz.addAppender(new WriterAppender(new PatternLayout("%m%n"), log));
		contexto = new ClassPathXmlApplicationContext("batch/exampleJob.xml");
	}

	private JobExecution lanzar(Job job) throws Exception {
		return ((JobLauncher) contexto.getBean("jobLauncher")).run(job, new JobParameters());
	}

	/** Ejecuta el job como lo hace el launcher, sin relanzar su error, y devuelve la ejecución. */
	private JobExecution ejecutar(Job job, String ejecucion) throws Exception {
		// A distinct ejecucion value for each test makes each run a separate job instance in the
		// repository.
		JobParameters parametros = new JobParametersBuilder().addString("ejecucion", ejecucion).toJobParameters();
		JobExecution ejecucionJob = ((JobRepository) contexto.getBean("jobRepository")).createJobExecution(job, parametros);
		try {
			// An exception from execute is only noted in the log, so the caller can still read the
			// execution's status afterwards.
			job.execute(ejecucionJob);
		} catch (Exception e) {
			log.write("Relanzada: " + e.getClass().getSimpleName());
		}
		return ejecucionJob;
	}

	/** Tasklet de una aplicación que ejecuta la acción indicada. */
	private static class TareaPrueba extends AbstractTasklet {
		private final Runnable accion;

		TareaPrueba(Runnable accion) {
			this.accion = accion;
			setLoggingService(new Log4JServiceImpl());
		}

		public ExitStatus execute() {
			accion.run();
			return ExitStatus.FINISHED;
		}

		public void beforeStep(StepExecution stepExecution) {
		}

		public ExitStatus afterStep(StepExecution stepExecution) {
			return null;
		}

		public ExitStatus onErrorInStep(StepExecution stepExecution, Throwable throwable) {
			getLogger().info("Error en " + stepExecution.getStepName() + ": " + throwable.getMessage());
			return ExitStatus.FAILED;
		}
	}

	private StoppableSimpleJob job(Runnable... acciones) throws Exception {
		StoppableSimpleJob job = new StoppableSimpleJob();
		job.setName("jobPrueba");
		job.setJobRepository((JobRepository) contexto.getBean("jobRepository"));
		job.setLoggingService(new Log4JServiceImpl());
		for (int i = 0; i < acciones.length; i++) {
			TareaPrueba tarea = new TareaPrueba(acciones[i]);
			TaskletStep paso = new TaskletStep();
			paso.setName("paso" + i);
			paso.setJobRepository((JobRepository) contexto.getBean("jobRepository"));
			paso.setTasklet(tarea);
			// Registering the tasklet as the step's listener is how beforeStep, afterStep and
			// onErrorInStep get called.
			paso.setStepExecutionListeners(new StepExecutionListener[] { tarea });
			job.addStep(paso);
		}
		return job;
	}

	@Test
	public void elJobDeEjemploTerminaConLasLlamadasDelPaso() throws Exception {
		JobListener listener = new JobListener() {
		};
		listener.setLoggingService(new Log4JServiceImpl());
		Job job = (Job) contexto.getBean("exampleJob");
		((StoppableSimpleJob) job).setJobExecutionListeners(new JobListener[] { listener });
		JobExecution ejecucion = lanzar(job);
		assertEquals(BatchStatus.COMPLETED, ejecucion.getStatus());
		// The list fixes the exact order and number of captured messages, so any extra message
		// logged under es.almeren makes this fail.
		assertEquals(Arrays.asList("Ejecuto el job de ejemplo", "Before JOB: exampleJob", "Before Step example",
				"Execute example init", "Execute example finished", "After Step example", "After JOB: exampleJob",
				"Job ejecutado"), Arrays.asList(log.toString().trim().split("\\r?\\n")));
	}

	@Test
	public void unaTareaQueFallaTerminaEnFailed() throws Exception {
		// The single step is named paso0 because of its position, which is the name the log
		// assertion expects.
		JobExecution ejecucion = ejecutar(job(new Runnable() {
			public void run() {
				throw new IllegalStateException("sin datos");
			}
		}), "fallo");
		assertEquals(BatchStatus.FAILED, ejecucion.getStatus());
		assertTrue(log.toString().contains("Error en paso0: sin datos"));
	}

	@Test
	public void stopDetieneElJobEnCurso() throws Exception {
		// One-element arrays let the anonymous Runnables reach the job and set a flag, since
		// captured locals must be final. The job slot is filled before anything runs.
		final StoppableSimpleJob[] job = new StoppableSimpleJob[1];
		final boolean[] segundoPaso = new boolean[1];
		job[0] = job(new Runnable() {
			public void run() {
				// The first step asks the running job to stop; the test then expects STOPPED and
				// the second step's flag still false.
				job[0].stop();
			}
		}, new Runnable() {
			public void run() {
				segundoPaso[0] = true;
			}
		});
		JobExecution ejecucion = ejecutar(job[0], "parada");
		assertEquals(BatchStatus.STOPPED, ejecucion.getStatus());
		assertEquals(false, segundoPaso[0]);
	}
}
