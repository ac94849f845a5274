/*
 * Checks the two reload modes of CommonPropertyPlaceholderConfigurer against a temporary
 * properties file, the exception for a missing key, and PropertyUtil reading from a loaded
 * context.
 */
package es.almeren.generalitat.common.properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;

import net.gencat.ctti.canigo.services.configuration.exception.ConfigurationServiceException;
import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.FileSystemResource;

public class CommonPropertyPlaceholderConfigurerTest {

	/**
	 * Builds a configurer over the given file, reading it again on every lookup when recargar is
	 * true.
	 */
	private CommonPropertyPlaceholderConfigurer configurador(File fichero, boolean recargar) {
		CommonPropertyPlaceholderConfigurer configurador = new CommonPropertyPlaceholderConfigurer();
		configurador.setLocation(new FileSystemResource(fichero));
		configurador.setLogService(new Log4JServiceImpl());
		configurador.setAlwaysReload(recargar);
		return configurador;
	}

	@Test
	public void recargaSiempreOSoloAlNoEncontrar() throws Exception {
		File fichero = File.createTempFile("config", ".properties");
		FileUtils.writeStringToFile(fichero, "a=1\n");
		CommonPropertyPlaceholderConfigurer siempre = configurador(fichero, true);
		CommonPropertyPlaceholderConfigurer cache = configurador(fichero, false);
		assertEquals("1", siempre.getProperty("a"));
		assertEquals("1", cache.getProperty("a"));

		// The file changes after both configurers have read it once.
		FileUtils.writeStringToFile(fichero, "a=2\nb=3\n");
		assertEquals("2", siempre.getProperty("a"));
		// Without always-reload the old value stays while the key is still known.
		assertEquals("1", cache.getProperty("a"));
		// Asking for "b", which the earlier load lacks, forces a reload, so "a" now reads 2 as
		// well.
		assertEquals("3", cache.getProperty("b"));
		assertEquals("2", cache.getProperty("a"));
		fichero.delete();
	}

	@Test
	public void claveInexistenteDaConfigurationServiceException() throws Exception {
		// The new temporary file is empty, so every key is missing in both modes.
		File fichero = File.createTempFile("config", ".properties");
		for (boolean recargar : new boolean[] { true, false }) {
			try {
				configurador(fichero, recargar).getProperty("no.existe");
				fail();
			} catch (ConfigurationServiceException e) {
				// The missing key is expected as the only argument of the exception details.
				assertArrayEquals(new Object[] { "no.existe" }, e.getExceptionDetails().getArguments());
			}
		}
		fichero.delete();
	}

	@Test
	public void propertyUtilLeeDelServicioDeConfiguracion() {
		new ClassPathXmlApplicationContext("base-common-test-context.xml");
		// The same value is expected both as text and as an int.
		assertEquals("20", PropertyUtil.getProperty("paginado.limite"));
		assertEquals(20, PropertyUtil.getPropertyAsInt("paginado.limite"));
		assertFalse(PropertyUtil.getPropertyAsBoolean("inicializarBBDD"));
	}
}
