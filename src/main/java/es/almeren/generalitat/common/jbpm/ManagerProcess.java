package es.almeren.generalitat.common.jbpm;

import java.util.Date;
import java.util.Map;

import org.jbpm.JbpmContext;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.job.Timer;
import org.springmodules.workflow.jbpm31.JbpmCallback;

/**
 * Clase para el manejar procesos de flujo jBPM
 * 
  */
public interface ManagerProcess {

	/**
	 * Recupera el ProcessDefinition definido en la versión más reciente de un archivo jbpm.xml.
	 * @param processName Nombre del proceso jBPM. <b>processDefinition.xml</b>.
	 * @return ProcessDefinition correspondiente al nombre especificado.
	 */
	public ProcessDefinition findLatestProcessDefinition(String processName);
	
	/**
	 * Genera el ProcessInstance para un nombre especificado.
	 * @param processName Nombre del proceso jBPM. <b>processDefinition.xml</b>.
	 * @return ProcessInstance creado y salvado en el sistema.
	 */
	public ProcessInstance newProcessInstance(String processName);
	
	/**
	 * Genera el ProcessInstance para un nombre especificado.
	 * @param processName Nombre del proceso jBPM. <b>processDefinition.xml</b>.
	 * @param  defVarsVariable variables iniciales al proceso.
	 * @return ProcessInstance creado y salvado en el sistema.
	 */
	public ProcessInstance newProcessInstance(String processName, Map defVarsVariable);
	
	/**
	 * Genera el ProcessInstance a partir del jbpmId especificado.
	 * @param jbpmId Id del proceso jbpm.
	 * @return ProcessInstance correspondiente al ID.
	 */
	public ProcessInstance getProcessInstance(Long jbpmId);
	
	/**
	 * Genera la persistencia del jbpm para la acción que se realiza sobre él.
	 * @param processInstance ProcessInstance del proceso jbpm.
	 */
	public void save(ProcessInstance processInstance);
	
	/**
	 * Método que mueve el Flujo hacia la transición por defecto del nodo actual.
	 * @param jbpmId Id del proceso jbpm.
	 */
	public void signal(Long jbpmId);
	
	
	/**
	 * Método que mueve el Flujo hacia la transición especificada del nodo actual.
	 * @param jbpmId Id del proceso jbpm.
	 * @param transitionName Nombre de la transición.
	 */
	public void signalProcess(Long jbpmId, String transitionName);
	
	/**
	 * Permite ejecutar una operación que envía directos acciones contra el jbpm y este lo guarda
	 * en el contexto.
	 * @param jbpmCallback JbpmCallback a ejecutar
	 */
	public Object execute(JbpmCallback jbpmCallback);
	
	/**
	 * Modificar la fecha límite un Timer
	 * @param processInstance PocessInstance en el que se establece.
	 * @param nombreTimer Nombre del Timer que podrá ser consultado con el #getTimer. 
	 * @param newDate Fecha que se debe establecer como límite.
	 * @throws IllegalArgumentException Cuando la fecha es igual a la anterior asignada al Timer.
	 */
	public void updateTimerDueDate(ProcessInstance processInstance, String nombreTimer, Date newDate);
	
	/**
	 * Solicitar un Timer existente en el ProcessInstance.
	 * @param processInstance ProcessInstance donde se realiza la consulta.
	 * @param nombreTimer Nombre del Timer que retornara.
	 * @return Timer correspondiente al processInstance.
	 */
	public Timer getTimer(ProcessInstance processInstance, String nombreTimer);
	
	/**
	 * Método que permite recuperar el Nombre del nodo actual activo.
	 * @param jbpmId Id del Proceso.
	 * @return name Nombre del nodo.
	 */
	public String getActualNode(Long jbpmId);
	
	/**
	 * Permite añadir nuevas variables dentro del proceso.
	 * @param jbpmId Id del proceso que se actualiza.
	 * @param defVariables variables que se establecerán.
	 */
	public void addVariablesToProcess(Long jbpmId, Map<String, Object> defVariables);
	
	/**
	 * Permite obtener una variable desde un proceso específico.
	 * @param jbpmId id del proceso del cual se obtienen las variables.
	 * @param varName nombre de las variables que se obtendrán.
	 * @return Object que corresponde a la variable solicitada.
	 */
	public Object getVariablesToProcess(Long jbpmId, String varName);
	
	/**
	 * Solicitar un Timer existente en el ProcessInstance.
	 * @param processInstance ProcessInstance donde se realiza la consulta.
	 * @param nombreTimer Nombre del Timer que retornara.
	 * @return Timer correspondiente al processInstance.
	 */
	public Timer getTimer(JbpmContext jbpmContext,ProcessInstance processInstance, String nombreTimer);

	/**
     * Creates a durable Timer and assigns it to the token that corresponds to the given ExecutionContext.
     * 
     * <code>
        Timer timer = new Timer(name, repeat, dueDate);
     
        // the timer should be associated with the main process instance
        // (ie the token related to the executionContext)
        timer.setToken(executionContext.getToken());
     
        // save the timer:
        JbpmContext jbpmContext = executionContext.getJbpmContext();
        jbpmContext.save(timer);
        </code>
     * 
     * @see org.jbpm.svc.Services#SERVICENAME_SCHEDULER
     * @param executionContext
     *            ExecutionContext is used to get the top-level ProcessInstance (ie the root token).
     * @param name
     *            The name of the timer. It is possible to delete, cancel, or reschedule Timers by name.
     * @param dueDate
     *            The date under which this timer will be invoked.
     * @param repeat
     *            A calendar expression in the simplified syntax specified by
     *            {@link org.quartz.CronExpression}.
     *            For example: 0/5 * * * * ? * means Timer will repeat every five seconds. NOTE: You must pass in null if
     *            you pass a dueDate.
    */
	public Timer createTimer(ExecutionContext executionContext, String name, Date dueDate,
            String repeat);
	
	 /**
     * Creates a durable Timer and assigns it to the token that corresponds to the given ExecutionContext.
     * 
     * <code>
        Timer timer = new Timer(name, repeat, dueDate);
     
        // the timer should be associated with the main process instance
        // (ie the token related to the executionContext)
        timer.setToken(executionContext.getToken());
     
        // save the timer:
        JbpmContext jbpmContext = executionContext.getJbpmContext();
        jbpmContext.save(timer);
        </code>
     * 
     * @see org.jbpm.svc.Services#SERVICENAME_SCHEDULER
     * @param executionContext
     *            ExecutionContext is used to get the top-level ProcessInstance (ie the root token).
     * @param name
     *            The name of the timer. It is possible to delete, cancel, or reschedule Timers by name.
     * @param dueDateStr
     *            The date under which this timer will be invoked. Usar el formato 'dd/MM/yy HH:mm'
     * @param repeat
     *            A calendar expression in the simplified syntax specified by
     *            {@link org.quartz.CronExpression}.
     *            For example: 0/5 * * * * ? * means Timer will repeat every five seconds. NOTE: You must pass in null if
     *            you pass a dueDate.
    */
	public Timer createTimer(ExecutionContext executionContext, String name, String dueDateStr,
            String repeat);

	/**
	 * Elimina el timer con el nombre indicado.
     * @param executionContext ExecutionContext contexto de ejecución del proceso.
     * @param name Nombre del timer
     */
	public void deleteTimer(ExecutionContext executionContext, String name);
	
	/**
	 * Elimina el timer asociado al contexto de ejecución.
     * @param executionContext ExecutionContext contexto de ejecución del proceso.	
     */
	public void deleteTimer(ExecutionContext executionContext);
	
}
