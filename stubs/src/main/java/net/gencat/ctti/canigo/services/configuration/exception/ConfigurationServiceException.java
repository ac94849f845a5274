package net.gencat.ctti.canigo.services.configuration.exception;

import net.gencat.ctti.canigo.services.exceptions.ExceptionDetails;
import net.gencat.ctti.canigo.services.exceptions.SystemException;

/**
 * Stand-in for the Canigó 2 configuration service exception.
 */
public class ConfigurationServiceException extends SystemException {

	public ConfigurationServiceException(ExceptionDetails exceptionDetails) {
		super(null, exceptionDetails);
	}

	public ConfigurationServiceException(Throwable cause, ExceptionDetails exceptionDetails) {
		super(cause, exceptionDetails);
	}
}
