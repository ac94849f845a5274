package es.almeren.generalitat.common.hibernate.pagination;

import java.io.Serializable;
import java.util.List;

/**
 * Interfaz que define los métodos básicos de paginación
 * @see PageHibernate
 *
 * @param <DomainObject> tipo de dominio correspondiente a la página del resultado   
 */
public interface Page<DomainObject extends Serializable> {
	
	/**
     * Constante para indicar al {@link PaginationParams} que no hay límite definido.
     */
    public static final int LIMIT_NOT_DEFINED = -1;
	
	/**
	 * Devuelve el total de elementos (suma de todas las páginas).
	 *
	 * @return total
	 */
	public int getTotalCount();
	
	/**
	 * Devuelve el resultado de esta página.
	 *
	 * @return resultado
	 */
	public List<DomainObject> getResults();
}
