package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.test.BaseCommonAbstractTest;

/** Base de las pruebas de persistencia: el contexto de la aplicación de prueba sobre HSQLDB. */
public abstract class PersistenciaAbstractTest extends BaseCommonAbstractTest {

	@Override
	protected String[] getConfigLocations() {
		return new String[] { "persistencia-context.xml" };
	}
}
