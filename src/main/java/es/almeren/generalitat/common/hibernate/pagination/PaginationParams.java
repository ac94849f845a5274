package es.almeren.generalitat.common.hibernate.pagination;

/**
 * Interfaz que define los parametros para la paginacion de resultados
 * (cuadricula, tablas...)
 *
 */
public interface PaginationParams {

	/**
	 * Accessor para obtener la forma de oredenación del campo
	 * @return forma de ordenación
	 *
	 */
	String getDir();

	/**
	 * Mutator para definir la forma de oredenación del campo
	 *
	 */
	void setDir(String dir);

	/**
	 * Accessor para obtener el campo de oredenación del campo
	 * @return campo de ordenación
	 */
	String getSort();
	
	/**
	 * Mutator para definir el campo de oredenación del campo
	 *
	 */
	void setSort(String sort);

	/**
	 * Accessor para obtener el tamaño de la pagina del campo
	 * @return tamaño
	 *
	 */
	int getLimit();
	
	/**
	 * Mutator para definir el tamaño de la pagina del campo
	 *
	 */
	void setLimit(int limit);

	/**
	 * Accessor para obtener el inicio de los resultados del campo
	 * @return inicio
	 *
	 */
	int getStart();

	/**
	 * Mutator para definir el inicio de los resultados del campo
	 *
	 */
	void setStart(int start);

}
