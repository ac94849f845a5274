/*
 * Generic contract for managers of one Serializable domain type keyed by KeyType: basic
 * persistence operations, a search driven by a map of field names to values, and access to the
 * underlying DAO.
 */
package es.almeren.generalitat.common.manager;

import es.almeren.generalitat.common.hibernate.dao.DaoAbstract;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface IManagerDomainAbstract<DomainObject extends Serializable, KeyType extends Serializable> {

	public DomainObject get(final KeyType id);

	public List<DomainObject> getList();

	public KeyType save(final DomainObject o);

	public void saveOrUpdate(final DomainObject o);

	public void update(final DomainObject o);

	public void delete(final DomainObject o);

	public void deleteById(final KeyType id);

	public List<DomainObject> buscar(final Map<String, String> campos);

	public DaoAbstract<DomainObject, KeyType> getDao();

}
