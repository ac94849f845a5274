package net.gencat.ctti.canigo.services.exceptions;

/**
 * Stand-in for the Canigó 2 technical exception.
 */
public class SystemException extends Exception {

	public SystemException(String message) {
		super(null, message, null);
	}

	public SystemException(Throwable cause, String message) {
		super(cause, message, null);
	}

	public SystemException(Throwable cause, ExceptionDetails exceptionDetails) {
		super(cause, exceptionDetails);
	}
}
