package es.almeren.generalitat.common.jbpm;

import org.jbpm.graph.def.ActionHandler;

/**
 * Puede ser usada clase para generar ActionHandler de JBPM.
 *
 */
@SuppressWarnings("serial")
public abstract class AbstractActionHandler implements ActionHandler {
	
	
	/**
	 * ManagerProcess para poder recuperar el contexto de jBPM.
	 */
	private ManagerProcess managerProcess;
	

	/**
	 * Método para definir el ManagerProcess. Debe ser definido en el applicationcontext-*.xml del
	 * ActionHandler correspondiente. 
	 * @param managerProcess ManagerProcess correspondiente al ActionHandler.
	 */
	public void setManagerProcess(ManagerProcess managerProcess) {
		// Set through the Spring context. If it is not configured, getManagerProcess returns null
		// to subclasses.
		this.managerProcess= managerProcess;
	}

	/**
	 *
	 * @return ManagerProcess
	 */
	public ManagerProcess getManagerProcess() {
		return managerProcess;
	}

}
