/*
 * Audited test entity whose auditing comes from AuditableDomain.
 */
package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.hibernate.auditoria.AuditableDomain;

/** Entidad de prueba auditada. */
public class EntidadAuditada extends AuditableDomain {

	Long id;
	String nombre;
}
