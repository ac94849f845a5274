package net.gencat.ctti.canigo.services.exceptions;

/**
 * Stand-in for the Canigó 2 base exception: unchecked, its message is the error code of its
 * details.
 */
public class Exception extends RuntimeException {

	private final ExceptionDetails exceptionDetails;

	public Exception(Throwable cause, ExceptionDetails exceptionDetails) {
		super(exceptionDetails != null ? exceptionDetails.getErrorCode() : null, cause);
		this.exceptionDetails = exceptionDetails;
	}

	public Exception(Throwable cause, String message, Object[] arguments) {
		this(cause, new ExceptionDetails(message, arguments, null, null));
	}

	public ExceptionDetails getExceptionDetails() {
		return exceptionDetails;
	}
}
