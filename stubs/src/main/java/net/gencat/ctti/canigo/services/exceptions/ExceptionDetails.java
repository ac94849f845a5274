package net.gencat.ctti.canigo.services.exceptions;

import java.io.Serializable;

/**
 * Stand-in for the Canigó 2 exception details: the message key and its arguments.
 */
public class ExceptionDetails implements Serializable {

	private final String errorCode;

	private final Object[] arguments;

	private final Layer layer;

	private final Subsystem subsystem;

	public ExceptionDetails(String errorCode, Object[] arguments, Layer layer, Subsystem subsystem) {
		this.errorCode = errorCode;
		this.arguments = arguments;
		this.layer = layer;
		this.subsystem = subsystem;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public Object[] getArguments() {
		return arguments;
	}
}
