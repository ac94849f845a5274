package es.almeren.generalitat.common.web.action;

import es.almeren.generalitat.common.hibernate.dao.diccionarios.DaoDiccionario;
import es.almeren.generalitat.common.i18n.I18nUtil;
import es.almeren.generalitat.common.web.UIConstants;
import es.almeren.generalitat.common.web.util.IDCAUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.gencat.ctti.canigo.services.logging.Log;
import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.DispatchAction;

/**
 * Clase padre para todos los Action de la aplicacion.
 */
public abstract class AbstractAction extends DispatchAction implements
		UIConstants {

    /**
     * Establecer el set de caracteres en UTF8. 
     */
    protected static final String UTF8_CHARSET = "UTF-8";

    /**
     * Para Acceso al Diccionario Generalitat.
     */
    private DaoDiccionario daoDiccionario;

    /**
     * Servicio de logging.
     */
    private Log4JServiceImpl loggingService;

    /**
     * Recuperamos Logger.
     */
    private Log logger;
    
    /**
     * getLogger.
     * @return logger.
     */
    public Log getLogger() {
        return logger;
    }

    /**
     * setLoggingService.
     * @param loggingAux logger
     */
    public void setLoggingService(final Log4JServiceImpl loggingAux) {
        this.loggingService = loggingAux;
        // The logger is taken for the runtime subclass. This setter must run before getLogger or
        // returnAjaxMsg logs anything, otherwise logger is null.
        this.logger = this.loggingService.getLog(getClass()); 
    }
    
	/**
	 * getDaoDiccionario.
	 * @return daoDiccionaro.
	 */
	public DaoDiccionario getDaoDiccionario() {
		return daoDiccionario;
	}

	/**
	 * setDaoDiccionario.
	 * @param daoDiccionarioAux daoDiccionario
	 */
	public void setDaoDiccionario(final DaoDiccionario daoDiccionarioAux) {
		this.daoDiccionario = daoDiccionarioAux;
	}

	/**
	 * recupera los parametros enviados por la libreria Display Tags, para poder paginar.
	 * @param request llamada a la petición de HTTP.
	 * @return value de la página
	 */
	protected int getPage(final HttpServletRequest request) {
		final String value = getPaginationParameter(request, "p");
		if (value == null) {
			return 0;
		}
		// DisplayTag sends 1-based pages, so p=3 gives index 2. A missing parameter means the
		// first page (0), and a non-numeric value throws NumberFormatException.
		return Integer.parseInt(value) - 1;
	}

	/**
	 * Ordenación de las columnas (ASC o DESC).
	 * @param request llamada a la petición
	 * @return value de las columnas
	 */
	protected String getOrder(final HttpServletRequest request) {
		String dir = "ASC";
		// Only "2" means descending; a missing or any other value gives ASC.
		if ("2".equals(getPaginationParameter(request, "o"))) {
			dir = "DESC";
		}
		return dir;
	}

	/**
	 * Identificador de la columna por la que se ordena.
	 * @param request llamada a la petición de HTTP
	 * @return valor de las colummnas
	 */
	protected String getSort(final HttpServletRequest request) {
		// Returns null when the table sends no sort parameter.
		return getPaginationParameter(request, "s");
	}

	/**
     * Cambia el valor de los setteos de setLocale desde la jps.
     * @param request peticion HTTP
     */
    protected void setearIdioma(final HttpServletRequest request) {
        final String localeString = request.getParameter("locale");
        if (localeString != null) {
            final String[] lang = localeString.split("_");
            // Only the "lang_COUNTRY" form is applied, for example "es_es" gives Locale("es",
            // "ES"). Values with one part or with three or more parts are silently ignored.
            if (lang.length == 2) {
                final Locale locale = new Locale(lang[0], lang[1]
                        .toUpperCase());
                // Storing the locale under the Struts session key makes later Struts message
                // lookups use it. I18nUtil is updated as well so both stay in step.
                request.getSession().setAttribute(
                		Globals.LOCALE_KEY, locale);
                I18nUtil.setLocale(locale);
            }
        } else if (request.getSession().getAttribute(Globals.LOCALE_KEY) != null) {
            // I18nUtil keeps one locale per thread, so a request without "locale" takes the one
            // its user chose earlier.
            I18nUtil.setLocale((Locale) request.getSession().getAttribute(Globals.LOCALE_KEY));
        }
    }

    /**
	 * Cambiar el juego de caracteres.
	 * 
	 * @param texto
	 *            texto al que hay que cambiar el juego de caracteres
	 * @return el texto en juego de caracteres UTF8
	 */
	protected String changeCharsetUtf8(final String texto) {

		try {
			if (texto == null) {
				return texto;
			}
			// The bytes come from the platform default charset and are read back as UTF-8. Null is
			// returned as is, and the original text is returned if UTF-8 is unsupported.
			return new String(texto.getBytes(), UTF8_CHARSET);

		} catch (final UnsupportedEncodingException e) {
			return texto;
		}
	}


	/**
	 * Establece la cabecera.
     * @param key clave.
     */
    protected void setCabecera(final String key) {
        IDCAUtil.setCabecera(key);
    }

    /**
     * Establece el pie.
     * @param key clave.
     */
    protected void setPie(final String key) {
        IDCAUtil.setPie(key);
    }

    /**
     * Establece el menu horizontal.
     * @param key clave.
     */
    protected void setMenuHorizontal(final String key) {
        IDCAUtil.setMenuHorizontal(key);
    }

    /**
     * setMenuVertical.
     * @param key clave.
     */
    protected void setMenuVertical(final String key) {
        IDCAUtil.setMenuVertical(key);
    }

    /**
     * Devuelve la llamada de Ajax.
     * @param response variable respuesta
     * @param msg mensaje
     */
    protected void returnAjaxMsg(final HttpServletResponse response, final String msg) {
        // The Ajax reply is declared as ISO-8859-15. A write failure is only logged, so the caller
        // still continues.
        response.setContentType("text/html;charset=ISO-8859-15");
        try {
            response.getOutputStream().print(msg);
        } catch (final IOException e) {
            getLogger().error("Error al devolver la llamada de AJAX", e);
        }
    }

    /**
     * Añadir el mensaje de ERROR.
     * @param message mensaje
     * @param request llamada a la petición
     * @param params parámetro multi-argumento
     */
    protected void addMensajeError(final String message,
			final HttpServletRequest request, final Object... params) {
		// getMessages returns the messages already stored on the request, so repeated calls add to
		// them instead of replacing them. The JSP picks each group by its key.
		final ActionMessages messages = getMessages(request);
		messages.add(ERROR_KEY, new ActionMessage(message, params));
		saveMessages(request, messages);
	}

    /**
     * Aniadir el mensaje de ERROR.
     * @param request llamada a la petición
     * @param exception excepcion
     */
    protected void addMensajeError(final HttpServletRequest request,
			final net.gencat.ctti.canigo.services.exceptions.Exception exception) {
		// The exception's error code is used directly as the message resource key, with its
		// arguments as parameters.
		final String code = exception.getExceptionDetails().getErrorCode();
		final Object[] params = exception.getExceptionDetails().getArguments();
		addMensajeError(code, request, params);
	}

    /**
     * Añadir el mensaje de INFO.
     * @param message mensaje
     * @param params parámetro multi-argumento
     * @param request llamada a la petición de HTTP
     */
    protected void addMensajeInfo(final String message,
			final HttpServletRequest request, final Object... params) {
		final ActionMessages messages = getMessages(request);
		messages.add(INFO_KEY, new ActionMessage(message, params));
		saveMessages(request, messages);
	}

    /**
     * Añadir el mensaje de de confirmación.
     * @param message mensaje
     * @param params parámetro multi-argumento
     * @param request llamada a la petición de HTTP
     */
	protected void addMensajeConfirmacion(final String message,
			final HttpServletRequest request, final Object... params) {
		final ActionMessages messages = getMessages(request);
		messages.add(CONFIRM_KEY, new ActionMessage(message, params));
		saveMessages(request, messages);
	}

    /**
     * Obtener el parámetro de paginación-
     * @param request llamada a la petición de HTTP
     * @param ends identificador
     * @return String
     */
    private String getPaginationParameter(final HttpServletRequest request,
			final String ends) {
		final Enumeration<String> paramNames = request.getParameterNames();
		// DisplayTag names these parameters "d-<tableId>-<suffix>". The first name to match wins,
		// so with several tables on one page the result depends on enumeration order.
		while (paramNames.hasMoreElements()) {
			final String name = paramNames.nextElement();
			if (name != null && name.startsWith("d-") && name.endsWith("-"
					+ ends)) {
				return request.getParameter(name);
			}
		}
		return null;
	}
	
}
