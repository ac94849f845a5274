package es.almeren.generalitat.common.test;

import es.almeren.generalitat.common.properties.PropertyUtil;

import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

/** El contexto por defecto de BaseCommonAbstractTest carga sin nada añadido e inyecta sus beans. */
public class ContextoPorDefectoTest extends BaseCommonAbstractTest {

	private Log4JServiceImpl loggingService;
	private PropertyUtil propertyUtil;
	private String sinBean = "valor";

	public void testInyectaLosBeansPorNombre() {
		assertSame(getBean("loggingService"), loggingService);
		assertNotNull(propertyUtil);
		assertEquals("valor", sinBean);
		assertFalse(inicializarBaseDatos());
		assertEquals("20", PropertyUtil.getProperty("paginado.limite"));
	}
}
