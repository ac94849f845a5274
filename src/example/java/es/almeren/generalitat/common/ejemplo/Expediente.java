/*
 * Holds one expediente's holder name and an id that stays null until something assigns it; the
 * one-argument constructor sets only the holder.
 */
package es.almeren.generalitat.common.ejemplo;

import java.io.Serializable;

/** Entidad del ejemplo: un expediente con su titular. */
public class Expediente implements Serializable {

	private Long id;
	private String titular;

	public Expediente() {
	}

	public Expediente(String titular) {
		this.titular = titular;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitular() {
		return titular;
	}

	public void setTitular(String titular) {
		this.titular = titular;
	}
}
