/*
 * Plain holder for paging input: start is the zero-based offset of the first row, limit the page
 * size, sort the property to order by, and dir the direction as "asc" or "desc".
 */
package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.hibernate.pagination.PaginationParams;

/** Parámetros de paginado, como los aporta el formulario de una aplicación. */
public class Paginacion implements PaginationParams {

	private String dir;
	private String sort;
	private int limit;
	private int start;

	public Paginacion(int start, int limit, String sort, String dir) {
		this.start = start;
		this.limit = limit;
		this.sort = sort;
		this.dir = dir;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getLimit() {
		return limit;
	}

	/**
	 * The pagination code may call this to replace an undefined limit with the configured one.
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
