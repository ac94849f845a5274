/*
 * Base class for Spring transactional tests that reset a database before each test. Before each
 * test's transaction starts, it runs the subclass's delete script and then its load script, both
 * looked up as Resource beans in the test context. The first script run also fetches the data
 * source bean. When the inicializarBBDD property is true, that first run also executes the
 * initialization scripts, once per JVM. Rollback defaults to off, so a test's changes are
 * committed unless the subclass calls onSetUp(true).
 */
package es.almeren.generalitat.common.test;

import es.almeren.generalitat.common.properties.PropertyNames;
import es.almeren.generalitat.common.properties.PropertyUtil;

import javax.sql.DataSource;

import net.gencat.ctti.canigo.services.logging.Log;
import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.springframework.core.io.Resource;
import org.springframework.test.AbstractTransactionalSpringContextTests;

public abstract class TransactionalCommonAbstractTest extends
		AbstractTransactionalSpringContextTests {

	private static Log4JServiceImpl loggingService;
	private static DataSource dataSource;

	public TransactionalCommonAbstractTest() {
		super();
	}

	public abstract String getDataSourceName();

	public abstract String[] getInitializationDataBaseScripts();

	public abstract String getDeleteDataBadeScripts();

	public abstract String getLoadDataBadeScripts();

	@Override
	protected void onSetUp() throws Exception {
		// With default rollback off, the data a test writes is kept after the test ends.
		setDefaultRollback(false);
		super.onSetUp();
	}

	protected void onSetUp(boolean rollback) throws Exception {
		setDefaultRollback(rollback);
		super.onSetUp();
	}

	@Override
	protected void onSetUpBeforeTransaction() throws Exception {
		// Order matters here. The delete script runs first, and its call is also the one that
		// triggers the one-time initialization in getDataSource.
		super.onSetUpBeforeTransaction();

		// BORRAR BASE DE DATOS APT
		borrarBaseDatosApt();

		// CARGAR BASE DE DATOS APT
		cargarBaseDatosApt();

	}

	@Override
	protected void runTest() throws Throwable {
		try {
			super.runTest();
		} catch (Exception e) {
			// Only Exceptions are printed before being rethrown; Errors, such as JUnit assertion
			// failures, pass through without being printed.
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Ejecuta un script SQL.
	 * 
	 * @param script
	 */
	protected void executeScript(String script) {
		DatabaseUtils.executeScript(getDataSource(),
				(Resource) applicationContext.getBean(script), null, true);
	}

	/**
	 * Ejecuta varios scripts SQL.
	 * 
	 * @param scripts
	 */
	private void executeScripts(String[] scripts) {
		for (String script : scripts) {
			DatabaseUtils.executeScript(getDataSource(),
					(Resource) applicationContext.getBean(script), null, true);
		}
	}

	/**
	 * Borra la base de datos.
	 */
	private void borrarBaseDatosApt() {
		getLogger().debug("Borrando BBDD");
		executeScript(getDeleteDataBadeScripts());
	}

	/**
	 * Carga los datos necesarion para los Unit Test en la base de datos.
	 */
	private void cargarBaseDatosApt() {
		getLogger().debug("Cargando BBDD");
		executeScript(getLoadDataBadeScripts());
	}

	protected Log getLogger() {
		return getLoggingService().getLog(this.getClass());
	}

	protected Log4JServiceImpl getLoggingService() {
		if (loggingService == null) {
			loggingService = (Log4JServiceImpl) applicationContext
					.getBean("loggingService");
		}
		return loggingService;
	}

	/**
	 * Indica si hay que inicializar la base de datos los Unit Test.
	 */
	private static boolean inicializarBaseDatos() {
		// Requires PropertyUtil to have been given its configuration service. The result is true
		// only for the text "true", in any letter case.
		String sInicializar = PropertyUtil
				.getProperty(PropertyNames.INICIALIZAR_BBDD);
		return Boolean.parseBoolean(sInicializar);
	}

	private DataSource getDataSource() {
		// The data source, and the initialization it triggers, are held in static state. They
		// happen once per JVM even across different subclasses, and the data source bean name of
		// the first subclass wins.
		if (dataSource == null) {
			dataSource = (DataSource) applicationContext
					.getBean(getDataSourceName());
			// INICIALIZAR BASE DE DATOS PARA LOS TEST
			if (inicializarBaseDatos()) {
				getLogger().debug("Inicializando BBDD");
				executeScripts(getInitializationDataBaseScripts());
			}
		}
		return dataSource;
	}

}
