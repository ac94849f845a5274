/*
 * Exercises the shared behaviour of AbstractAction through an empty anonymous subclass and a
 * Spring mock request. It covers reading Displaytag paging and sorting parameters, switching the
 * session locale, queueing Struts messages, writing Ajax replies and passing header, footer and
 * menu keys on to IDCAUtil. JUnit builds a new test instance for each test method, so the request
 * field starts empty every time.
 */
package es.almeren.generalitat.common.web.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import es.almeren.generalitat.common.manager.ManagerCache;
import es.almeren.generalitat.common.properties.CommonPropertyPlaceholderConfigurer;
import es.almeren.generalitat.common.properties.PropertyUtil;
import es.almeren.generalitat.common.web.util.IDCAUtil;

import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import net.gencat.ctti.canigo.services.exceptions.BusinessException;
import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class AbstractActionTest {

	/** Action de una aplicación. */
	private final AbstractAction action = new AbstractAction() {
	};

	private final MockHttpServletRequest request = new MockHttpServletRequest();

	@Test
	public void parametrosDeDisplaytag() {
		// With no parameters the action falls back to page 0, ascending order and no sort column.
		assertEquals(0, action.getPage(request));
		assertEquals("ASC", action.getOrder(request));
		assertNull(action.getSort(request));
		// Page parameter 3 is reported as 2, so getPage returns one less than the Displaytag
		// value; order value 2 maps to DESC.
		request.addParameter("d-4711-p", "3");
		request.addParameter("d-4711-o", "2");
		request.addParameter("d-4711-s", "nombre");
		assertEquals(2, action.getPage(request));
		assertEquals("DESC", action.getOrder(request));
		assertEquals("nombre", action.getSort(request));
	}

	@Test
	public void idiomaDeLaPeticion() {
		// A locale value without a country part, such as es, leaves the session locale unset.
		request.addParameter("locale", "es");
		action.setearIdioma(request);
		assertNull(request.getSession().getAttribute("org.apache.struts.action.LOCALE"));
		// setParameter replaces the earlier value; ca_es becomes language ca and country ES,
		// stored under the Struts locale session key.
		request.setParameter("locale", "ca_es");
		action.setearIdioma(request);
		assertEquals(new Locale("ca", "ES"), request.getSession().getAttribute("org.apache.struts.action.LOCALE"));
	}

	/**
	 * Returns the first message queued under the given property; it expects the message collection
	 * and at least one entry to exist.
	 */
	private ActionMessage unico(String clave) {
		Iterator<?> mensajes = ((ActionMessages) request.getAttribute(Globals.MESSAGE_KEY)).get(clave);
		return (ActionMessage) mensajes.next();
	}

	@Test
	public void mensajesDeErrorInfoYConfirmacion() {
		// Error, info and confirmation messages share one ActionMessages request attribute,
		// grouped under error, info and confirmacion; trailing arguments become the message
		// values.
		action.addMensajeError("error.uno", request, "a");
		action.addMensajeInfo("info.uno", request);
		action.addMensajeConfirmacion("confirmar.uno", request, "b", "c");
		// A BusinessException is queued as a second error whose key and values come from the
		// exception.
		action.addMensajeError(request, new BusinessException("error.negocio", new Object[] { "x" }));
		ActionMessages mensajes = (ActionMessages) request.getAttribute(Globals.MESSAGE_KEY);
		assertEquals(4, mensajes.size());
		assertEquals(2, mensajes.size("error"));
		assertEquals("info.uno", unico("info").getKey());
		assertArrayEquals(new Object[] { "b", "c" }, unico("confirmacion").getValues());
		// Errors keep insertion order, so the business message is the second one under error.
		Iterator<?> errores = mensajes.get("error");
		errores.next();
		ActionMessage negocio = (ActionMessage) errores.next();
		assertEquals("error.negocio", negocio.getKey());
		assertArrayEquals(new Object[] { "x" }, negocio.getValues());
	}

	@Test
	public void respuestaAjaxYJuegoDeCaracteres() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The text becomes the response body with an ISO-8859-15 HTML content type.
		action.returnAjaxMsg(response, "correcto");
		assertEquals("text/html;charset=ISO-8859-15", response.getContentType());
		assertEquals("correcto", response.getContentAsString());
		// Plain ASCII text passes through unchanged and null stays null.
		assertEquals("texto", action.changeCharsetUtf8("texto"));
		assertNull(action.changeCharsetUtf8(null));
	}

	@Test
	public void cabeceraPieYMenusLleganAIdcaUtil() {
		CommonPropertyPlaceholderConfigurer configuracion = new CommonPropertyPlaceholderConfigurer();
		Properties propiedades = new Properties();
		propiedades.setProperty("encoding.readFromSocket.UTF8", "false");
		propiedades.setProperty("encoding.readFromDisc.UTF8", "false");
		configuracion.setProperties(propiedades);
		configuracion.setLogService(new Log4JServiceImpl());
		new PropertyUtil().setConfigurationService(configuracion);
		// The cache stub wraps each requested name in brackets, so the assertions show which key
		// the action passed on.
		new IDCAUtil().setManagerCache(new ManagerCache() {
			@Override
			public String getElement(String nombre) {
				return "[" + nombre + "]";
			}
		});
		action.setCabecera("cap.alta");
		action.setPie("peu.alta");
		action.setMenuVertical("menu.v");
		action.setMenuHorizontal("menu.h");
		// The cache was set on a throwaway IDCAUtil, yet these static getters see it, so that
		// state is shared and stays after this test.
		assertEquals("[cap.alta]", IDCAUtil.getCabecera());
		assertEquals("[peu.alta]", IDCAUtil.getPie());
		assertEquals("[menu.v]", IDCAUtil.getMenuVertical());
		assertEquals("[menu.h]", IDCAUtil.getMenuHorizontal());
	}
}
