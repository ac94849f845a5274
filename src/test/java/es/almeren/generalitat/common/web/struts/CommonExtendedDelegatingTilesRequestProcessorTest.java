/*
 * Tests how the request processor turns exceptions into forwards and Struts messages. procesar
 * builds a mapping whose dispatch method is guardar, registers only the named forwards and returns
 * the name of the forward chosen. mensaje reads the first message under a property. The three
 * tests cover a Canigo exception, a Spring database exception and any other exception, ending at
 * errorGuardar, error and errorGenerico.
 */
package es.almeren.generalitat.common.web.struts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import net.gencat.ctti.canigo.services.exceptions.BusinessException;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.junit.Test;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class CommonExtendedDelegatingTilesRequestProcessorTest {

	private final MockHttpServletRequest request = new MockHttpServletRequest();

	private String procesar(Exception excepcion, String... forwards) {
		ActionMapping mapping = new ActionMapping();
		mapping.setModuleConfig(new ModuleConfigImpl(""));
		mapping.setParameter("method");
		// Each test lists the forwards it wants to exist; each path is the name plus .jsp.
		for (String forward : forwards) {
			mapping.addForwardConfig(new ActionForward(forward, "/" + forward + ".jsp", false));
		}
		// The processor takes the method name from the request parameter named by the mapping.
		request.setParameter("method", "guardar");
		return new CommonExtendedDelegatingTilesRequestProcessor().processException(request,
				new MockHttpServletResponse(), excepcion, null, mapping).getName();
	}

	private ActionMessage mensaje(String propiedad) {
		return (ActionMessage) ((ActionMessages) request.getAttribute(Globals.MESSAGE_KEY)).get(propiedad).next();
	}

	@Test
	public void excepcionDeCanigoVaAlErrorDelMetodo() {
		// errorGuardar is error plus the capitalised method name and wins over the other two; the
		// exception's key and values become the error message.
		assertEquals("errorGuardar", procesar(new BusinessException("error.alta", new Object[] { "x" }),
				"errorGuardar", "error", "errorGenerico"));
		assertEquals("error.alta", mensaje("error").getKey());
		assertArrayEquals(new Object[] { "x" }, mensaje("error").getValues());
	}

	@Test
	public void errorDeBaseDeDatosVaAlErrorComun() {
		// A database integrity error goes to the common error forward with the fixed
		// exception.baseDatos key and a separate stackTrace message.
		assertEquals("error", procesar(new DataIntegrityViolationException("clave duplicada"), "error", "errorGenerico"));
		assertEquals("exception.baseDatos", mensaje("error").getKey());
		assertEquals("exception.stackTrace", mensaje("stackTrace").getKey());
	}

	@Test
	public void otraExcepcionVaAlErrorGenerico() {
		// Any other exception goes to errorGenerico, with its message as the only value.
		assertEquals("errorGenerico", procesar(new IllegalStateException("fallo"), "errorGenerico"));
		assertEquals("exception.unexpected", mensaje("error").getKey());
		assertArrayEquals(new Object[] { "fallo" }, mensaje("error").getValues());
	}
}
