package es.almeren.generalitat.common.web.decorator.column;

import java.text.DecimalFormat;

import javax.servlet.jsp.PageContext;

import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Formats integer values with thousands separator and no decimals; empty cells show "".
 */
public class IntegerColumnDecorator extends CommonColumnDecorator
{
	/**
	 * Rounds to a whole number half-even: 2.5 gives "2", 3.5 gives "4", and 1234567 gives
	 * "1,234,567" with English separators.
	 */
	private DecimalFormat decimalFormatter = new DecimalFormat("#,##0");    
	
    /**
     * @see org.displaytag.decorator.DisplaytagColumnDecorator#decorate(java.lang.Object, javax.servlet.jsp.PageContext, org.displaytag.properties.MediaTypeEnum)
     */
    public Object decorate(Object columnValue, PageContext pageContext, MediaTypeEnum media) throws DecoratorException
    {
    	// A non-Number value makes format throw IllegalArgumentException.
    	return (columnValue == null)? "" : (decimalFormatter.format(columnValue));    	
    }
}
