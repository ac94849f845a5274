package net.gencat.ctti.canigo.services.exceptions;

/**
 * Stand-in for the Canigó 2 business exception.
 */
public class BusinessException extends Exception {

	public BusinessException(String message, Object[] arguments) {
		super(null, message, arguments);
	}
}
