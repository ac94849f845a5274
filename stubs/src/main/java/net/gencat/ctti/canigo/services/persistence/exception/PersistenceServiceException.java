package net.gencat.ctti.canigo.services.persistence.exception;

import net.gencat.ctti.canigo.services.exceptions.SystemException;

/**
 * Stand-in for the Canigó 2 persistence service exception.
 */
public class PersistenceServiceException extends SystemException {

	public PersistenceServiceException(String message) {
		super(message);
	}

	public PersistenceServiceException(Throwable cause, String message) {
		super(cause, message);
	}
}
