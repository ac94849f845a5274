/*
 * Method interceptor that, while debug is enabled for the target class, logs each intercepted
 * call's entry, every argument's type and toString value, the return value and the exit. Any
 * throwable from the call is logged with its stack trace at debug level and rethrown unchanged.
 * setLoggingService must run before the first invocation.
 */
package es.almeren.generalitat.common.log;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import net.gencat.ctti.canigo.services.logging.Log;
import net.gencat.ctti.canigo.services.logging.LoggingService;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class GenericLoggerAspect implements MethodInterceptor {
	private LoggingService loggingService;

	public Object invoke(MethodInvocation invocation) throws Throwable {

		Class targetClass = invocation.getThis().getClass();
		String targetName = targetClass.getName();
		// The logger comes from the target's class, so output appears under that class's category.
		Log logger = loggingService.getLog(targetClass);
		String methodName = invocation.getMethod().getName();
		// The argument loop runs only with debug on, which avoids calling toString on arguments
		// otherwise.
		if (logger.isDebugEnabled()) {

			logger.debug(targetName + ":" + methodName + ":Begin Method");

			Object[] param = invocation.getArguments();
			if (param != null) {
				for (int i = 0; i < param.length; i++) {
					if (param[i] != null) {
						logger.debug(targetName + ":" + methodName + ":Parameter[" + i + "] Type:" + param[i].getClass().toString()
								+ " Value: " + param[i].toString());
					} else {
						logger.debug(targetName + ":" + methodName + ":Parameter[" + i + "] Type: null Value: null");
					}
				}
			}

		}

		try {
			Object returnObject = invocation.proceed();
			if (logger.isDebugEnabled()) {
				if (returnObject != null) {
					logger.debug(targetName + ":" + methodName + ":ReturnValue: Type:" + returnObject.getClass().toString() + " Value:"
							+ returnObject.toString());
				} else {
					logger.debug(targetName + ":" + methodName + ":ReturnValue: null");
				}

				logger.debug(targetName + ":" + methodName + ":End Method");
			}

			return returnObject;

		} catch (Throwable ex) {

			// The stack trace is printed into an in-memory buffer so it fits into one log message.
			OutputStream outStream = new ByteArrayOutputStream();
			PrintStream aux = new PrintStream(outStream);
			ex.printStackTrace(aux);

			logger.debug(targetName + ":" + "LoggerInterceptor:Exception: " + outStream.toString());
			logger.debug(targetName + ":" + "LoggerInterceptor:Exception: ----------------------------------------------------");

			// The original throwable is rethrown, so callers see the same exception as without the
			// interceptor.
			throw ex;
		}
	}

	public void setLoggingService(LoggingService loggingService) {
		this.loggingService = loggingService;
	}
}
