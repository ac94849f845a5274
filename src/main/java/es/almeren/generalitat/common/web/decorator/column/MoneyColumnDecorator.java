/*
 * Renders money column values with grouping and exactly two decimals; null cells become an empty
 * string.
 */
package es.almeren.generalitat.common.web.decorator.column;

import java.text.DecimalFormat;

import javax.servlet.jsp.PageContext;

import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Formats money objects as current locale
 */
public class MoneyColumnDecorator extends CommonColumnDecorator
{
	/**
	 * Zero digits are kept, so 7 gives "7.00" and, with comma grouping, 1234.5 gives "1,234.50";
	 * symbols follow the default locale, not the request's.
	 */
	private DecimalFormat decimalFormatter = new DecimalFormat("#,##0.00");
    /**
     * Mostrar siempre numeros con 2 decimales.
     * 
     * @see org.displaytag.decorator.DisplaytagColumnDecorator#decorate(java.lang.Object, javax.servlet.jsp.PageContext,
     *      org.displaytag.properties.MediaTypeEnum)
     */
    public Object decorate(Object columnValue, PageContext pageContext, MediaTypeEnum media) throws DecoratorException
    {
    	// A value that is not a Number makes the format call throw IllegalArgumentException.
    	return (columnValue == null)? "" : (decimalFormatter.format(columnValue));
    }
}
