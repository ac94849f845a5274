/*
 * Fixes the generic DAO key type to Long and redeclares its delete, save, saveOrUpdate and update
 * operations.
 */
package es.almeren.generalitat.common.hibernate.dao;

import java.io.Serializable;

public interface DaoAuditable<AuditableDomain extends Serializable,Entity extends Serializable>
		extends DaoAbstract<AuditableDomain, Long> {

	public void delete(AuditableDomain auditableDomain);

	public Long save(AuditableDomain auditableDomain);

	public void saveOrUpdate(AuditableDomain auditableDomain);

	public void update(AuditableDomain auditableDomain);
}
