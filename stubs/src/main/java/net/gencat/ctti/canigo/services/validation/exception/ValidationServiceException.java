package net.gencat.ctti.canigo.services.validation.exception;

import net.gencat.ctti.canigo.services.exceptions.SystemException;

/**
 * Stand-in for the Canigó 2 validation service exception.
 */
public class ValidationServiceException extends SystemException {

	public ValidationServiceException(String message) {
		super(message);
	}
}
