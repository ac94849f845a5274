/*
 * Checks that ExcelView turns HTML entities back into characters, with nbsp becoming U+00A0,
 * quotes the result and maps null to empty text.
 */
package es.almeren.generalitat.common.web.displaytagexport;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExcelViewTest {

	@Test
	public void exportaSinEntidadesHtml() {
		ExcelView vista = new ExcelView();
		assertEquals("\"Tom & Jerry\u00a0s.l.\"", vista.escapeColumnValue("Tom &amp; Jerry&nbsp;s.l."));
		assertEquals("", vista.escapeColumnValue(null));
	}
}
