package es.almeren.generalitat.common.web.displaytagexport;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Extiende ExcelView de displaytag para que los valores exportados no contengan entidades HTML.
 */
public class ExcelView extends org.displaytag.export.ExcelView {

	@Override
	protected String escapeColumnValue(Object value) {
		String res = "";
		if (value != null) {
			// Turns entities such as "&nbsp;" from the HTML decorators back into characters. Null
			// gives an empty cell without calling super.
			res = StringEscapeUtils.unescapeHtml(super.escapeColumnValue(value));
		}
		return res;
	}

}
