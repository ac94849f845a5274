/*
 * Implements the generic manager contract by forwarding each operation to the DAO a subclass
 * returns from getDao. The methods run in Spring transactions: get, getList and buscar are
 * read-only, and the writes are read-write.
 */
package es.almeren.generalitat.common.manager;

import es.almeren.generalitat.common.hibernate.dao.DaoAbstract;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public abstract class ManagerDomainAbstract<DomainObject extends Serializable, KeyType extends Serializable> extends ManagerAbstract implements
		IManagerDomainAbstract<DomainObject, KeyType> {

	/**
	 * Read-only, like getList and buscar, since these calls only query through the DAO.
	 */
	@Transactional(readOnly = true)
	public DomainObject get(KeyType id) {
		return getDao().get(id);
	}

	@Transactional(readOnly = true)
	public List<DomainObject> getList() {
		return getDao().getList();
	}

	/**
	 * Returns the key the DAO reports for the newly saved object.
	 */
	@Transactional(readOnly = false)
	public KeyType save(DomainObject o) {
		return getDao().save(o);
	}

	@Transactional(readOnly = false)
	public void saveOrUpdate(DomainObject o) {
		getDao().saveOrUpdate(o);
	}

	@Transactional(readOnly = false)
	public void update(DomainObject o) {
		getDao().update(o);
	}

	@Transactional(readOnly = false)
	public void delete(DomainObject o) {
		getDao().delete(o);
	}

	@Transactional(readOnly = false)
	public void deleteById(KeyType id) {
		getDao().deleteById(id);
	}

	@Transactional(readOnly = true)
	public List<DomainObject> buscar(final Map<String, String> campos) {
		return getDao().buscar(campos);
	}

	/**
	 * Subclasses supply the DAO here, and every operation above calls it again on each use.
	 */
	public abstract DaoAbstract<DomainObject, KeyType> getDao();

}
