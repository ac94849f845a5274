/*
 * Exception whose message is looked up in a resource bundle, plus static helpers that render any
 * throwable as text or as a list of lines, using ExceptionInfo for its top frame. The helpers
 * follow only a PlatformException's own stored cause, appending it recursively after a "Causa"
 * separator.
 */
package es.almeren.generalitat.common.web.exception;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;

/**
 * Exception whose message is read from the application resources (Inherits java.lang.Exception)
 */
public class PlatformException extends Exception {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(PlatformException.class);

	/** Encapsulate an exception inside current */
	private Throwable throwable = null;

	/**
	 * One bundle shared by all instances; constructor keys are looked up here.
	 */
	private static MessageResources messages = MessageResources
			.getMessageResources("ar.everis.nacargest.view.resources.ApplicationResources");

	/**
	 * Get a PlatformException with the message of the resource key
	 * 
	 * @param cause
	 *            cause
	 * @param resourceKey
	 *            key
	 */
	public PlatformException(Throwable cause, String resourceKey) {
		super(messages.getMessage(resourceKey));
		// Kept in a private field, so Exception's own cause is not set by this constructor.
		setThrowable(cause);
	}

	/**
	 * One line each for message, exception class, frame class, method, line and stack.
	 */
	public static String toString(Throwable error) {
		StringBuffer res = new StringBuffer();
		ExceptionInfo sfi = new ExceptionInfo(error);
		res
				.append("Mensaje = " + error.getMessage() + "\n" + "Exception = "
						+ error.getClass().getName() + "\n" + "Classname = "
						+ sfi.getClassName() + "\n" + "Method = "
						+ sfi.getMethod() + "\n" + "Line = " + sfi.getLine()
						+ "\n" + "Stack = " + sfi.getStack() + "\n");

		if (error instanceof PlatformException) {
			Throwable pe = ((PlatformException) error).getThrowable();
			if (pe != null) {
				res.append("\n**** Causa ****\n");
				res.append(toString(pe));
			}
		}

		return res.toString();
	}

	/**
	 * Same items as toString, one entry each, with an empty entry and a banner before each cause.
	 */
	public static ArrayList toArrayList(Throwable error) {
		ExceptionInfo sfi = new ExceptionInfo(error);
		ArrayList<String> mensajes = new ArrayList<String>();

		mensajes.add("Mensaje = " + error.getMessage());
		mensajes.add("Exception = " + error.getClass().getName());
		mensajes.add("Classname = " + sfi.getClassName());
		mensajes.add("Method = " + sfi.getMethod());
		mensajes.add("Line = " + sfi.getLine());
		mensajes.add("Stack = " + sfi.getStack());

		if (error instanceof PlatformException) {
			Throwable pe = ((PlatformException) error).getThrowable();
			if (pe != null) {
				mensajes.add("");
				mensajes
						.add("******************************** Causa ********************************");
				mensajes.addAll(toArrayList(pe));
			}
		}

		return mensajes;
	}

	public static void logError(Throwable error) {
		PlatformException.logger.error(PlatformException.toString(error));
	}

	public static void showError(Throwable error) {
		System.out.println(PlatformException.toString(error));
	}

	public static String getMessage(ActionMessages am) {

		return "";

	}

	/**
	 * Returns the first message under that property; an empty group makes next() throw
	 * NoSuchElementException.
	 */
	public static String getStackTrace(ActionMessages am) {

		return am.get("net.gencat.ctti.canigo.services.exceptions.Level.ERROR")
				.next().toString();
	}

	/**
	 * The exception's toString stands in for the description line ExceptionInfo skipped.
	 */
	public static String stackTraceToString(Exception e) {
		ExceptionInfo sfi = new ExceptionInfo(e);
		return e + "\n" + sfi.getStack();
	}

	/**
	 * Assigns only while no cause is stored, so the first cause is never replaced.
	 */
	private void setThrowable(Throwable throwable) {
		if (this.throwable == null)
			this.throwable = throwable;
	}

	private Throwable getThrowable() {
		return throwable;
	}

}
