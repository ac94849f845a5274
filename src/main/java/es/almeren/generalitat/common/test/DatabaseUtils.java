package es.almeren.generalitat.common.test;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.springframework.core.io.Resource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Utilidades de base de datos para los Unit Test.
 */
public final class DatabaseUtils {

	private static Logger logger = Logger.getLogger(DatabaseUtils.class);

	private DatabaseUtils() {
	}

	/**
	 * Ejecuta las sentencias de un script SQL, separadas por ';'. Las líneas de comentario ('--')
	 * se ignoran.
	 *
	 * @param dataSource origen de datos
	 * @param script script SQL
	 * @param encoding codificación del script, o null para la de la plataforma
	 * @param continueOnError si es true, una sentencia que falla se registra y se sigue con las demás
	 */
	public static void executeScript(DataSource dataSource, Resource script, String encoding, boolean continueOnError) {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
		for (String sentencia : leerSentencias(script, encoding)) {
			try {
				jdbcTemplate.execute(sentencia);
			} catch (DataAccessException e) {
				if (!continueOnError) {
					throw e;
				}
				logger.warn("Error al ejecutar la sentencia: " + sentencia, e);
			}
		}
	}

	private static List<String> leerSentencias(Resource script, String encoding) {
		StringBuilder sql = new StringBuilder();
		try {
			InputStreamReader reader = encoding == null ? new InputStreamReader(script.getInputStream())
					: new InputStreamReader(script.getInputStream(), encoding);
			try {
				for (Object linea : IOUtils.readLines(reader)) {
					String texto = ((String) linea).trim();
					if (!texto.startsWith("--")) {
						sql.append(texto).append('\n');
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("No se puede leer el script " + script, e);
		}
		List<String> sentencias = new ArrayList<String>();
		for (String sentencia : sql.toString().split(";")) {
			if (sentencia.trim().length() > 0) {
				sentencias.add(sentencia.trim());
			}
		}
		return sentencias;
	}
}
