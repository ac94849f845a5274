/*
 * Checks message lookup with and without arguments, the per-thread locale, the month lists built
 * from translated names, and the HTML fragments whose labels come from message keys.
 */
package es.almeren.generalitat.common.i18n;

import static org.junit.Assert.assertEquals;

import es.almeren.generalitat.common.web.util.ComboData;
import es.almeren.generalitat.common.web.util.HtmlUtils;
import es.almeren.generalitat.common.web.util.MonthUtility;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class I18nUtilTest {

	@Before
	public void contexto() {
		// Reloads the i18n context before every test.
		new ClassPathXmlApplicationContext("i18n-context.xml");
	}

	@Test
	public void mensajesConYSinParametrosEIdioma() throws Exception {
		assertEquals("Enero", I18nUtil.getMessage("mes.enero"));
		assertEquals("No se puede leer el archivo datos.xml",
				I18nUtil.getMessage("exception.managerEform.archivo", new Object[] { "datos.xml" }));
		// A key with no text is expected to come back unchanged.
		assertEquals("clave.sin.texto", I18nUtil.getMessage("clave.sin.texto"));
		// A locale set on another thread must not change this thread's messages, so the lookup
		// below still gives Spanish.
		Thread otroUsuario = new Thread(() -> I18nUtil.setLocale(new Locale("ca", "ES")));
		otroUsuario.start();
		otroUsuario.join();
		assertEquals("Enero", I18nUtil.getMessage("mes.enero"));
		I18nUtil.setLocale(new Locale("ca", "ES"));
		assertEquals("Gener", I18nUtil.getMessage("mes.enero"));
		// Under the Catalan locale mes.febrero is still expected in Spanish, so a key without a
		// Catalan text falls back to the default messages.
		assertEquals("Febrero", I18nUtil.getMessage("mes.febrero"));
	}

	@Test
	public void meses() {
		assertEquals("Diciembre", MonthUtility.getNombre("12"));
		// Month 13 is out of range and is expected to give the "Seleccione" placeholder.
		assertEquals("Seleccione", MonthUtility.getNombre("13"));
		List<ComboData> meses = MonthUtility.getMeses();
		// The default list has the 12 months plus the placeholder entry with code "00" at the
		// front.
		assertEquals(13, meses.size());
		assertEquals("00", meses.get(0).getCodigo());
		assertEquals("Seleccione", meses.get(0).getDescripcion());
		List<ComboData> sinSeleccione = MonthUtility.getMeses(false);
		assertEquals(12, sinSeleccione.size());
		// Codes are two-digit and zero-padded, so index 2 is "03", March.
		assertEquals("03", sinSeleccione.get(2).getCodigo());
		assertEquals("Marzo", sinSeleccione.get(2).getDescripcion());
	}

	@Test
	public void marcadoHtmlConEtiquetasTraducidas() {
		// The key is translated for the bold label, followed by ": ", the value and a line break.
		assertEquals("<strong>Enero: </strong>31<br />", HtmlUtils.crearLinea("mes.enero", "31").toString());
		// The & in the label is expected as &amp; in the output.
		assertEquals("<strong>A &amp; B: </strong>x<br />", HtmlUtils.crearLinea("A & B", "x", false).toString());
		assertEquals("<a href='/alta'>Mayo</a>", HtmlUtils.crearLink("/alta", "mes.mayo").toString());
		assertEquals("<a href='/v'><img src='ojo.png' alt='Junio' title='Junio'/></a>",
				HtmlUtils.crearLinkConIcono("/v", "ojo.png", "mes.junio").toString());
		assertEquals("<span class='helpClose'><img src='i.png' class='uihelp' title='Julio' alt='Julio' />"
				+ "<span class='tooltip information'>ayuda</span></span>",
				HtmlUtils.crearTooltip("i.png", "ayuda", "mes.julio").toString());
		// Unlike the other builders, crearListaAcciones is compared without toString, so it must
		// return a String.
		assertEquals("<ul class='actions'><li>a</li></ul>",
				HtmlUtils.crearListaAcciones(HtmlUtils.crearListItem("a")));
	}
}
