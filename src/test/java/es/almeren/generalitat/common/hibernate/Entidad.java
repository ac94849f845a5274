package es.almeren.generalitat.common.hibernate;

import java.io.Serializable;
import java.util.Date;

/** Entidad de prueba con un texto, una fecha y un booleano (acceso por campo). */
public class Entidad implements Serializable {

	Long id;
	String nombre;
	Date fecha;
	Boolean activo;

	public Entidad() {
	}

	public Entidad(String nombre, Date fecha, Boolean activo) {
		this.nombre = nombre;
		this.fecha = fecha;
		this.activo = activo;
	}

	public String getNombre() {
		return nombre;
	}
}
