package net.gencat.ctti.canigo.services.logging;

/**
 * Stand-in for the Canigó 2 logging API: the log the library writes to.
 */
public interface Log {

	void debug(Object message);

	void debug(Object message, Throwable t);

	void info(Object message);

	void warn(Object message);

	void error(Object message);

	void error(Object message, Throwable t);

	boolean isDebugEnabled();
}
