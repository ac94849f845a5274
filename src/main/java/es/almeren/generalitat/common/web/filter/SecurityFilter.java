package es.almeren.generalitat.common.web.filter;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Filtro para comprobar si el usuario esta logueado. En caso negativo redirige a la ruta configurada.
 * 
 */
public class SecurityFilter implements Filter {

    // ruta a la que se redirige si no hay usuario en sesion
    protected String forward;

    private String[] excluded;
    

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse,
     * javax.servlet.FilterChain)
     */
    public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain)
        throws IOException, ServletException {
        if (request instanceof HttpServletRequest) {

            HttpSession session = ((HttpServletRequest) request).getSession();
            try {
                if ((session.getAttribute("usuario") == null) && !validateExcludedPath(stripPathParameters(((HttpServletRequest) request).getRequestURI()))){
                    ((HttpServletResponse) response).sendRedirect(((HttpServletRequest) request).getContextPath() + forward);
                }
                else {
                    chain.doFilter(request, response);
                }

            }
            catch (IOException io) {
                System.out.println("IOException raised");
                throw io;
            }
            catch (ServletException se) {
                System.out.println("ServletException raised");
                throw se;
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(final FilterConfig filterConfig) throws ServletException {
        forward = filterConfig.getInitParameter("foward");
        String exclud = filterConfig.getInitParameter("excluded");
        if (exclud != null)
            excluded = exclud.split(",");

    }
    // Elimina los parametros de ruta (";...") de cada segmento de la URI
    private static String stripPathParameters(String uri) {
        if (uri == null) {
            return "";
        }
        return uri.replaceAll(";[^/]*", "");
    }

    protected boolean validateExcludedPath(String uri) {
        String ruta;
        try {
            // Se compara la ruta que sirve el contenedor: decodificada y con "." y ".." resueltos.
            ruta = new URI(null, null, new URI(uri).getPath(), null).normalize().getPath();
        }
        catch (URISyntaxException e) {
            return false;
        }
        if(excluded != null)
        for (String e : excluded) {
            if (ruta.contains(e))
                return true;
        }
        return false;
    }

}
