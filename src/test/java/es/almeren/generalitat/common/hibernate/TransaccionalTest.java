/*
 * Transactional application test that names its context, its data source bean and its
 * initialization, delete and load scripts, then checks that each test starts from the loaded data.
 */
package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.test.TransactionalCommonAbstractTest;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/** Prueba transaccional de aplicación: scripts de inicialización, borrado y carga. */
public class TransaccionalTest extends TransactionalCommonAbstractTest {

	@Override
	protected String[] getConfigLocations() {
		return new String[] { "persistencia-context.xml" };
	}

	@Override
	public String getDataSourceName() {
		return "dataSource";
	}

	@Override
	public String[] getInitializationDataBaseScripts() {
		return new String[] { "inicializacion" };
	}

	@Override
	public String getDeleteDataBadeScripts() {
		// Method name kept as the base class declares it.
		return "borrado";
	}

	@Override
	public String getLoadDataBadeScripts() {
		return "carga";
	}

	/**
	 * Expects exactly the 2 loaded rows and then adds a third, so whichever test runs second
	 * passes only if the insert from the first is gone before it starts.
	 */
	private void comprobarCargaYAnadir() {
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) applicationContext.getBean("dataSource"));
		assertEquals(2, jdbc.queryForInt("select count(*) from REGISTRO_PRUEBA"));
		jdbc.update("insert into REGISTRO_PRUEBA values (3, 'tres')");
	}

	public void testCadaPruebaEmpiezaConLosDatosDeCarga() {
		comprobarCargaYAnadir();
	}

	public void testOtraPruebaTambien() {
		comprobarCargaYAnadir();
	}
}
