package net.gencat.ctti.canigo.services.exceptions;

/**
 * Stand-in for the Canigó 2 subsystem where an exception arises.
 */
public enum Subsystem {
	CONFIGURATION_SERVICES
}
