/*
 * Wraps an ArrayList in a Spring proxy advised by GenericLoggerAspect, captures the target class's
 * log4j output in memory, and checks what is logged for a normal call and for a thrown exception.
 */
package es.almeren.generalitat.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactoryBean;

public class GenericLoggerAspectTest {

	@Test
	@SuppressWarnings("unchecked")
	public void registraLlamadaResultadoYExcepcion() throws Exception {
		StringWriter salida = new StringWriter();
		// The aspect logs under the target's class, not the List interface, so the appender goes
		// on the ArrayList logger at DEBUG.
		Logger logger = Logger.getLogger(ArrayList.class);
		logger.setLevel(Level.DEBUG);
		logger.addAppender(new WriterAppender(new SimpleLayout(), salida));

		GenericLoggerAspect aspecto = new GenericLoggerAspect();
		aspecto.setLoggingService(new Log4JServiceImpl());
		ProxyFactoryBean factoria = new ProxyFactoryBean();
		factoria.setTarget(new ArrayList<String>());
		// Proxying only the List interface gives a JDK proxy, so every List call goes through the
		// advice.
		factoria.setInterfaces(new Class[] { List.class });
		factoria.addAdvice(aspecto);
		List<String> lista = (List<String>) factoria.getObject();

		assertTrue(lista.add("hola"));
		String log = salida.toString();
		assertTrue(log.contains("java.util.ArrayList:add:Begin Method"));
		assertTrue(log.contains("java.util.ArrayList:add:Parameter[0] Type:class java.lang.String Value: hola"));
		assertTrue(log.contains("java.util.ArrayList:add:ReturnValue: Type:class java.lang.Boolean Value:true"));
		assertTrue(log.contains("java.util.ArrayList:add:End Method"));

		IndexOutOfBoundsException lanzada = null;
		try {
			// The list holds one element, so index 3 throws.
			lista.get(3);
			fail();
		} catch (IndexOutOfBoundsException e) {
			lanzada = e;
		}
		// The advice must rethrow the original exception type, not a wrapper.
		assertSame(IndexOutOfBoundsException.class, lanzada.getClass());
		assertTrue(salida.toString().contains("java.util.ArrayList:LoggerInterceptor:Exception: java.lang.IndexOutOfBoundsException"));
		// The earlier add reached the real list through the proxy.
		assertEquals("hola", lista.get(0));
	}
}
