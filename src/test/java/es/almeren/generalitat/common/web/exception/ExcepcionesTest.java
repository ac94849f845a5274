/*
 * Tests the Struts exception handler and PlatformException reporting. manejar runs
 * CustomExceptionHandler on one exception and checks the forward and the error stack it leaves on
 * the request, so the test methods only look at the translated errorMsg. The second test throws a
 * PlatformException from a known method and checks the location, text, line list and stack trace
 * views built from it.
 */
package es.almeren.generalitat.common.web.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import net.gencat.ctti.canigo.services.exceptions.BusinessException;
import net.gencat.ctti.canigo.services.exceptions.SystemException;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.config.ExceptionConfig;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class ExcepcionesTest {

	/**
	 * The config's key and path are what the handler forwards with; every exception type here must
	 * end at that path.
	 */
	private MockHttpServletRequest manejar(Exception ex) throws Exception {
		ExceptionConfig config = new ExceptionConfig();
		config.setKey("error.general");
		config.setPath("/error.jsp");
		MockHttpServletRequest request = new MockHttpServletRequest();
		ActionForward forward = new CustomExceptionHandler().execute(ex, config, new ActionMapping(), null, request,
				new MockHttpServletResponse());
		assertEquals("/error.jsp", forward.getPath());
		// errorStack must begin with the exception's toString followed by a newline.
		assertTrue(((String) request.getAttribute("errorStack")).startsWith(ex.toString() + "\n"));
		return request;
	}

	@Test
	public void manejadorTraduceElMensaje() throws Exception {
		// Loads the i18n Spring context before any key is translated; the context object is not
		// kept.
		new ClassPathXmlApplicationContext("i18n-context.xml");
		// A BusinessException key is resolved with its argument filled in.
		assertEquals("No se puede leer el archivo f.xml",
				manejar(new BusinessException("exception.managerEform.archivo", new Object[] { "f.xml" }))
						.getAttribute("errorMsg"));
		// For a SystemException and for a plain runtime exception, the message itself is used as
		// the key.
		assertEquals("Enero", manejar(new SystemException("mes.enero")).getAttribute("errorMsg"));
		assertEquals("Mayo", manejar(new IllegalStateException("mes.mayo")).getAttribute("errorMsg"));
		// An exception with no message leaves errorMsg null.
		assertNull(manejar(new IllegalStateException()).getAttribute("errorMsg"));
	}

	private static void lanzar() throws PlatformException {
		throw new PlatformException(new IllegalArgumentException("origen"), "exception.baseDatos");
	}

	@Test
	public void informeDeLaExcepcion() {
		PlatformException excepcion = null;
		try {
			lanzar();
		} catch (PlatformException e) {
			excepcion = e;
		}
		assertEquals("Error de integridad en la base de datos", excepcion.getMessage());
		ExceptionInfo info = new ExceptionInfo(excepcion);
		// ExceptionInfo reports the class and method of the throw site, plus a positive line
		// number as text.
		assertEquals(ExcepcionesTest.class.getName(), info.getClassName());
		assertEquals("lanzar", info.getMethod());
		assertTrue(Integer.parseInt(info.getLine()) > 0);

		String texto = PlatformException.toString(excepcion);
		assertTrue(texto.contains("Method = lanzar"));
		// The cause section opens with a Causa header, followed by the cause message and class.
		assertTrue(texto.contains("**** Causa ****\nMensaje = origen\nException = java.lang.IllegalArgumentException"));
		ArrayList<?> lineas = PlatformException.toArrayList(excepcion);
		// In the list form the message is entry 0 and the cause message is entry 8.
		assertEquals("Mensaje = Error de integridad en la base de datos", lineas.get(0));
		assertEquals("Mensaje = origen", lineas.get(8));
		assertTrue(PlatformException.stackTraceToString(excepcion).contains("at " + ExcepcionesTest.class.getName() + ".lanzar("));

		ActionMessages mensajes = new ActionMessages();
		// getStackTrace reads the messages queued under the Canigo error level property name.
		mensajes.add("net.gencat.ctti.canigo.services.exceptions.Level.ERROR", new ActionMessage("traza"));
		assertTrue(PlatformException.getStackTrace(mensajes).contains("traza"));
	}
}
