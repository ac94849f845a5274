/*
 * Hibernate DAO that stamps audit fields on an entity before passing each write to the parent DAO.
 * save sets the creation pair, update sets the modification pair, and saveOrUpdate always sets the
 * modification pair. The user comes from SecurityUtil, or is BATCH_USER when no user is present.
 */
package es.almeren.generalitat.common.hibernate.dao;

import es.almeren.generalitat.common.hibernate.auditoria.AuditableDomain;
import es.almeren.generalitat.common.security.SecurityUtil;

import java.io.Serializable;
import java.sql.Timestamp;

public abstract class DaoAuditableAbstract<Entity extends AuditableDomain,keyType extends Serializable>
		extends DaoAbstractHibernate<AuditableDomain, Long> implements
		DaoAuditable<AuditableDomain,Long> {

	private static final String DEFAULT_USER = "BATCH_USER";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveOrUpdate(AuditableDomain auditableDomain) {
		// Both creation fields must be null; if fechaAlta is set but usuarioAlta is null, both are
		// left as they are.
		if (auditableDomain.getFechaAlta() == null
				&& auditableDomain.getUsuarioAlta() == null) {
			auditableDomain.setFechaAlta(getCurrentDate());
			auditableDomain.setUsuarioAlta(getCurrentUserName());
		}
		auditableDomain.setFechaModificacion(getCurrentDate());
		auditableDomain.setUsuarioModificacion(getCurrentUserName());
		super.saveOrUpdate(auditableDomain);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long save(AuditableDomain auditableDomain) {

		// Only the creation pair is set here; the modification fields keep whatever values the
		// caller gave them.
		auditableDomain.setFechaAlta(getCurrentDate());
		auditableDomain.setUsuarioAlta(getCurrentUserName());

		return super.save(auditableDomain);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(AuditableDomain auditableDomain) {

		auditableDomain.setFechaModificacion(getCurrentDate());
		auditableDomain.setUsuarioModificacion(getCurrentUserName());
		super.update(auditableDomain);
	}

	/**
	 * Obtiene el nombre del usuario actual, o el usuario por defecto si no hay
	 * ninguno.
	 */
	private String getCurrentUserName() {
		// The current user is looked up twice, and the username is read from the second lookup.
		if (SecurityUtil.getCurrentUser() != null) {
			return SecurityUtil.getCurrentUser().getUsername();
		} else {
			return DEFAULT_USER;
		}
	}

	/**
	 * Metodo que retorna la fecha actual.
	 */
	private Timestamp getCurrentDate() {
		// The current system time, in milliseconds.
		return new Timestamp(System.currentTimeMillis());
	}
}
