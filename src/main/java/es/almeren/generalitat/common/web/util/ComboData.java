/*
 * A plain code and description pair for one option of a drop-down list; both values start null and
 * are set only through the setters.
 */
package es.almeren.generalitat.common.web.util;

import java.io.Serializable;

/**
 * Elemento de un combo: código y descripción.
 */
public class ComboData implements Serializable {

	private String codigo;
	private String descripcion;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
