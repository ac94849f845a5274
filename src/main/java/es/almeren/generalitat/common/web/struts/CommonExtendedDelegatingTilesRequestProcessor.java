package es.almeren.generalitat.common.web.struts;

import es.almeren.generalitat.common.web.UIConstants;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.gencat.ctti.canigo.services.web.struts.ExtendedDelegatingTilesRequestProcessor;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.springframework.dao.DataIntegrityViolationException;

public class CommonExtendedDelegatingTilesRequestProcessor extends
        ExtendedDelegatingTilesRequestProcessor implements UIConstants {

    protected ActionForward processException(HttpServletRequest request,
	    HttpServletResponse response, Exception exception, ActionForm form,
	    ActionMapping mapping) {
	// Por un lado tratamos si la excepcion es producida por el framework
	// Canigo
	if (exception instanceof net.gencat.ctti.canigo.services.exceptions.Exception) {

	    addCanigoErrorMessage(request, (net.gencat.ctti.canigo.services.exceptions.Exception) exception);
	    return getActionForward(request, mapping);
	}
	// Si la excepcion es producida por acceso a base de datos, tambien es
	// gestionada
	if (exception instanceof DataIntegrityViolationException) {
	    addDDBBErrorMessage(request, (DataIntegrityViolationException) exception);
	    return getActionForward(request, mapping);
	}
	// En caso de que nos la haya tratado previamente, generamos un mensaje
	// generico y enviarla a la pantalla adecuada.
	addErrorMessage(request, exception);
	return getActionForward(request, mapping);
    }

    private void addCanigoErrorMessage(HttpServletRequest request,
	    net.gencat.ctti.canigo.services.exceptions.Exception exception) {
	// Obtenermos el key del mensaje asociado a la excepcion premilinar que
	// se produjo
	String code = exception.getExceptionDetails().getErrorCode();
	// Parametros si existieran del mensaje
	Object[] params = exception.getExceptionDetails().getArguments();
	// Creamos el mensaje que se le pasa al jsp
	ActionMessages messages = new ActionMessages();
	// Mensaje asociado al codigo con los params
	ActionMessage message = new ActionMessage(code, params);
	// Identificamos que es un error, en la pagina de error en la parte que
	// identifica
	// el errror
	messages.add(ERROR_KEY, message);
	// Salvamos todos los mensaje asociar al request, para k se recogido por
	// el jsp
	saveMessages(request, messages);
    }

    private void addDDBBErrorMessage(HttpServletRequest request,
	    DataIntegrityViolationException exception) {
	ActionMessages messages = new ActionMessages();
	// Mensaje estandar de base de datos
	ActionMessage message = new ActionMessage(ERROR_BBDD_PROPERTIE);
	// Identificamos que es un error, en la pagina de error en la parte que
	// identifica
	// el errror
	messages.add(ERROR_KEY, message);
	// StackTrace de la excepcion
	messages.add(ERROR_STACK_TRACE_KEY, createStackTraceMessage(exception));
	// Salvamos todos los mensaje asociados al request, para k se recogido
	// por el jsp
	saveMessages(request, messages);
    }

    private void addErrorMessage(HttpServletRequest request, Exception exception) {
	ActionMessages messages = new ActionMessages();
	ActionMessage message = null;
	// En caso de excepcion simple solo sacamos su mensaje si esta
	// parametrizado
	if (exception.getMessage() != null) {
	    message = new ActionMessage(ERROR_UNEXPECTED_PROPERTIE, exception
		    .getMessage());
	} // En caso contrario sacamos el mensaje genérico de error
	else
	    message = new ActionMessage(ERROR_UNEXPECTED_PROPERTIE, exception);
	// Identificamos que es un error, en la pagina de error en la parte que
	// identifica
	// el errror
	messages.add(ERROR_KEY, message);
	// StackTrace de la excepcion
	messages.add(ERROR_STACK_TRACE_KEY, createStackTraceMessage(exception));
	saveMessages(request, messages);
    }

    private ActionMessage createStackTraceMessage(Exception exception) {
	// StackTrace de la excepcion
	StringWriter stackTrace = new StringWriter();
	exception.printStackTrace(new PrintWriter(stackTrace));
	stackTrace.flush();
	// Mensaje asociado al stackTrace
	return new ActionMessage(ERROR_STACK_TRACE_PROPERTIE, new Object[] { stackTrace.toString() });

    }

    private ActionForward getActionForward(HttpServletRequest request,
	    ActionMapping mapping) {
	// Obtencion del parametro adicional si identifica en el action
	String reqCode = null;
	// Intentamos recuperar el valor del parametro definido
	if (mapping.getParameter() != null)
	    // Puede ser pasado como un request
	    if (request.getParameter(mapping.getParameter()) != null)
		reqCode = request.getParameter(mapping.getParameter());
	    // O como un atributo de request
	    else
		reqCode = (String) request.getAttribute(mapping.getParameter());
	// Si hay el parametro lo formateamos sacando la primera letra a
	// mayuscula
	String suffix = "";
	if (reqCode != null && reqCode.length() > 1)
	    suffix = reqCode.substring(0, 1).toUpperCase()
		    + reqCode.substring(1);
	// Buscamos el forward con el nombre calculado
	ActionForward forward = mapping.findForward("error" + suffix);
	// Si no lo encontramos localizamos el forward generico
	if (forward == null)
	    forward = mapping.findForward("error");
	// Si no lo encontramos buscamos el error generico
	if (forward == null)
	    forward = mapping.findForward("errorGenerico");
	return forward;
    }

    private void saveMessages(HttpServletRequest request,
	    ActionMessages messages) {
	// Una vez creamos los mensajes los salvamos en el request
	if (messages != null && !messages.isEmpty())
	    request.setAttribute(Globals.MESSAGE_KEY, messages);
	else
	    request.removeAttribute(Globals.MESSAGE_KEY);
    }

}
