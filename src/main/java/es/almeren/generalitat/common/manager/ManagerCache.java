package es.almeren.generalitat.common.manager;

import es.almeren.generalitat.common.properties.PropertyUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import net.gencat.ctti.canigo.services.exceptions.SystemException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.core.io.Resource;

/**
 * Descarga las paginas configuradas y guarda en disco su contenido para
 * servirlas desde la cache.
 * <p/>
 */
public class ManagerCache extends ManagerAbstract {

	/**
	 * A properties file whose keys containing "element." name cached pages and whose values are
	 * their URLs.
	 */
	private Resource resource;

	// Indica si la cache se ha actualizado completamente al menos una vez.
	private boolean cacheCargada = false;

	/**
	 * Read once when the object is built. Property changes need a new instance.
	 */
	private boolean leerSocketUTF8 = PropertyUtil.getPropertyAsBoolean("encoding.readFromSocket.UTF8");
	private boolean leerDiscUTF8 = PropertyUtil.getPropertyAsBoolean("encoding.readFromDisc.UTF8");

	/**
	 * Actualizar cache.
	 */
	public void actualizarCache() {

		// Errors are logged, not thrown. A failing page aborts the loop, so cacheCargada stays
		// false and the next getElement tries a full refresh again.
		try {

			FileInputStream f = new FileInputStream(resource.getFile());

			Properties propiedades = new Properties();

			// charge the content of the file into the Properties object
			try {
				propiedades.load(f);
			} finally {
				f.close();
			}
			validaDirectorio(PropertyUtil.getProperty("cache.path"));
			Enumeration<Object> e = propiedades.keys();
			while (e.hasMoreElements()) {
				String clave = (String) e.nextElement();
				// The test is contains, not startsWith, so a key such as "x.element.y" also
				// qualifies.
				if (clave.contains("element.")) {
					String propiedad = propiedades.getProperty(clave);
					if (propiedad != null && !"".equals(propiedad) && !"".equals(clave)) {
						// The full key becomes the file name. For example, "element.menu" is saved
						// as cache.path + "element.menu.html", so cache.path must end with a
						// separator.
						actualizarPagina(clave, propiedades.getProperty(clave));
					}
				}
			}
			cacheCargada = true;
			getLogger().info("Se ha actualizado la cache de las paginas.");

		} catch (Exception e) {
			getLogger().error("Error al actualizar la cache.", e);
		}

	}

	/**
	 * Actualizar cache.
	 *
	 * @param key
	 *            the key
	 */
	public void actualizarCache(String key) {

		// Refreshes one key only and never sets cacheCargada.
		try {

			FileInputStream f = new FileInputStream(resource.getFile());

			Properties propiedades = new Properties();

			// charge the content of the file into the Properties object
			try {
				propiedades.load(f);
			} finally {
				f.close();
			}
			validaDirectorio(PropertyUtil.getProperty("cache.path"));
			String propiedad = propiedades.getProperty(key);
			if (propiedad != null && !"".equals(propiedad)) {
				actualizarPagina(key, propiedades.getProperty(key));
			}
			getLogger().info("Se ha actualizado la cache de las paginas: " + key);

		} catch (Exception e) {
			getLogger().error("Error al actualizar la cache.", e);
		}

	}

	/**
	 * Actualizar pagina.
	 *
	 * @param name
	 *            the name
	 * @param urlPag
	 *            the url of the page
	 * @throws SystemException
	 *             the system exception
	 */
	private void actualizarPagina(String name, String urlPag) throws SystemException {
		// Only HTTP 200 responses are written. Any other code leaves the existing cached file
		// untouched.
		try {

			byte[] datos;
			URL url = new URL(urlPag);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			// Si la pag responde bien y tiene contenido almacenaremos la datos.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				if (leerSocketUTF8) {
					// With the flag set, the page is read as UTF-8 and written as UTF-8.
					try (InputStreamReader r = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
						datos = IOUtils.toByteArray(r, "UTF-8");
					}

				} else {
					try (InputStreamReader r = new InputStreamReader(connection.getInputStream())) {
						datos = IOUtils.toByteArray(r);
					}

				}

				if (validarPagina(datos)) {
					File temporal = new File(PropertyUtil.getProperty("cache.path") + name + ".html");
					FileUtils.writeByteArrayToFile(temporal, datos);
				}

			}
			connection.disconnect();

		} catch (FileNotFoundException e) {
			throw new SystemException(e, "No se puede crear el fichero de la cache, revise la configuracion y los permisos sobre los path");
		} catch (MalformedURLException e) {
			throw new SystemException(e, "URL de cache invalida, no se puede obtener la misma. Revise la configuracion. Url: " + urlPag);
		} catch (IOException e) {
			throw new SystemException(e, "Error de IO");
		}

	}

	/**
	 * Validar pagina.
	 *
	 * @param pagina
	 *            the pagina
	 * @return true, if successful
	 */
	private boolean validarPagina(byte[] pagina) {
		boolean paginaValida = true;
		// Checks run only when cache.validaTitle is true. A page lacking either title tag is
		// accepted.
		if (PropertyUtil.getPropertyAsBoolean("cache.validaTitle")) {
			StringBuffer paginaString = new StringBuffer(new String(pagina));
			int titleInit = paginaString.indexOf("<title>");
			int titleEnd = paginaString.indexOf("</title>");
			// Si no hemos encontrado title, da por valida la pagina
			if (titleInit != -1 && titleEnd != -1) {
				if (titleEnd > (titleInit + 8)) {
					paginaValida = false;
				}
			} // if
		} // if
		return paginaValida;
	}

	/**
	 * Valida directorio.
	 *
	 * @param path
	 *            the path
	 */
	private void validaDirectorio(String path) {
		try {
			File file = new File(path);
			if (!file.exists()) {
				// Also creates any missing parent directories.
				FileUtils.forceMkdir(new File(path));
			}

		} catch (IOException e) {
			throw new SystemException(e, "Error de IO");
		} catch (SecurityException e) {
			throw new SystemException(e, "No se puede crear el directorio " + path + ". Permiso denegado por el SO.");
		}
	}

	/**
	 * Obtiene un elemento de la cache.
	 *
	 * @param menu
	 *            the menu
	 *
	 * @return the element
	 */
	public String getElement(String menu) {

		// Lookup order is: a full refresh if no full refresh has succeeded yet, then the cached
		// file, then a refresh of this key and a retry, then the same name under backup.path. Each
		// call can re-download every page until a full refresh succeeds.
		if (!cacheCargada) {
			actualizarCache();
		}

		FileInputStream fr = null;
		List<String> lines = null;
		try {
			try {
				fr = new FileInputStream(new File(PropertyUtil.getProperty("cache.path") + menu + ".html"));
			} catch (FileNotFoundException e) {
				getLogger().error("No esta inicializada la cache, se intenta iniciarla.");
				actualizarCache(menu);
				try {
					fr = new FileInputStream(new File(PropertyUtil.getProperty("cache.path") + menu + ".html"));

				} catch (FileNotFoundException e1) {
					getLogger().error("No se puede obtener el fichero de la cache. No existe o no es accesible.", e);
					try {
						fr = new FileInputStream(new File(PropertyUtil.getProperty("backup.path") + menu + ".html"));
					} catch (FileNotFoundException e2) {
						getLogger().error("No se puede obtener el fichero del backup. No existe o no  es accesible.", e);
						e.printStackTrace();
						throw new SystemException(e1, "Imposible actualizar cache");
					}
				}
			}

			if (leerDiscUTF8) {
				lines = IOUtils.readLines(fr, "UTF-8");
			} else {
				lines = IOUtils.readLines(fr, null);
			}

			StringBuilder salida = new StringBuilder();
			// Lines are joined with their separators removed, so the result is a single line.
			for (String line : lines) {
				salida.append(line);
			}
			return salida.toString();

		} catch (IOException e) {
			getLogger().error("No se puede obtener el fichero de la cache. Error de IO.", e);

		} catch (SystemException se) {
			getLogger().info("cache no actualizada, imposible obtener elemento cache");
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
				getLogger().error("Error al cerrar los ficheros de la cache.", e);
			}
		}

		// Any failure yields an empty string, never null.
		return "";
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

}
