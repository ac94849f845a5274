/*
 * Runs create, read, update, delete and field search on Entidad rows, once through the DAO and
 * once through the generic manager. setUp empties the table first, so every asserted count starts
 * from zero rows. The search tests pass a map from field name to text. They check how text, date
 * and boolean values match, and which exception each bad input raises.
 */
package es.almeren.generalitat.common.hibernate;

import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import es.almeren.generalitat.common.manager.IManagerDomainAbstract;

import net.gencat.ctti.canigo.services.persistence.exception.PersistenceServiceException;
import net.gencat.ctti.canigo.services.validation.exception.ValidationServiceException;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/** CRUD y búsqueda por campos a través del DAO y del manager. */
public class DaoAbstractHibernateTest extends PersistenciaAbstractTest {

	private EntidadDao entidadDao;
	private IManagerDomainAbstract<Entidad, Long> entidadManager;
	private PlatformTransactionManager transactionManager;

	@Override
	protected void setUp() {
		super.setUp();
		entidadDao.deleteAll();
	}

	private static Date dia(int dia) {
		// Calendar months count from zero, so month 1 is February. Every row gets the same 10:30
		// time, yet the fecha search still matches by day.
		return new GregorianCalendar(2024, 1, dia, 10, 30).getTime();
	}

	public void testCrudConElDao() {
		final Long id = entidadDao.save(new Entidad("ana", dia(1), Boolean.TRUE));
		entidadDao.saveOrUpdate(new Entidad("luis", dia(2), Boolean.FALSE));
		assertEquals(2, entidadDao.count());
		assertEquals("ana", entidadDao.get(id).nombre);

		// load runs inside a transaction and the name is read before it ends, because Hibernate's
		// load may return a lazy proxy that needs an open session.
		String cargado = (String) new TransactionTemplate(transactionManager).execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return entidadDao.load(id).getNombre();
			}
		});
		assertEquals("ana", cargado);

		Entidad entidad = entidadDao.get(id);
		entidad.nombre = "ana maria";
		// update and then merge each change the same detached instance; reading the row back after
		// each call shows the new name was written.
		entidadDao.update(entidad);
		assertEquals("ana maria", entidadDao.get(id).nombre);
		entidad.nombre = "anna";
		entidadDao.merge(entidad);
		assertEquals("anna", entidadDao.get(id).nombre);

		assertEquals(2, entidadDao.getList().size());
		assertEquals(2, entidadDao.getList(true).size());
		entidadDao.delete(entidadDao.get(id));
		assertNull(entidadDao.get(id));
		entidadDao.deleteAll();
		assertEquals(0, entidadDao.count());
	}

	public void testCrudConElManager() {
		Long id = entidadManager.save(new Entidad("eva", dia(3), Boolean.TRUE));
		Entidad entidad = entidadManager.get(id);
		entidad.nombre = "eva maria";
		entidadManager.update(entidad);
		entidadManager.saveOrUpdate(new Entidad("pau", dia(4), Boolean.TRUE));
		assertEquals(2, entidadManager.getList().size());
		assertEquals("eva maria", entidadManager.get(id).nombre);
		// After deleteById one row remains, so deleting the list's first element leaves the list
		// empty.
		entidadManager.deleteById(id);
		entidadManager.delete(entidadManager.getList().get(0));
		assertTrue(entidadManager.getList().isEmpty());
	}

	public void testBuscarPorTextoFechaYBooleano() {
		entidadDao.save(new Entidad("ana", dia(1), Boolean.TRUE));
		entidadDao.save(new Entidad("ana", dia(2), Boolean.FALSE));
		entidadDao.save(new Entidad("luis", dia(1), Boolean.FALSE));

		assertEquals(2, entidadManager.buscar(Collections.singletonMap("nombre", "ana")).size());
		// The text is day first and names the day of dia(1), so it matches the two rows created
		// with dia(1), whatever their name.
		List<Entidad> delDia = entidadDao.buscar(Collections.singletonMap("fecha", "01/02/2024"));
		assertEquals(2, delDia.size());
		List<Entidad> activas = entidadDao.buscar(Collections.singletonMap("activo", "true"));
		assertEquals(1, activas.size());
		assertEquals("ana", activas.get(0).nombre);
	}

	public void testBuscarConCampoDesconocidoOFechaErronea() {
		try {
			// An unknown field fails as a persistence error naming the field; unparsable date text
			// fails as a validation error naming the text.
			entidadDao.buscar(Collections.singletonMap("apellido", "x"));
			fail();
		} catch (PersistenceServiceException e) {
			assertTrue(e.getMessage().contains("apellido"));
		}
		try {
			entidadDao.buscar(Collections.singletonMap("fecha", "31-12"));
			fail();
		} catch (ValidationServiceException e) {
			assertTrue(e.getMessage().contains("31-12"));
		}
	}
}
