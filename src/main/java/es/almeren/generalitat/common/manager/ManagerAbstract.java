/*
 * Base for managers: holds a logging service, a logger named after the concrete subclass and a
 * dictionary DAO, all supplied through setters.
 */
package es.almeren.generalitat.common.manager;

import es.almeren.generalitat.common.hibernate.dao.diccionarios.DaoDiccionario;

import net.gencat.ctti.canigo.services.logging.Log;
import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

public abstract class ManagerAbstract {

	private Log4JServiceImpl loggingService;
	private Log logger;
	private DaoDiccionario daoDiccionario;

	public void setLoggingService(Log4JServiceImpl loggingService) {
		this.loggingService = loggingService;
		// getClass gives the runtime subclass, so each manager logs under its own name. getLogger
		// returns null until this setter has run.
		this.logger = this.loggingService.getLog(this.getClass());
	}

	public Log getLogger() {
		return logger;
	}

	public DaoDiccionario getDaoDiccionario() {
		return daoDiccionario;
	}

	public void setDaoDiccionario(DaoDiccionario daoDiccionario) {
		this.daoDiccionario = daoDiccionario;
	}

}
