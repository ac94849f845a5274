/*
 * Test dictionary entry with a code and a description; the id is set by neither constructor, so it
 * stays null until assigned outside this class.
 */
package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.hibernate.dao.diccionarios.Diccionario;

/** Diccionario de prueba. */
public class Estado implements Diccionario {

	Long id;
	String codigo;
	String descripcion;

	public Estado() {
	}

	public Estado(String codigo, String descripcion) {
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	public Long getId() {
		return id;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
