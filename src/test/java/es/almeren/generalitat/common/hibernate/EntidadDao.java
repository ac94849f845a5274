/*
 * Application-style DAO for Entidad that adds a prefix search returning one page of results
 * through the inherited getHibernatePage.
 */
package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.hibernate.dao.DaoAbstract;
import es.almeren.generalitat.common.hibernate.dao.DaoAbstractHibernate;
import es.almeren.generalitat.common.hibernate.pagination.Page;
import es.almeren.generalitat.common.hibernate.pagination.PaginationParams;

import java.util.HashMap;

/** DAO de la entidad de prueba, como lo escribe una aplicación. */
public class EntidadDao extends DaoAbstractHibernate<Entidad, Long> implements DaoAbstract<Entidad, Long> {

	public Page<Entidad> buscarPorNombre(String nombre, PaginationParams paginacion) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Appending "%" makes the LIKE a prefix match: "pag" becomes "pag%" and matches "pag1" but
		// not "otro"; a null name becomes the text "null%".
		params.put("nombre", nombre + "%");
		return getHibernatePage("from Entidad where nombre like :nombre", paginacion, params);
	}
}
