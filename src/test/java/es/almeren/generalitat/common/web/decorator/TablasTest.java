/*
 * Checks the Displaytag rendering helpers: the row decorator that marks the last row, the
 * HtmlFormatUtils link and text builders, each column decorator's output for numbers, dates,
 * strings and nulls, and the PDF stream holder. Each test builds its own mock request and values.
 * The column test changes the JVM default locale to US, which fixes the grouping and decimal
 * separators.
 */
package es.almeren.generalitat.common.web.decorator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import es.almeren.generalitat.common.io.PdfStreamInfo;
import es.almeren.generalitat.common.web.decorator.column.DateColumnDecorator;
import es.almeren.generalitat.common.web.decorator.column.DecimalColumnDecorator;
import es.almeren.generalitat.common.web.decorator.column.EuroColumnDecorator;
import es.almeren.generalitat.common.web.decorator.column.IntegerColumnDecorator;
import es.almeren.generalitat.common.web.decorator.column.MoneyColumnDecorator;
import es.almeren.generalitat.common.web.decorator.column.PorcentageColumnDecorator;
import es.almeren.generalitat.common.web.decorator.column.StringColumnDecorator;
import es.almeren.generalitat.common.web.util.HtmlFormatUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.displaytag.decorator.DisplaytagColumnDecorator;
import org.displaytag.model.Row;
import org.displaytag.model.TableModel;
import org.displaytag.properties.MediaTypeEnum;
import org.displaytag.properties.TableProperties;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class TablasTest {

	@Test
	public void decoradorDeTablaConContextoYUltimaFila() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The expected link and image URLs below carry this /app context path.
		request.setContextPath("/app");
		MockPageContext pagina = new MockPageContext(new MockServletContext(), request);
		TableModel modelo = new TableModel(TableProperties.getInstance(request), "html", pagina);
		List<Row> filas = new ArrayList<Row>();
		// Three rows with indices 0 to 2; the decorator gets the full list so it can tell which
		// row is last.
		for (int i = 0; i < 3; i++) {
			filas.add(new Row("fila" + i, i));
		}
		modelo.setRowListPage(filas);
		TableDecoratorContext decorador = new TableDecoratorContext();
		decorador.init(pagina, filas, modelo);
		// Index 1 of 3 is not last, so no CSS class is returned; index 2 gets lastRow.
		decorador.initRow("fila1", 1, 1);
		assertNull(decorador.addRowClass());
		decorador.initRow("fila2", 2, 2);
		assertEquals("lastRow", decorador.addRowClass());

		// The two-argument form prefixes the href with the context path; the four-argument form
		// leaves the href relative, prefixes only the image src and appends the text after the
		// anchor.
		assertEquals("<a href='/app/alta.do'>Alta</a>", HtmlFormatUtils.drawHRef("alta.do", "Alta").toString());
		assertEquals("<a href='ver.do' style='text-decoration: none;'><img src='/app/img/ver.png' alt='Ver'/></a>ver",
				HtmlFormatUtils.drawHRef("ver.do", "img/ver.png", "ver", "Ver").toString());
		// Title and text are both HTML-escaped, and the title gets a trailing colon.
		assertEquals("<strong>A &amp; B:</strong><p>x &lt; y</p>", HtmlFormatUtils.drawLine("A & B", "x < y").toString());
		// Pads 42 with leading zeros to five digits.
		assertEquals("00042", HtmlFormatUtils.extendNumber(42L, 5));
	}

	/**
	 * Decorates a value for HTML output with no page context.
	 */
	private static Object decorar(DisplaytagColumnDecorator decorador, Object valor) throws Exception {
		return decorador.decorate(valor, null, MediaTypeEnum.HTML);
	}

	@Test
	public void decoradoresDeColumna() throws Exception {
		// Sets the default locale for the whole JVM, not only for this test.
		Locale.setDefault(Locale.US);
		// GregorianCalendar months start at 0, so month 1 is February, and the expected 01/02/2024
		// puts the day before the month.
		assertEquals("01/02/2024 10:30:00",
				decorar(new DateColumnDecorator(), new GregorianCalendar(2024, 1, 1, 10, 30).getTime()));
		// 1234.56 keeps one decimal, rounded to 1,234.6; the integer decorator rounds 1234567.8 up
		// to 1,234,568; euro and money use two decimals, percentage one.
		assertEquals("1,234.6", decorar(new DecimalColumnDecorator(), 1234.56));
		assertEquals("1,234.50 &euro;", decorar(new EuroColumnDecorator(), 1234.5));
		assertEquals("1,234,568", decorar(new IntegerColumnDecorator(), 1234567.8));
		assertEquals("5.00", decorar(new MoneyColumnDecorator(), 5));
		assertEquals("12.3 %", decorar(new PorcentageColumnDecorator(), 12.34));
		assertEquals("&lt;b&gt;", decorar(new StringColumnDecorator(), "<b>"));
		// Escaping applies only to HTML; Excel output keeps the raw markup.
		assertEquals("<b>", new StringColumnDecorator().decorate("<b>", null, MediaTypeEnum.EXCEL));
		// Null becomes a non-breaking space entity for dates and strings, but an empty string for
		// the numeric decorators.
		for (DisplaytagColumnDecorator decorador : Arrays.asList(new DateColumnDecorator(), new StringColumnDecorator())) {
			assertEquals("&nbsp;", decorar(decorador, null));
		}
		for (DisplaytagColumnDecorator decorador : Arrays.asList(new DecimalColumnDecorator(), new EuroColumnDecorator(),
				new IntegerColumnDecorator(), new MoneyColumnDecorator(), new PorcentageColumnDecorator())) {
			assertEquals("", decorar(decorador, null));
		}
	}

	@Test
	public void pdfParaDownloadAction() throws Exception {
		InputStream pdf = new ByteArrayInputStream(new byte[] { 1 });
		// The holder returns the very stream it was given and reports the PDF content type.
		PdfStreamInfo info = new PdfStreamInfo(pdf);
		assertEquals("application/pdf", info.getContentType());
		assertSame(pdf, info.getInputStream());
	}
}
