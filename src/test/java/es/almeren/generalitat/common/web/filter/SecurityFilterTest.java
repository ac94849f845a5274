/*
 * Tests the login gate of SecurityFilter. filtrar builds a filter from the init parameters foward
 * (redirect target) and excluded (comma-separated path fragments). It runs one GET with the given
 * session user and returns the redirect URL, or null after checking that the chain received the
 * same request. The cases show that the redirect carries the context path, and that path
 * parameters and dot segments do not reach excluded paths.
 */
package es.almeren.generalitat.common.web.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.servlet.ServletException;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class SecurityFilterTest {

	/** Filtra la ruta y devuelve la redirección, o null si la petición pasa. */
	private String filtrar(String uri, Object usuario) throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("foward", "/login.do");
		config.addInitParameter("excluded", "login.do,/publico/");
		SecurityFilter filtro = new SecurityFilter();
		filtro.init(config);
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		request.setContextPath("/app");
		// A null value leaves the session without a user, which is what triggers the redirect.
		request.getSession().setAttribute("usuario", usuario);
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain cadena = new MockFilterChain();
		filtro.doFilter(request, response, cadena);
		if (response.getRedirectedUrl() == null) {
			assertSame(request, cadena.getRequest());
		}
		return response.getRedirectedUrl();
	}

	@Test
	public void redirigeSinUsuarioYDejaPasarLoDemas() throws Exception {
		assertEquals("/app/login.do", filtrar("/app/alta.do", null));
		assertNull(filtrar("/app/alta.do", "maria"));
		assertNull(filtrar("/app/publico/ayuda.html", null));
		// The jsessionid suffix is ignored, so login.do still counts as excluded; in the next case
		// login.do inside the suffix does not count.
		assertNull(filtrar("/app/login.do;jsessionid=A1", null));
		assertEquals("/app/login.do", filtrar("/app/alta.do;jsessionid=login.do", null));
		// A dot segment leading out of /publico/ is not treated as excluded.
		assertEquals("/app/login.do", filtrar("/app/publico/../alta.do", null));
	}

	@Test(expected = ServletException.class)
	public void elErrorDeLaCadenaLlegaAlContenedor() throws Exception {
		SecurityFilter filtro = new SecurityFilter();
		filtro.init(new MockFilterConfig());
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/alta.do");
		request.getSession().setAttribute("usuario", "maria");
		// The filter has no init parameters here; the chain throws, and that ServletException must
		// reach the caller.
		filtro.doFilter(request, new MockHttpServletResponse(), (peticion, respuesta) -> {
			throw new ServletException("fallo");
		});
	}
}
