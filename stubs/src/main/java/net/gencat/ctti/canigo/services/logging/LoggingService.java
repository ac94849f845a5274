package net.gencat.ctti.canigo.services.logging;

/**
 * Stand-in for the Canigó 2 logging service: hands out the log of a class.
 */
public interface LoggingService {

	Log getLog(Class clazz);
}
