/*
 * Calls the stored procedure TRANSFORMAR through DaoProcedure with one input of each JDBC type and
 * a matching list of Types codes for the outputs, and checks each output against its transformed
 * input; a second test expects an unknown procedure name to surface as
 * PersistenceServiceException.
 */
package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.hibernate.procedure.DaoProcedure;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.sql.DataSource;

import net.gencat.ctti.canigo.services.persistence.exception.PersistenceServiceException;

/** Procedimientos almacenados con parámetros de entrada y de salida de cada tipo. */
public class DaoProcedureTest extends PersistenciaAbstractTest {

	private DaoProcedure daoProcedure;
	private DataSource dataSource;

	public void testParametrosDeEntradaYSalida() {
		executeScript(dataSource, "procedimiento");
		// Months are zero-based in GregorianCalendar, so this is 28 February 2024; 2024 is a leap
		// year, so the expected next day is 29 February.
		Date dia = new GregorianCalendar(2024, 1, 28).getTime();
		// Arrays.asList gives a fixed-size list that still allows set, which the second call
		// relies on.
		List<Object> entrada = Arrays.<Object> asList(Integer.valueOf(1), Long.valueOf(20000000000L), "abc", dia,
				new BigDecimal("1.50"));
		List<Integer> salida = Arrays.asList(Types.INTEGER, Types.BIGINT, Types.VARCHAR, Types.DATE, Types.DECIMAL);

		List<Object> resultado = daoProcedure.invokeProcedure("TRANSFORMAR", entrada, salida);

		assertEquals(Integer.valueOf(2), resultado.get(0));
		assertEquals(Long.valueOf(40000000000L), resultado.get(1));
		assertEquals("ABC", resultado.get(2));
		assertEquals(new GregorianCalendar(2024, 1, 29).getTime(), resultado.get(3));
		// compareTo ignores scale where BigDecimal.equals does not, so 1.50 in must give a value
		// numerically equal to 15.
		assertEquals(0, new BigDecimal("15").compareTo((BigDecimal) resultado.get(4)));

		// A null date input must give a null date output, while the decimal output is still
		// computed.
		entrada.set(3, null);
		resultado = daoProcedure.invokeProcedure("TRANSFORMAR", entrada, salida);
		assertNull(resultado.get(3));
		assertEquals(0, new BigDecimal("15").compareTo((BigDecimal) resultado.get(4)));
	}

	public void testProcedimientoInexistente() {
		try {
			daoProcedure.invokeProcedure("NO_EXISTE", null, null);
			fail();
		} catch (PersistenceServiceException e) {
			assertEquals("Error al ejecutar el procedure", e.getMessage());
		}
	}
}
