package es.almeren.generalitat.common.hibernate.dao.diccionarios;

import java.io.Serializable;

/**
 * Interfaz que han de implementar a nivel de dominio para 
 * clases que contengan tablas maestras 
 * (Estados, tipos, diccionarios de datos, etc) 
 * 
 *
 */
public interface Diccionario extends Serializable {
	/**
	 * @return Id de la clase
	 */
	public Long getId();
	
	/**
	 * @return Código de la clase
	 */
	public String getCodigo();
	
	/**
	 * @return Descripción de la clase
	 */
	public String getDescripcion();
}
