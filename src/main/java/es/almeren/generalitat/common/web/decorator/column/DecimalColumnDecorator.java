/*
 * Turns numeric column values into grouped text with at most one fraction digit for displaytag
 * tables; null cells become an empty string.
 */
package es.almeren.generalitat.common.web.decorator.column;

import java.text.DecimalFormat;

import javax.servlet.jsp.PageContext;

import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Formats Decimal objects 
 */
public class DecimalColumnDecorator extends CommonColumnDecorator
{
	/**
	 * Symbols follow the default locale; with comma grouping, 1234.56 gives "1,234.6" and 5 gives
	 * "5".
	 */
	private DecimalFormat decimalFormatter = new DecimalFormat("#,##0.#");

    /**
     * Formats Decimal objects 
     * 
     * @see org.displaytag.decorator.DisplaytagColumnDecorator#decorate(java.lang.Object, javax.servlet.jsp.PageContext,
     *      org.displaytag.properties.MediaTypeEnum)
     */
    public Object decorate(Object columnValue, PageContext pageContext, MediaTypeEnum media) throws DecoratorException
    {
    	// A value that is not a Number makes DecimalFormat throw IllegalArgumentException.
    	return (columnValue == null)? "" : (decimalFormatter.format(columnValue));
    }
}
