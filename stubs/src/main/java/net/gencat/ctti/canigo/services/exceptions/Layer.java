package net.gencat.ctti.canigo.services.exceptions;

/**
 * Stand-in for the Canigó 2 layer where an exception arises.
 */
public enum Layer {
	SERVICES
}
