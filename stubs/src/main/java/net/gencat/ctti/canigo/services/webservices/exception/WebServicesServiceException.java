package net.gencat.ctti.canigo.services.webservices.exception;

import net.gencat.ctti.canigo.services.exceptions.ExceptionDetails;
import net.gencat.ctti.canigo.services.exceptions.SystemException;

/**
 * Stand-in for the Canigó 2 web services exception.
 */
public class WebServicesServiceException extends SystemException {

	public WebServicesServiceException() {
		super(null);
	}

	public WebServicesServiceException(String message) {
		super(message);
	}

	public WebServicesServiceException(String message, Object[] params) {
		super(null, new ExceptionDetails(message, params, null, null));
	}

	public WebServicesServiceException(Throwable cause, String message) {
		super(cause, message);
	}

	public WebServicesServiceException(Throwable cause, String message, Object[] params) {
		super(cause, new ExceptionDetails(message, params, null, null));
	}
}
