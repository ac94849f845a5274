package net.gencat.ctti.canigo.services.configuration.springframework.beans.factory.config;

import java.io.IOException;

import net.gencat.ctti.canigo.services.configuration.exception.ConfigurationServiceException;
import net.gencat.ctti.canigo.services.exceptions.ExceptionDetails;
import net.gencat.ctti.canigo.services.logging.LoggingService;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * Stand-in for the Canigó 2 configuration service: a Spring placeholder configurer that also
 * answers single properties from its merged sources.
 */
public class HostPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

	private LoggingService logService;

	public String getProperty(String key) throws ConfigurationServiceException {
		String value;
		try {
			value = mergeProperties().getProperty(key);
		} catch (IOException e) {
			throw new ConfigurationServiceException(e, new ExceptionDetails("no_such_property", new Object[] { key },
					null, null));
		}
		if (value == null) {
			throw new ConfigurationServiceException(new ExceptionDetails("no_such_property", new Object[] { key },
					null, null));
		}
		return value;
	}

	public LoggingService getLogService() {
		return logService;
	}

	public void setLogService(LoggingService logService) {
		this.logService = logService;
	}
}
