package es.almeren.generalitat.common.web.decorator;

import es.almeren.generalitat.common.web.util.HtmlFormatUtils;

import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.displaytag.decorator.TableDecorator;
import org.displaytag.model.TableModel;

/**
 * Decorador de tabla que tiene el contexto.
 * 
 */
@SuppressWarnings("rawtypes")
public class TableDecoratorContext extends TableDecorator {
	
	/**
	 * Propiedad contextPath.
	 */
	private String contextPath;
	
	/**
	 * Propiedad dateFormat.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Inicializa el decorator actualizando el contexPath del application para
	 * poder hacer el link a los js y css bien.
	 * 
	 * @param pageContext
	 * @param decorated
	 * @param tableModel
	 */
	@Override
	public void init(PageContext pageContext, Object decorated,
			TableModel tableModel) {
		// The parent must initialise first, because tableModel and getViewIndex depend on it. The
		// context path is then pushed into HtmlFormatUtils for each table so generated links point
		// inside the application.
		super.init(pageContext, decorated, tableModel);
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		contextPath = request.getContextPath();
		HtmlFormatUtils.modificarContexto(contextPath);
	}

	/**
	 * Obtenemos el SimpleDateFormat con el formato "dd/MM/yyyy"
	 * 
	 * @return dateFormat valor del atributo.
	 */
	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * @see org.displaytag.decorator.TableDecorator#addRowClass()
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public String addRowClass() {
		// getViewIndex is 0-based, so on a page of 10 rows only index 9 gets "lastRow". Other rows
		// keep the parent's class.
		if (tableModel.getRowListPage().size() == getViewIndex()+1) {
			return "lastRow";
		}
		return super.addRowClass();
	}

}
