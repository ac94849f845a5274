package es.almeren.generalitat.common.web.decorator.column;

import java.text.DecimalFormat;

import javax.servlet.jsp.PageContext;

import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Mostrar columnas numericas con separador de miles "," y separador decimales "."
 * con 2 decimales y al finalizar el valor mostrado " &euro;"
 */
public class EuroColumnDecorator extends CommonColumnDecorator
{
	/**
	 * Always two decimals with grouping, so 1234.5 gives "1,234.50" followed by the suffix text.
	 * Separator symbols come from the JVM default locale, not from this pattern.
	 */
	private DecimalFormat decimalFormatter = new DecimalFormat("#,##0.00 &euro';'");
	
    /**
     * Si no hay valor mostrar "" sino el valor asociado.
     * 
     * @see org.displaytag.decorator.DisplaytagColumnDecorator#decorate(java.lang.Object, javax.servlet.jsp.PageContext, org.displaytag.properties.MediaTypeEnum)
     */
    public Object decorate(Object columnValue, PageContext pageContext, MediaTypeEnum media) throws DecoratorException
    {
    	// A non-Number value makes format throw IllegalArgumentException.
    	return (columnValue == null)? "" : (decimalFormatter.format(columnValue));
    }
}
