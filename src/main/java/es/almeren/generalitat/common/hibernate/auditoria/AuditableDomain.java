/*
 * Base for audited entities: four mutable fields record when and by whom a row was created and
 * last changed. The class only stores them. In the auditable DAO tests they get filled on save and
 * update, with the authenticated user name or BATCH_USER when nobody is logged in.
 */
package es.almeren.generalitat.common.hibernate.auditoria;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Clase base de las entidades auditadas: fecha y usuario de alta y de la última modificación.
 */
public abstract class AuditableDomain implements Serializable {

	private Timestamp fechaAlta;
	private String usuarioAlta;
	private Timestamp fechaModificacion;
	private String usuarioModificacion;

	public Timestamp getFechaAlta() {
		return fechaAlta;
	}

	public void setFechaAlta(Timestamp fechaAlta) {
		this.fechaAlta = fechaAlta;
	}

	public String getUsuarioAlta() {
		return usuarioAlta;
	}

	public void setUsuarioAlta(String usuarioAlta) {
		this.usuarioAlta = usuarioAlta;
	}

	public Timestamp getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Timestamp fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

	public String getUsuarioModificacion() {
		return usuarioModificacion;
	}

	public void setUsuarioModificacion(String usuarioModificacion) {
		this.usuarioModificacion = usuarioModificacion;
	}
}
