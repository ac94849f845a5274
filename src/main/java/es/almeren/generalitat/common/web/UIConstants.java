package es.almeren.generalitat.common.web;

/**
 * Agrupa las constantes asociadas a la capa de UI.
 */
public interface UIConstants {
	/**
	 * Clave de Error.
	 */
	String ERROR_KEY = "error";

	/**
	 * Clave de StakTrace.
	 */
	String ERROR_STACK_TRACE_KEY = "stackTrace";

	/**
	 * Clave de Información.
	 */
	String INFO_KEY = "info";

	/**
	 * Clave de Alerta Confirmación.
	 */
	String CONFIRM_KEY = "confirmacion";

	/**
	 * Mensaje de Excepción no Contralada: Sistema.
	 */
	String ERROR_UNEXPECTED_PROPERTIE = "exception.unexpected";

	/**
	 * Mensaje de Excepción en la BBDD.
	 */
	String ERROR_BBDD_PROPERTIE = "exception.baseDatos";
	
	/**
	 * Mensaje para la excepcion StackTrace.
	 */
	String ERROR_STACK_TRACE_PROPERTIE  = "exception.stackTrace";
}
