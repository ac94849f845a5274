/*
 * Adds to the generic Hibernate DAO a listing of every Expediente, one page at a time, with
 * ordering and bounds taken from the PaginationParams and no query parameters.
 */
package es.almeren.generalitat.common.ejemplo;

import es.almeren.generalitat.common.hibernate.dao.DaoAbstractHibernate;
import es.almeren.generalitat.common.hibernate.pagination.Page;
import es.almeren.generalitat.common.hibernate.pagination.PaginationParams;

/** DAO de expedientes con una consulta paginada. */
public class ExpedienteDao extends DaoAbstractHibernate<Expediente, Long> {

	public Page<Expediente> listar(PaginationParams paginacion) {
		return getHibernatePage("from Expediente", paginacion, null);
	}
}
