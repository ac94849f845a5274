package net.gencat.ctti.canigo.services.logging.log4j;

import net.gencat.ctti.canigo.services.logging.Log;
import net.gencat.ctti.canigo.services.logging.LoggingService;

import org.apache.log4j.Logger;

/**
 * Stand-in for the Canigó 2 log4j logging service: each log writes through the log4j logger of
 * the class.
 */
public class Log4JServiceImpl implements LoggingService {

	public Log getLog(Class clazz) {
		final Logger logger = Logger.getLogger(clazz);
		return new Log() {
			public void debug(Object message) {
				logger.debug(message);
			}

			public void debug(Object message, Throwable t) {
				logger.debug(message, t);
			}

			public void info(Object message) {
				logger.info(message);
			}

			public void warn(Object message) {
				logger.warn(message);
			}

			public void error(Object message) {
				logger.error(message);
			}

			public void error(Object message, Throwable t) {
				logger.error(message, t);
			}

			public boolean isDebugEnabled() {
				return logger.isDebugEnabled();
			}
		};
	}
}
