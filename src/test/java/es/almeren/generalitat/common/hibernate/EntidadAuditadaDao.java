package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.hibernate.dao.DaoAuditableAbstract;

/** DAO de la entidad auditada de prueba. */
public class EntidadAuditadaDao extends DaoAuditableAbstract<EntidadAuditada, Long> {
}
