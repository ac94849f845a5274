package es.almeren.generalitat.common.web.decorator.column;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Decorator para mostrar las columnas con el caracter de espacio en blanco
 * cuando no tenga valor.
 *
 */
public class StringColumnDecorator extends CommonColumnDecorator
{
    public Object decorate(Object columnValue, PageContext pageContext, MediaTypeEnum media) throws DecoratorException
    {
    	// Null yields "&nbsp;" for every media type, exports included.
    	if (columnValue == null) {
    		return "&nbsp;";
    	}
    	// Only HTML output is escaped; other media get the raw object unchanged.
    	if (MediaTypeEnum.HTML.equals(media)) {
    		return StringEscapeUtils.escapeHtml(columnValue.toString());
    	}
    	return columnValue;
    }
}
