/*
 * Tests ManagerSarcat as wired by sarcat-context.xml: ping and login, entry and exit registrations
 * numbered in sequence, master-table listings, and the local mode that answers without calling the
 * service. Before each test a new context is built and the manager is taken from it. Some tests
 * change the manager's configuration or shared property settings, so they rely on that rebuild.
 * The numbers, codes and messages asserted are the ones the configured service gives back.
 */
package es.almeren.generalitat.common.webservices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.almeren.generalitat.common.properties.CommonPropertyPlaceholderConfigurer;
import es.almeren.generalitat.common.properties.PropertyUtil;
import es.almeren.generalitat.common.webservices.sarcat.SarcatException;
import es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd.TipusTaula;
import es.tsystems.sarcat.schema.LlistatTaulaMestra_xsd.LlistatTaulaMestraTaulaMestra;

import java.util.Calendar;
import java.util.Properties;

import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ManagerSarcatTest {

	private ClassPathXmlApplicationContext contexto;
	private ManagerSarcat manager;
	/**
	 * Slash plus the current year, the suffix every expected registry number carries, so an
	 * expected number reads "UR01E/1" followed by it.
	 */
	private final String any = "/" + Calendar.getInstance().get(Calendar.YEAR);

	@Before
	public void contexto() {
		contexto = new ClassPathXmlApplicationContext("sarcat-context.xml");
		manager = (ManagerSarcat) contexto.getBean("managerSarcat");
	}

	/**
	 * Passes only if the call throws SarcatException with error code clave. fail() throws an
	 * AssertionError, which this catch does not take, so a call that returns normally fails the
	 * test. Any other exception also propagates and fails it.
	 */
	private static void esperarError(String clave, Runnable llamada) {
		try {
			llamada.run();
			fail();
		} catch (SarcatException e) {
			assertEquals(clave, e.getExceptionDetails().getErrorCode());
		}
	}

	@Test
	public void pingYLogin() {
		assertTrue(manager.ping());
		assertTrue(manager.login().length() > 0);
		// This password is made only of hex digits, yet login must fail with the login error code.
		// The next value is not hex and must fail earlier, with the decryption error code.
		manager.getConfigSarcatBean().setPassword("1da2e9a98431b7d7779c74ad1fe045de");
		esperarError("exception.managerSarcat.login", new Runnable() {
			public void run() {
				manager.login();
			}
		});
		manager.getConfigSarcatBean().setPassword("no-es-hex");
		esperarError("exception.managerSarcat.errorDesencriptarClau", new Runnable() {
			public void run() {
				manager.login();
			}
		});
	}

	@Test
	public void registrosDeEntradaYSalidaEnSecuencia() {
		assertEquals(Long.valueOf(1), manager.getNumeroDeRegistro());
		String[] primero = manager.altaRegistroEntrada("Bar Sol, B12345678", "1");
		assertEquals("UR01E/1" + any, primero[0]);
		// The second element is the registration time, as two digits, two digits and four digits
		// for the date, then hh:mm:ss.
		assertTrue(primero[1].matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("UR01E/2" + any, manager.altaRegistroEntrada("Bar Sol, B12345678", "3")[0]);
		assertEquals(Long.valueOf(3), manager.getNumeroDeRegistro());
		assertEquals("UR01S/1" + any, manager.altaRegistroSalida("Bar Sol, B12345678", "alta", "2")[0]);

		SarcatException error = null;
		try {
			manager.altaRegistroSalida("Bar Sol, B12345678", "baja", "5");
		} catch (SarcatException e) {
			error = e;
		}
		assertEquals("exception.managerSarcat.errorAssentamentRetorn", error.getExceptionDetails().getErrorCode());
		// The exception's arguments carry the code and text the service returned for the rejected
		// registration.
		assertArrayEquals(new Object[] { "ERR_CAMP", "Camp obligatori: assumpte" }, error.getExceptionDetails().getArguments());
	}

	@Test
	public void tablasMaestras() {
		// Populations filtered by the code "08" with no text give four rows, checked by their
		// first and last codes. Documents filtered by the text "certif" give a single row.
		LlistatTaulaMestraTaulaMestra[] poblaciones = manager.listarTablasMaestras(TipusTaula.poblacio, "08", null);
		assertEquals(4, poblaciones.length);
		assertEquals("080155", poblaciones[0].getCodi());
		assertEquals("082798", poblaciones[3].getCodi());
		LlistatTaulaMestraTaulaMestra[] documentos = manager.listarTablasMaestras(TipusTaula.document, null, "certif");
		assertEquals(1, documentos.length);
		assertEquals("12", documentos[0].getCodi());
	}

	@Test
	public void entornoLocalNoLlamaAlServicio() {
		// Replacing the shared configuration with entorno.cliente=false makes the manager number
		// registrations locally, with RegEntrada and RegSal prefixes, instead of calling the
		// service. PropertyUtil's setter is called on a fresh instance, yet it changes the
		// manager's behaviour, so that configuration is shared state.
		CommonPropertyPlaceholderConfigurer local = new CommonPropertyPlaceholderConfigurer();
		Properties propiedades = new Properties();
		propiedades.setProperty("entorno.cliente", "false");
		local.setProperties(propiedades);
		local.setLogService(new Log4JServiceImpl());
		new PropertyUtil().setConfigurationService(local);
		assertTrue(manager.altaRegistroEntrada("Bar Sol", "1")[0].startsWith("RegEntrada"));
		assertTrue(manager.altaRegistroSalida("Bar Sol", "alta", "2")[0].startsWith("RegSal"));
		// The test relies on building the context again to restore the service configuration. The
		// next entry then goes to the service and still gets number 1, because the two local
		// registrations did not use the service's sequence.
		new ClassPathXmlApplicationContext("sarcat-context.xml");
		assertEquals("UR01E/1" + any, manager.altaRegistroEntrada("Bar Sol", "1")[0]);
	}
}
