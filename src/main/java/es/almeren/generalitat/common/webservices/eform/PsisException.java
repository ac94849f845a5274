/*
 * Exception named for Psis, a WebServicesServiceException built from a message and, optionally,
 * the cause that triggered it.
 */
package es.almeren.generalitat.common.webservices.eform;

import net.gencat.ctti.canigo.services.webservices.exception.WebServicesServiceException;

/**
 * Psis Exception.
 */
public class PsisException extends WebServicesServiceException {

	public PsisException(String message) {
		super(message);
	}

	public PsisException(Throwable cause, String message) {
		super(cause, message);
	}
}
