package es.almeren.generalitat.common.jbpm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.BeanFactory;

/**
 * Esta clase extiende {@link org.springmodules.workflow.jbpm31.JbpmFactoryLocator} para sobrecargar
 * el método {@link #addToMap(String, BeanFactory)}.<br/>
 * Si se registra un nombre ya existente se conserva la primera
 * referencia y se omite la nueva.
 * 
 *
 * @see org.springmodules.workflow.jbpm31.JbpmFactoryLocator
 */
public class JbpmFactoryLocator extends org.springmodules.workflow.jbpm31.JbpmFactoryLocator {
	/** Constante con el nombre del logger */
	private static final Log LOGGER= LogFactory.getLog(JbpmFactoryLocator.class);

	/**
	 * Methodo que se usar para añadir un nuevo objeto sobre el cual buscara el objeto
	 * si solo alguno tiene el mismo nombre se usara el primero, se omitira el segundo.
	 *
	 * @param fName nombre del objeto
	 * @param factory objeto al que llamar si el nombre coincide
	 */
	protected void addToMap(String fName, BeanFactory factory) {
		// The guard avoids building the message string when debug logging is off.
		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("adding key=" + fName + " w/ reference=" + factory);
		}
		// Locking the inherited map keeps the check and the put atomic. The first factory
		// registered under a name wins, and later ones with that name are dropped silently.
		synchronized(beanFactories) {
			if (!beanFactories.containsKey(fName)) {
				beanFactories.put(fName, factory);
			}
		}
	}
}
