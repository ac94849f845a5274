/*
 * Wraps jBPM 3 work for the application: starting and signalling process instances, reading and
 * writing their variables, and finding, creating, moving and deleting named timers. Most public
 * methods run their work in a callback given to a JbpmTemplate, which supplies the JbpmContext for
 * that call. The createTimer and deleteTimer methods instead take the scheduler service from the
 * jBPM context already open on the calling thread, so they belong inside process execution. The
 * template is built on first use from the configuration, so setJbpmConfiguration must be called
 * before any other method.
 */
package es.almeren.generalitat.common.jbpm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;
import org.jbpm.JbpmConfiguration;
import org.jbpm.JbpmContext;
import org.jbpm.calendar.BusinessCalendar;
import org.jbpm.calendar.Duration;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.jbpm.job.Timer;
import org.jbpm.scheduler.SchedulerService;
import org.jbpm.svc.Services;
import org.jbpm.util.Clock;
import org.springframework.transaction.annotation.Transactional;
import org.springmodules.workflow.jbpm31.JbpmCallback;
import org.springmodules.workflow.jbpm31.JbpmTemplate;

@Transactional(readOnly = false)
public class ManagerProcessImpl implements ManagerProcess {

	/**
	 * Injected through setJbpmConfiguration and read only when the template is first built.
	 */
	private JbpmConfiguration jbpmConfiguration;
	private JbpmTemplate jbpmTemplate;

	/**
	 * HQL over the job hierarchy (timers are a kind of job), matching by owning process instance
	 * and job name.
	 */
	private static final String SELECT_TIMER = "select job from org.jbpm.job.Job as job where job.processInstance = :processInstance and name = :name";

	private JbpmTemplate getJbpmTemplate() {

		// The template is created lazily once and reused by every later call.
		if (jbpmTemplate == null) {
			jbpmTemplate = new JbpmTemplate(jbpmConfiguration);
			try {
				// Runs the same initialisation Spring would run for a bean; any failure becomes an
				// unchecked exception.
				jbpmTemplate.afterPropertiesSet();

			}
			catch (Exception e) {
				throw new RuntimeException("Fallo la creacion de jdbcTemplate");
			}

		}

		return jbpmTemplate;
	}

	public void setJbpmConfiguration(JbpmConfiguration jbpmConfiguration) {
		this.jbpmConfiguration = jbpmConfiguration;
	}

	public ProcessInstance newProcessInstance(String name) {
		// Passing null variables means the new instance starts with no variables set.
		return newProcessInstance(name, null);
	}

	/**
	 * Synchronized, so instance creation through this object runs one call at a time.
	 */
	public synchronized ProcessInstance newProcessInstance(final String name, final Map variables) {
		return (ProcessInstance) getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				// Creates an instance of the latest deployed definition with this name.
				ProcessInstance processInstance = context.newProcessInstance(name);
				// Variables are set before the first signal, so nodes reached by that signal can
				// already read them.
				if (variables != null) {
					processInstance.getContextInstance().setVariables(variables);
				}

				// Moves the root token out of the start state along its default transition.
				processInstance.signal();

				context.save(processInstance);
				return processInstance;
			}
		});
	}

	public void save(final ProcessInstance processInstance) {

		getJbpmTemplate().saveProcessInstance(processInstance);

	}

	public ProcessDefinition findLatestProcessDefinition(final String name) {
		return (ProcessDefinition) getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				return context.getGraphSession().findLatestProcessDefinition(name);
			}
		});

	}

	public ProcessInstance getProcessInstance(final Long id) {
		return (ProcessInstance) getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				return context.getGraphSession().getProcessInstance(id);

			}
		});

	}

	public void signal(final Long id) {
		getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				ProcessInstance processInstance = context.getGraphSession().getProcessInstance(id);
				processInstance.signal();
				context.save(processInstance);
				return null;
			}
		});
	}

	public void signalProcess(final Long idProcess, final String transitionName) {
		getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				ProcessInstance processInstance = context.getGraphSession().getProcessInstance(idProcess);
				// An implicitly terminated instance is left untouched and nothing is saved.
				if (processInstance.isTerminatedImplicitly()) {
					return null;
				}
				// A null transition name takes the node's default leaving transition; any other
				// value selects that transition by name.
				if (transitionName == null) {
					processInstance.signal();
				} else {
					processInstance.signal(transitionName);
				}
				context.save(processInstance);
				return null;
			}
		});

	}

	public Object execute(JbpmCallback callback) {
		// Lets callers run their own jBPM code with the same template setup as the other methods.
		return getJbpmTemplate().execute(callback);
	}

	public void updateTimerDueDate(final ProcessInstance processInstance, final String name, final Date dueDate) {
		getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				// Looks the timer up through this same context, so the change and the save share
				// one session.
				Timer timer = getTimer(context, processInstance, name);

				timer.setDueDate(dueDate);
				Session session = context.getSession();
				session.save(timer);
				return null;
			}
		});
	}

	public String getActualNode(final Long idProcess) {
		return (String) getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				ProcessInstance processInstance = context.getGraphSession().getProcessInstance(idProcess);
				// Only the root token is read, so the result is the node where the root token
				// currently sits.
				Token token = processInstance.getRootToken();

				return token.getNode().getName();
			}
		});
	}

	public void addVariablesToProcess(final Long idProcess, final Map<String, Object> variables) {
		getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				ProcessInstance processInstance = context.getGraphSession().getProcessInstance(idProcess);

				processInstance.getContextInstance().setVariables(variables);

				return null;
			}
		});
	}

	public Object getVariablesToProcess(final Long idProcess, final String variableName) {
		return getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				ProcessInstance processInstance = context.getGraphSession().getProcessInstance(idProcess);

				return processInstance.getContextInstance().getVariable(variableName);
			}
		});
	}

	/**
	 * Opens a context through the template and delegates to the overload below.
	 */
	public Timer getTimer(final ProcessInstance processInstance, final String name) {
		return (Timer) getJbpmTemplate().execute(new JbpmCallback() {
			public Object doInJbpm(JbpmContext context) {
				return getTimer(context, processInstance, name);
			}
		});
	}

	/**
	 * Uses the caller's context and its Hibernate session. It returns null when no timer matches
	 * and throws IllegalArgumentException when two or more do, so timer names should be unique per
	 * process instance.
	 */
	public Timer getTimer(JbpmContext context, ProcessInstance processInstance, String name) {
		Session session = context.getSession();
		Query query = session.createQuery(SELECT_TIMER);
		query.setParameter("processInstance", processInstance);
		query.setParameter("name", name);
		List<Timer> timers = query.list();
		if (timers.size() > 1) {
			throw new IllegalArgumentException("More than 1 timer named [" + name + "] for process instance [" + processInstance.getId() + "]");
		}
		if (timers.size() == 0) {
			return null;
		}
		return timers.iterator().next();
	}

	public Timer createTimer(ExecutionContext executionContext, String name, Date dueDate, String transitionName) {
		// The timer is bound to the executing token. Its graph element, task instance and process
		// instance are copied from the execution context.
		Timer timer = new Timer(executionContext.getToken());

		timer.setName(name);
		timer.setTransitionName(transitionName);
		timer.setGraphElement(executionContext.getEventSource());
		timer.setTaskInstance(executionContext.getTaskInstance());
		timer.setProcessInstance(executionContext.getProcessInstance());
		timer.setDueDate(dueDate);
		// The lock time is stamped with the current date and the timer is marked exclusive.
		timer.setLockTime(new Date());
		timer.setExclusive(true);

		// save timer
		SchedulerService schedulerService = (SchedulerService) Services.getCurrentService(Services.SERVICENAME_SCHEDULER);
		// The timer is handed to the scheduler service of the jBPM context current on this thread.
		schedulerService.createTimer(timer);
		return timer;
	}

	/**
	 * The due date is a date in the 'dd/MM/yy HH:mm' format, or a duration in jBPM syntax, such as
	 * "2 business days". A duration is added to Clock's current time through the business calendar,
	 * so business units skip non-working time.
	 */
	public Timer createTimer(ExecutionContext executionContext, String name, String durationString, String transitionName) {
		// A new calendar is built on each call, and only the duration branch uses it.
		BusinessCalendar businessCalendar = new BusinessCalendar();

		try {
			SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yy HH:mm");
			// Non-lenient parsing rejects out-of-range fields. For example "15/03/24 09:30"
			// becomes a date, while "32/01/24 10:00" or "2 business days" throws ParseException
			// and falls through to duration parsing.
			formato.setLenient(false);
			return this.createTimer(executionContext, name, formato.parse(durationString), transitionName);
		} catch (ParseException e) {
			// Not a date: it is read as a duration.
		}

		Duration duration = new Duration(durationString);

		Date dueDate = businessCalendar.add(Clock.getCurrentTime(), duration);

		return this.createTimer(executionContext, name, dueDate, transitionName);

	}

	public void deleteTimer(ExecutionContext executionContext, String name) {
		SchedulerService schedulerService = (SchedulerService) Services.getCurrentService(Services.SERVICENAME_SCHEDULER);
		// Removes every timer with this name on the current token only.
		schedulerService.deleteTimersByName(name, executionContext.getToken());

	}

	public void deleteTimer(ExecutionContext executionContext) {
		SchedulerService schedulerService = (SchedulerService) Services.getCurrentService(Services.SERVICENAME_SCHEDULER);
		// Removes every timer of the whole process instance, whatever its name or token.
		schedulerService.deleteTimersByProcessInstance(executionContext.getProcessInstance());
	}

}
