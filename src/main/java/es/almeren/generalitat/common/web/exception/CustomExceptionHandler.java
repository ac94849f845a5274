/*
 * Struts exception handler that stores a translated error message and the stack text as request
 * attributes, then lets the standard handling pick the forward.
 */
package es.almeren.generalitat.common.web.exception;

import es.almeren.generalitat.common.i18n.I18nUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.gencat.ctti.canigo.services.exceptions.BusinessException;
import net.gencat.ctti.canigo.services.exceptions.SystemException;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;

/**
 * Manejador de excepciones por defecto para el sistema
 */
public class CustomExceptionHandler extends ExceptionHandler {

	@Override
	public ActionForward execute(Exception ex, ExceptionConfig ae,
			ActionMapping mapping, ActionForm formInstance,
			HttpServletRequest request, HttpServletResponse response)
			throws ServletException {

		String cod;
		Object[] arguments = null;
		// Business and system exceptions carry an error code and optional arguments in their
		// details, used as the message key and its parameters.
		if (ex instanceof BusinessException) {
			cod = ((BusinessException) ex).getExceptionDetails().getErrorCode();
			arguments = ((BusinessException) ex).getExceptionDetails().getArguments();
		} else if (ex instanceof SystemException) {
			cod = ((SystemException) ex).getExceptionDetails().getErrorCode();
			arguments = ((SystemException) ex).getExceptionDetails().getArguments();
		} else {
			// Any other exception uses its own message as the key, with no arguments.
			cod = ex.getMessage();
		}
		// A null code, as from an exception without message, skips translation and leaves errorMsg
		// null.
		if (cod != null) {
			if (arguments != null) {
				cod = I18nUtil.getMessage(cod, arguments);
			} else {
				cod = I18nUtil.getMessage(cod);
			}
		}
		
		request.setAttribute("errorMsg", cod);
		// The stack text starts with the exception's toString line, followed by its frames.
		request.setAttribute("errorStack", PlatformException
				.stackTraceToString(ex));

		// The default Struts handler still chooses the forward from the exception config.
		return super.execute(ex, ae, mapping, formInstance, request, response);
	}
}
