/*
 * Checks that RuntimeEnvironmentPropertiesConfigurer resolves ${...} placeholders with the values
 * of the chosen environment. Two tests go through XML contexts: one picks the environment named by
 * a key file, the other falls back to the default environment. A third test wires the configurer
 * by hand with no logging service and a key file that does not exist, and expects the default
 * values.
 */
package es.almeren.generalitat.common.webservices.sarcat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class RuntimeEnvironmentPropertiesConfigurerTest {

	/**
	 * Builds a whole new context on every call and returns the usuario value left in
	 * configSarcatBean after placeholder resolution.
	 */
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

	@Test
	public void sinServicioDeLoggingTambienUsaElPorDefecto() throws Exception {
		// The order matters. The setters come first, then afterPropertiesSet, and only then
		// postProcessBeanFactory, which rewrites ${sarcat.usuario} in the registered definition.
		// The key file does not exist and no logging service is set, so the "DES" default must
		// supply "usuario-des". The bean is created only at getBean, after that rewrite.
		RuntimeEnvironmentPropertiesConfigurer configurador = new RuntimeEnvironmentPropertiesConfigurer();
		configurador.setDefaultEnvironment("DES");
		FilePropertyRuntimeEnvironmentKeyResolver resolver = new FilePropertyRuntimeEnvironmentKeyResolver();
		resolver.setEnvironmentKey("no-existe.properties");
		configurador.setKeyResolver(resolver);
		configurador.afterPropertiesSet();
		DefaultListableBeanFactory factoria = new DefaultListableBeanFactory();
		factoria.registerBeanDefinition("configSarcatBean", BeanDefinitionBuilder.genericBeanDefinition(ConfigSarcatBean.class)
				.addPropertyValue("usuario", "${sarcat.usuario}").getBeanDefinition());
		configurador.postProcessBeanFactory(factoria);
		assertEquals("usuario-des", factoria.getBean(ConfigSarcatBean.class).getUsuario());
	}
}
