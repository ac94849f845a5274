package es.almeren.generalitat.common.web.decorator.column;

import java.text.DecimalFormat;

import javax.servlet.jsp.PageContext;

import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Mostrar columnas numericas con 1 decimal y el valor '%' al final.
 */
public class PorcentageColumnDecorator extends CommonColumnDecorator
{
	private DecimalFormat decimalFormatter = new DecimalFormat("#,##0.#");
	
    /**
     * Si no hay valor mostrar "" sino el valor seguido de '%'.
     * 
     * @see org.displaytag.decorator.DisplaytagColumnDecorator#decorate(java.lang.Object, javax.servlet.jsp.PageContext, org.displaytag.properties.MediaTypeEnum)
     */
    public Object decorate(Object columnValue, PageContext pageContext, MediaTypeEnum media) throws DecoratorException
    {
    	// The value is printed as it is, not multiplied by 100, and " %" is appended after
    	// formatting: 12.34 gives "12.3 %" and 0.5 gives "0.5 %".
    	return (columnValue == null)? "" : (decimalFormatter.format(columnValue)+" %");
    }
}
