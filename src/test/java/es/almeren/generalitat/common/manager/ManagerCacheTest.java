/*
 * Runs ManagerCache against a local HTTP server that plays the portal, with cache and backup
 * folders under a temporary directory, and checks downloads, kept files on failure, the backup
 * fallback, and the IDCAUtil and HTMLcacheTask entry points.
 */
package es.almeren.generalitat.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.almeren.generalitat.common.properties.CommonPropertyPlaceholderConfigurer;
import es.almeren.generalitat.common.properties.PropertyUtil;
import es.almeren.generalitat.common.web.job.HTMLcacheTask;
import es.almeren.generalitat.common.web.util.IDCAUtil;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.FileSystemResource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Caché de fragmentos HTML contra un servidor local que hace de portal. */
public class ManagerCacheTest {

	/**
	 * Response body for each request path; a test can change it at any time to simulate the portal
	 * changing.
	 */
	private final Map<String, String> paginas = new HashMap<String, String>();
	/**
	 * Handed to the configuration service; a test later changes it in place and expects the new
	 * value to apply.
	 */
	private final Properties configuracion = new Properties();
	private HttpServer portal;
	private File dir;
	private String base;

	@Before
	public void arrancar() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address, which base reads back
		// after start.
		portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portal.createContext("/", new HttpHandler() {
			public void handle(HttpExchange peticion) throws java.io.IOException {
				String pagina = paginas.get(peticion.getRequestURI().getPath());
				byte[] cuerpo = pagina == null ? new byte[0] : pagina.getBytes("UTF-8");
				// A path not in the map answers 404; a length of -1 tells HttpExchange there is no
				// body, used for any empty response.
				peticion.sendResponseHeaders(pagina == null ? 404 : 200, cuerpo.length == 0 ? -1 : cuerpo.length);
				OutputStream out = peticion.getResponseBody();
				out.write(cuerpo);
				out.close();
			}
		});
		portal.start();
		base = "http://127.0.0.1:" + portal.getAddress().getPort();
		paginas.put("/cap", "<div>\ncabecera</div>");
		paginas.put("/peu", "<div>pie</div>");
		paginas.put("/menuV", "<ul>vertical</ul>");
		paginas.put("/menuH", "<ul>horizontal</ul>");

		// Taking a temporary file's unique name and deleting the file leaves a free path to use as
		// a directory.
		dir = File.createTempFile("cache", "");
		dir.delete();
		configuracion.setProperty("encoding.readFromSocket.UTF8", "false");
		configuracion.setProperty("encoding.readFromDisc.UTF8", "true");
		// Cache and backup folders both sit under the temporary directory, so parar removes
		// everything the tests wrote.
		configuracion.setProperty("cache.path", dir + "/cache/");
		configuracion.setProperty("backup.path", dir + "/backup/");
		configuracion.setProperty("cache.validaTitle", "false");
		CommonPropertyPlaceholderConfigurer servicio = new CommonPropertyPlaceholderConfigurer();
		servicio.setProperties(configuracion);
		servicio.setLogService(new Log4JServiceImpl());
		new PropertyUtil().setConfigurationService(servicio);
	}

	@After
	public void parar() throws Exception {
		portal.stop(0);
		FileUtils.deleteDirectory(dir);
	}

	/**
	 * Writes the element-name-to-URL list to a properties file and points a new ManagerCache at
	 * it.
	 */
	private ManagerCache managerCache(String elementos) throws Exception {
		File fichero = new File(dir, "elementos.properties");
		FileUtils.writeStringToFile(fichero, elementos);
		ManagerCache managerCache = new ManagerCache();
		managerCache.setLoggingService(new Log4JServiceImpl());
		managerCache.setResource(new FileSystemResource(fichero));
		return managerCache;
	}

	private ManagerCache managerCachePortal() throws Exception {
		return managerCache("element.default.cap=" + base + "/cap\nelement.default.peu=" + base + "/peu\n"
				+ "element.default.menuVertical=" + base + "/menuV\nelement.default.menuHorizontal=" + base + "/menuH\n"
				+ "element.especial=" + base + "/especial\n");
	}

	private String enCache(String nombre) throws Exception {
		return FileUtils.readFileToString(new File(dir, "cache/" + nombre + ".html"));
	}

	@Test
	public void descargaGuardaYSirveLasPaginas() throws Exception {
		ManagerCache managerCache = managerCachePortal();
		managerCache.actualizarCache();
		// The file keeps the page as downloaded, newline included.
		assertEquals("<div>\ncabecera</div>", enCache("element.default.cap"));
		assertEquals("<ul>horizontal</ul>", enCache("element.default.menuHorizontal"));
		// The cached text comes back without the line break in "<div>\ncabecera</div>".
		assertEquals("<div>cabecera</div>", managerCache.getElement("element.default.cap"));

		// With the file gone, getElement has to download again and so sees the new content.
		new File(dir, "cache/element.default.peu.html").delete();
		paginas.put("/peu", "<div>pie nuevo</div>");
		assertEquals("<div>pie nuevo</div>", managerCache.getElement("element.default.peu"));
	}

	@Test
	public void respuestaErroneaOConTituloConservaElFichero() throws Exception {
		ManagerCache managerCache = managerCachePortal();
		FileUtils.writeStringToFile(new File(dir, "cache/element.especial.html"), "viejo");
		managerCache.actualizarCache();
		// A 404 must not overwrite an existing cache file.
		assertEquals("viejo", managerCache.getElement("element.especial"));

		// With title checking on, the "Error 500" title keeps the old cabecera file, while the
		// empty title is accepted and the page is written as is.
		configuracion.setProperty("cache.validaTitle", "true");
		paginas.put("/cap", "<html><title>Error 500</title></html>");
		paginas.put("/peu", "<html><title></title>pie valido</html>");
		managerCache.actualizarCache();
		assertEquals("<div>\ncabecera</div>", enCache("element.default.cap"));
		assertEquals("<html><title></title>pie valido</html>", enCache("element.default.peu"));
	}

	@Test
	public void paginaInaccesibleSeSirveDelBackup() throws Exception {
		// Taking a free port and closing it leaves a port nothing listens on, so the download
		// fails.
		ServerSocket libre = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int puerto = libre.getLocalPort();
		libre.close();
		FileUtils.writeStringToFile(new File(dir, "backup/element.caido.html"), "respaldo");
		ManagerCache managerCache = managerCache("element.caido=http://127.0.0.1:" + puerto + "/caido\n");
		assertEquals("respaldo", managerCache.getElement("element.caido"));
		// An element with no URL and no backup gives an empty string, not null.
		assertEquals("", managerCache.getElement("element.inexistente"));
	}

	@Test
	public void idcaUtilYTareaDeActualizacion() throws Exception {
		ManagerCache managerCache = managerCachePortal();
		// IDCAUtil reads through the manager set on it here, through static getters.
		new IDCAUtil().setManagerCache(managerCache);
		assertEquals("<div>cabecera</div>", IDCAUtil.getCabecera());
		assertEquals("<ul>vertical</ul>", IDCAUtil.getMenuVertical());
		assertEquals("<ul>horizontal</ul>", IDCAUtil.getMenuHorizontal());
		// Setting the pie name is not expected to change what getPie returns.
		IDCAUtil.setPie("element.sin.pagina");
		assertEquals("<div>pie</div>", IDCAUtil.getPie());
		assertTrue(IDCAUtil.getElement("element.sin.pagina").isEmpty());

		paginas.put("/menuV", "<ul>otro menu</ul>");
		HTMLcacheTask tarea = new HTMLcacheTask();
		tarea.setManagerCache(managerCache);
		// The task reloads the cache, so the changed vertical menu shows through IDCAUtil.
		tarea.actualizarCache();
		assertEquals("<ul>otro menu</ul>", IDCAUtil.getMenuVertical());
	}
}
