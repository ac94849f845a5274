package es.almeren.generalitat.common.webservices.sarcat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class RuntimeEnvironmentPropertiesConfigurerTest {

	private static String usuario(String contexto) {
		return ((ConfigSarcatBean) new ClassPathXmlApplicationContext(contexto).getBean("configSarcatBean")).getUsuario();
	}

	@Test
	public void resuelveConElEntornoDelFichero() {
		assertEquals("usuario-pre", usuario("entorno-context.xml"));
	}

	@Test
	public void sinEntornoUsaElPorDefecto() {
		assertEquals("usuario-des", usuario("entorno-defecto-context.xml"));
	}
}
