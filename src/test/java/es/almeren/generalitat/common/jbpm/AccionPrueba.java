/*
 * jBPM action used by the test process: the operacion value picks whether it records a variable,
 * creates a set of timers, deletes the "plazo" timer or deletes timers through
 * deleteTimer(contexto).
 */
package es.almeren.generalitat.common.jbpm;

import java.util.GregorianCalendar;

import org.jbpm.graph.exe.ExecutionContext;

/** ActionHandler de una aplicación: lee variables y gestiona timers con el ManagerProcess. */
public class AccionPrueba extends AbstractActionHandler {

	/**
	 * Month 0 is January: 15 January 2030 at 09:00, the due date that every absolute timer in the
	 * test is expected to carry.
	 */
	static final java.util.Date PLAZO = new GregorianCalendar(2030, 0, 15, 9, 0).getTime();

	private String operacion;

	public void setOperacion(String operacion) {
		this.operacion = operacion;
	}

	public void execute(ExecutionContext contexto) {
		if ("leer".equals(operacion)) {
			// String concatenation makes a missing "solicitante" give "solicitante null" instead
			// of failing.
			contexto.setVariable("leido", "solicitante " + contexto.getVariable("solicitante"));
		} else if ("crear".equals(operacion)) {
			getManagerProcess().createTimer(contexto, "plazo", PLAZO, "rechazar");
			getManagerProcess().createTimer(contexto, "aviso", "2 business days", null);
			// This text must parse to the same instant as PLAZO, as the test checks.
			getManagerProcess().createTimer(contexto, "fecha", "15/01/30 09:00", null);
			getManagerProcess().createTimer(contexto, "doble", PLAZO, null);
			// Two timers with one name, so that looking up "doble" finds more than one.
			getManagerProcess().createTimer(contexto, "doble", PLAZO, null);
		} else if ("borrarPlazo".equals(operacion)) {
			getManagerProcess().deleteTimer(contexto, "plazo");
		} else {
			// Any other value, null included, ends up here.
			getManagerProcess().deleteTimer(contexto);
		}
	}
}
