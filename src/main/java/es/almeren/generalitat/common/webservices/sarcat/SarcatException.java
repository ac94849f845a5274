/*
 * Exception type for the sarcat package; each constructor only forwards its arguments to the
 * matching WebServicesServiceException constructor and adds no state of its own.
 */
package es.almeren.generalitat.common.webservices.sarcat;

import net.gencat.ctti.canigo.services.webservices.exception.WebServicesServiceException;

/**
 * Sarcat Exception.
 *
 */
public class SarcatException extends WebServicesServiceException {

    public SarcatException() {
        super();
    }

    public SarcatException(String message) {
        super(message);
    }

    public SarcatException(String message, Object[] params) {
        super(message, params);
    }

    /**
     * The cause comes before the message in these two constructors.
     */
    public SarcatException(Throwable cause, String message) {
        super(cause, message);
    }

    public SarcatException(Throwable cause, String message, Object[] params) {
        super(cause, message, params);
    }

}
