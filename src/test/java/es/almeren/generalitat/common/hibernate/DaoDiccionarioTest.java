/*
 * Tests dictionary lookups on Estado rows. setUp deletes the existing entries and inserts three
 * with mixed-case codes, so each test sees the same known set.
 */
package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.hibernate.dao.diccionarios.DaoDiccionario;
import es.almeren.generalitat.common.hibernate.dao.diccionarios.Diccionario;

import java.util.ArrayList;
import java.util.List;

/** Consultas de diccionarios por código y descripción. */
public class DaoDiccionarioTest extends PersistenciaAbstractTest {

	private DaoDiccionario daoDiccionario;

	@Override
	protected void setUp() {
		super.setUp();
		for (Object estado : daoDiccionario.getList(Estado.class)) {
			daoDiccionario.delete((Diccionario) estado);
		}
		daoDiccionario.save(new Estado("B", "Beta"));
		daoDiccionario.save(new Estado("a", "Alfa"));
		daoDiccionario.save(new Estado("C", "Gamma alfa"));
	}

	private static List<String> codigos(List<?> estados) {
		List<String> codigos = new ArrayList<String>();
		for (Object estado : estados) {
			codigos.add(((Estado) estado).getCodigo());
		}
		return codigos;
	}

	public void testOrdenaciones() {
		assertEquals("[a, B, C]", codigos(daoDiccionario.getList(Estado.class)).toString());
		// getList gives a, B, C, while getListOrderedByCodigo gives B, C, a, the order of a
		// case-sensitive sort of the codes.
		assertEquals("[B, C, a]", codigos(daoDiccionario.getListOrderedByCodigo(Estado.class)).toString());
	}

	public void testPorCodigoYDescripcion() {
		// A code lookup ignores case and gives null for an unknown code. The description search
		// finds alf in two rows whatever the case, and the call with 1 returns only one.
		assertEquals("Beta", ((Estado) daoDiccionario.getByCode(Estado.class, "b")).getDescripcion());
		assertNull(daoDiccionario.getByCode(Estado.class, "Z"));
		assertEquals(2, daoDiccionario.getByDescripcion(Estado.class, "alf").size());
		assertEquals(1, daoDiccionario.getByDescripcion(Estado.class, "ALF", 1).size());
	}
}
