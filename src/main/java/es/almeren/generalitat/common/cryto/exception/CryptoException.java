package es.almeren.generalitat.common.cryto.exception;

import net.gencat.ctti.canigo.services.exceptions.SystemException;

public class CryptoException extends SystemException {
	/**
	 * Constructs a CryptoException set with the specified causes.
	 * 
	 * @param cause
	 *            the cause that has provoked the exception.
	 * @param message
	 *            the message key
	 */
	public CryptoException(final java.lang.Throwable cause, final String message) {
		super(cause, message);
	}

	/**
	 * Constructs a CryptoException with the specified message key.
	 * 
	 * @param message
	 *            the message key
	 */
	public CryptoException(final String message) {
		super(message);
	}
}
