/*
 * Checks that the auditable DAO stamps the creation and modification fields on the very entity it
 * is given. The user comes from the Spring Security context, with BATCH_USER as the fallback.
 * tearDown clears that context so an authenticated user does not carry over into the next test.
 */
package es.almeren.generalitat.common.hibernate;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.userdetails.User;

/** Alta y modificación auditadas con el usuario de Spring Security o BATCH_USER. */
public class DaoAuditableAbstractTest extends PersistenciaAbstractTest {

	private EntidadAuditadaDao entidadAuditadaDao;

	@Override
	protected void tearDown() {
		SecurityContextHolder.clearContext();
	}

	public void testAltaYModificacionSinUsuario() {
		EntidadAuditada entidad = new EntidadAuditada();
		entidadAuditadaDao.save(entidad);
		assertNotNull(entidad.getFechaAlta());
		assertEquals("BATCH_USER", entidad.getUsuarioAlta());
		// A plain save sets only the creation pair; the modification date stays null until the
		// first update.
		assertNull(entidad.getFechaModificacion());

		entidad.nombre = "modificada";
		entidadAuditadaDao.update(entidad);
		assertNotNull(entidad.getFechaModificacion());
		assertEquals("BATCH_USER", entidad.getUsuarioModificacion());
		EntidadAuditada guardada = (EntidadAuditada) entidadAuditadaDao.get(entidad.id);
		assertEquals("BATCH_USER", guardada.getUsuarioAlta());
		assertEquals("BATCH_USER", guardada.getUsuarioModificacion());
	}

	public void testPrimerSaveOrUpdateConUsuarioAutenticado() {
		User usuario = new User("maria", "secreto", true, true, true, true, new GrantedAuthority[0]);
		SecurityContextHolder.getContext().setAuthentication(
				new UsernamePasswordAuthenticationToken(usuario, "secreto", new GrantedAuthority[0]));
		EntidadAuditada entidad = new EntidadAuditada();
		// A first saveOrUpdate fills both the creation and the modification pair with the
		// logged-in user.
		entidadAuditadaDao.saveOrUpdate(entidad);
		assertEquals("maria", entidad.getUsuarioAlta());
		assertEquals("maria", entidad.getUsuarioModificacion());
		assertNotNull(entidad.getFechaAlta());
		assertNotNull(entidad.getFechaModificacion());

		SecurityContextHolder.clearContext();
		// With the context cleared, the second saveOrUpdate keeps the original creator but records
		// BATCH_USER as the modifier.
		entidadAuditadaDao.saveOrUpdate(entidad);
		assertEquals("maria", entidad.getUsuarioAlta());
		assertEquals("BATCH_USER", entidad.getUsuarioModificacion());
	}
}
