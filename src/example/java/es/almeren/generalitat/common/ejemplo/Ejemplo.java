/*
 * Runs the library end to end the way an application would. It loads a Spring XML context, prints
 * the results of some utility calls, stores five entities through a Hibernate DAO and reads back
 * one sorted page, then calls the s@rcat manager. The context comes first because the DAO and the
 * manager are beans taken from it. It is closed in the finally block, so it is released even when
 * one of the steps throws.
 */
package es.almeren.generalitat.common.ejemplo;

import es.almeren.generalitat.common.hibernate.pagination.Page;
import es.almeren.generalitat.common.hibernate.pagination.PaginationParams;
import es.almeren.generalitat.common.util.Utilitats;
import es.almeren.generalitat.common.web.util.MonthUtility;
import es.almeren.generalitat.common.webservices.ManagerSarcat;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Ejemplo de uso de la librería: la configura con Spring XML como una aplicación y llama a
 * algunas de sus clases.
 */
public final class Ejemplo {

	private Ejemplo() {
	}

	/** Parámetros de paginado de la consulta: los de una tabla de la aplicación. */
	private static final class Paginacion implements PaginationParams {
		/**
		 * Sort and direction default to the titular property in ascending order, so the page comes
		 * back ordered by holder name unless a setter changes them.
		 */
		private String dir = "asc";
		private String sort = "titular";
		private int limit = Page.LIMIT_NOT_DEFINED;
		private int start;

		public String getDir() { return dir; }
		public void setDir(String dir) { this.dir = dir; }
		public String getSort() { return sort; }
		public void setSort(String sort) { this.sort = sort; }
		public int getLimit() { return limit; }
		public void setLimit(int limit) { this.limit = limit; }
		public int getStart() { return start; }
		public void setStart(int start) { this.start = start; }
	}

	public static void main(String[] args) {
		ClassPathXmlApplicationContext contexto = new ClassPathXmlApplicationContext("ejemplo-context.xml");
		try {
			for (String nif : new String[] { "12345678Z", "Y1234567X", "12345678A" }) {
				System.out.println("NIF " + nif + ": " + Utilitats.tipoDocumento(nif) + ", válido: "
						+ Utilitats.esNifNieValido(nif));
			}
			System.out.println("Mes 03: " + MonthUtility.getNombre("03"));

			ExpedienteDao dao = (ExpedienteDao) contexto.getBean("expedienteDao");
			for (String titular : new String[] { "Marta", "Jordi", "Anna", "Pere", "Laia" }) {
				dao.save(new Expediente(titular));
			}
			Paginacion paginacion = new Paginacion();
			// Start is an offset of 2, so the two first rows in titular order are skipped; the
			// printed text calls the first row of the page the 3.º. The limit keeps its
			// Page.LIMIT_NOT_DEFINED default.
			paginacion.setStart(2);
			Page<Expediente> pagina = dao.listar(paginacion);
			StringBuilder titulares = new StringBuilder();
			for (Expediente expediente : pagina.getResults()) {
				titulares.append(' ').append(expediente.getTitular());
			}
			System.out.println("Expedientes: " + dao.count() + "; página desde el 3.º, de " + paginacion.getLimit()
					+ ", por titular:" + titulares + " (total " + pagina.getTotalCount() + ")");

			ManagerSarcat sarcat = (ManagerSarcat) contexto.getBean("managerSarcat");
			String[] registro = sarcat.altaRegistroEntrada("Bar Sol, B12345678", "2");
			System.out.println("s@rcat: ping " + sarcat.ping() + ", registro de entrada " + registro[0] + " del "
					+ registro[1]);
		} finally {
			contexto.close();
		}
	}
}
