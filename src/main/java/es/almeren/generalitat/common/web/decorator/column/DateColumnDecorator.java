package es.almeren.generalitat.common.web.decorator.column;

import java.util.Date;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.time.FastDateFormat;
import org.displaytag.exception.DecoratorException;
import org.displaytag.properties.MediaTypeEnum;

/**
 * Formats Date objects with the pattern dd/MM/yyyy HH:mm:ss
 */
public class DateColumnDecorator extends CommonColumnDecorator {

	/**
	 * Performs the dates formatting.
	 * 
	 * @see org.displaytag.decorator.DisplaytagColumnDecorator#decorate(java.lang.Object,
	 *      javax.servlet.jsp.PageContext,
	 *      org.displaytag.properties.MediaTypeEnum)
	 */

	private FastDateFormat dateFormatter = FastDateFormat
			.getInstance("dd/MM/yyyy HH:mm:ss");

	public Object decorate(Object columnValue, PageContext pageContext,
			MediaTypeEnum media) throws DecoratorException {
		// Null becomes the "&nbsp;" entity, not an empty string. Any other value must be a
		// java.util.Date, or the cast throws ClassCastException.
		return (columnValue == null) ? "&nbsp;" : (dateFormatter
				.format((Date) columnValue));
	}

	public FastDateFormat getDateFormatter() {
		return dateFormatter;
	}

}
