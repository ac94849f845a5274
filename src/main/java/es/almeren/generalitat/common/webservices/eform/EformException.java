/*
 * Error type for the forms web service, a WebServicesServiceException built from a message,
 * optionally with a cause and with parameters for that message.
 */
package es.almeren.generalitat.common.webservices.eform;

import net.gencat.ctti.canigo.services.webservices.exception.WebServicesServiceException;

/**
 * Eform Exception.
 */
public class EformException extends WebServicesServiceException {

	public EformException(String message) {
		super(message);
	}

	public EformException(Throwable cause, String message) {
		super(cause, message);
	}

	public EformException(Throwable cause, String message, Object[] params) {
		super(cause, message, params);
	}
}
