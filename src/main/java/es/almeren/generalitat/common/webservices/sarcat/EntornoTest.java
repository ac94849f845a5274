/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package es.almeren.generalitat.common.webservices.sarcat;

public class EntornoTest {
}
