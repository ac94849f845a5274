/*
 * Defines five constants naming batch outcomes, from unknown to failed.
 */
package es.almeren.generalitat.common.batch;

public enum BatchExitStatus {
	UNKNOWN, CONTINUABLE, COMPLETED, NOOP, FAILED;
}
