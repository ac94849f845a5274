/*
 * Checks the static helpers of Utilitats: date and number conversion with their null and bad-input
 * cases, date conversion from several threads at once, blank-text detection, NIF and NIE
 * validation, and document-type detection.
 */
package es.almeren.generalitat.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class UtilitatsTest {

	@Test
	public void conversionesDeFechas() {
		// Month 1 is February, so this is 29 February 2024, a leap day.
		Date fecha = new GregorianCalendar(2024, 1, 29, 13, 45, 10).getTime();
		assertEquals("29/02/2024 13:45:10", Utilitats.convertirDateAString(fecha, Utilitats.FORMAT_DD_MM_YYYY_HH_MM_SS));
		assertEquals(fecha, Utilitats.convertirStringADate("29/02/2024 13:45:10", Utilitats.FORMAT_DD_MM_YYYY_HH_MM_SS));
		// A null date formats as an empty string, and null or unparsable text gives null rather
		// than an exception.
		assertEquals("", Utilitats.convertirDateAString(null, Utilitats.FORMAT_DD_MM_YYYY));
		assertNull(Utilitats.convertirStringADate(null, Utilitats.FORMAT_DD_MM_YYYY));
		assertNull(Utilitats.convertirStringADate("no es fecha", Utilitats.FORMAT_DD_MM_YYYY));
	}

	@Test
	public void fechasDesdeVariosHilos() throws Exception {
		final boolean[] error = new boolean[1];
		Thread[] hilos = new Thread[4];
		for (int h = 0; h < hilos.length; h++) {
			// Each of the 4 threads uses its own date, 01/03/2024 to 04/03/2024, so output mixed
			// up between threads shows as a mismatch.
			final String texto = "0" + (h + 1) + "/03/2024 10:00:00";
			hilos[h] = new Thread(() -> {
				for (int i = 0; i < 2000; i++) {
					Date fecha = Utilitats.convertirStringADate(texto, Utilitats.FORMAT_DD_MM_YYYY_HH_MM_SS);
					// Each round trip must give back the exact text; any difference sets the
					// shared flag.
					error[0] |= !texto.equals(Utilitats.convertirDateAString(fecha, Utilitats.FORMAT_DD_MM_YYYY_HH_MM_SS));
				}
			});
			hilos[h].start();
		}
		// Joining every thread before reading the flag makes their writes visible here.
		for (Thread hilo : hilos) {
			hilo.join();
		}
		assertFalse(error[0]);
	}

	@Test
	public void conversionesDeNumeros() throws Exception {
		String texto = Utilitats.convertirFloatToString(1234.5f, Utilitats.FORMAT_MONETARI_ES);
		assertEquals(1234.5f, Utilitats.convertirStringToFloat(texto, Utilitats.FORMAT_MONETARI_ES), 0.001f);
		// Dot for thousands and comma for decimals: 40812.53 becomes "40.812,53", and the ES
		// format parses the same text back.
		assertEquals("40.812,53", Utilitats.convertirFloatToString(40812.53f, Utilitats.FORMAT_MONETARI_CA));
		assertEquals(40812.53f, Utilitats.convertirStringToFloat("40.812,53", Utilitats.FORMAT_MONETARI_ES), 0.001f);
		// A null amount is expected to format the same as 0.
		assertEquals(Utilitats.convertirFloatToString(0f, Utilitats.FORMAT_MONETARI_ES),
				Utilitats.convertirFloatToString(null, Utilitats.FORMAT_MONETARI_ES));
	}

	@Test
	public void isEmpty() {
		assertTrue(Utilitats.isEmpty(null));
		// Text of only spaces counts as empty; surrounding spaces around a character do not.
		assertTrue(Utilitats.isEmpty("   "));
		assertFalse(Utilitats.isEmpty(" a "));
	}

	@Test
	public void nifYNie() {
		// A lowercase check letter is accepted, and the NIE forms with prefix X, Y or Z pass,
		// including "X01234567L" with 8 digits.
		assertTrue(Utilitats.esNifNieValido("12345678z"));
		assertTrue(Utilitats.esNifNieValido("X01234567L"));
		assertTrue(Utilitats.esNifNieValido("X1234567L"));
		assertTrue(Utilitats.esNifNieValido("Y1234567X"));
		assertTrue(Utilitats.esNifNieValido("Z1234567R"));
		// The same digits with a different check letter are rejected.
		assertFalse(Utilitats.esNifNieValido("12345678A"));
		assertFalse(Utilitats.esNifNieValido("Y1234567A"));
		assertFalse(Utilitats.esNifNieValido("AB123456"));
		assertFalse(Utilitats.esNifNieValido(null));
	}

	@Test
	public void tipoDocumento() {
		assertEquals("NIF", Utilitats.tipoDocumento("12345678Z"));
		assertEquals("NIE", Utilitats.tipoDocumento("X1234567L"));
		// The NIE type is detected in lowercase too.
		assertEquals("NIE", Utilitats.tipoDocumento("y1234567x"));
		assertEquals("NIE", Utilitats.tipoDocumento("Z1234567R"));
		// Anything that is neither a valid NIF nor a valid NIE, a wrong check letter included, is
		// reported as "Pasaporte"; null gives an empty string.
		assertEquals("Pasaporte", Utilitats.tipoDocumento("12345678A"));
		assertEquals("Pasaporte", Utilitats.tipoDocumento("AB123456"));
		assertEquals("", Utilitats.tipoDocumento(null));
	}
}
