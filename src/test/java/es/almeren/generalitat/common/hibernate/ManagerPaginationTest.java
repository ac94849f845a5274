/*
 * Fills the table with five names starting with "pag" and one that does not, then checks total
 * counts, ordering and page offsets, both through EntidadDao and through ManagerPagination
 * directly.
 */
package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.hibernate.pagination.ManagerPagination;
import es.almeren.generalitat.common.hibernate.pagination.Page;

import java.util.ArrayList;
import java.util.List;

/** Consultas paginadas con PageHibernate a través de ManagerPagination. */
public class ManagerPaginationTest extends PersistenciaAbstractTest {

	private EntidadDao entidadDao;

	@Override
	protected void setUp() {
		super.setUp();
		// Deleting everything first keeps the counts exact even if earlier tests left rows behind.
		entidadDao.deleteAll();
		for (String nombre : new String[] { "pag1", "pag2", "pag3", "pag4", "pag5", "otro" }) {
			entidadDao.save(new Entidad(nombre, null, Boolean.TRUE));
		}
	}

	private static List<String> nombres(Page<Entidad> pagina) {
		List<String> nombres = new ArrayList<String>();
		for (Entidad entidad : pagina.getResults()) {
			// Reads the field directly, keeping the page's order.
			nombres.add(entidad.nombre);
		}
		return nombres;
	}

	public void testPaginaOrdenadaConParametros() {
		// Descending gives pag5, pag4, pag3, pag2, pag1; skipping start 2 with limit 2 leaves
		// pag3, pag2, while the total still counts all 5 matches.
		Page<Entidad> pagina = entidadDao.buscarPorNombre("pag", new Paginacion(2, 2, "nombre", "desc"));
		assertEquals(5, pagina.getTotalCount());
		assertEquals("[pag3, pag2]", nombres(pagina).toString());
		// Ascending from offset 4 leaves only pag5, so the last page may be shorter than the
		// limit.
		pagina = entidadDao.buscarPorNombre("pag", new Paginacion(4, 2, "nombre", "asc"));
		assertEquals("[pag5]", nombres(pagina).toString());
		// Without a name filter "otro" is counted too, giving 6; it sorts before every "pag" name,
		// so the first descending page is pag5, pag4.
		pagina = new ManagerPagination<Entidad>().getHibernatePage(entidadDao.getHibernateTemplate(),
				"from Entidad order by nombre desc", new Paginacion(0, 2, null, null));
		assertEquals(6, pagina.getTotalCount());
		assertEquals("[pag5, pag4]", nombres(pagina).toString());
	}

	public void testLimiteNoDefinidoTomaElConfigurado() {
		// LIMIT_NOT_DEFINED asks for the configured page size instead of a fixed one.
		Paginacion paginacion = new Paginacion(0, Page.LIMIT_NOT_DEFINED, null, null);
		Page<Entidad> pagina = entidadDao.buscarPorNombre("pag", paginacion);
		// The call writes the configured limit of 3 back into the same parameters object.
		assertEquals(3, paginacion.getLimit());
		assertEquals(3, pagina.getResults().size());
		assertEquals(5, pagina.getTotalCount());
		assertEquals(3, ManagerPagination.getLimitePaginado());
		assertEquals(1000, ManagerPagination.getLimitePaginadoExportacion());
		assertEquals(80, ManagerPagination.getLimiteCaracteres());
	}
}
