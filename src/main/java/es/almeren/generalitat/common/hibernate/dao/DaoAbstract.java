package es.almeren.generalitat.common.hibernate.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Interfaz que define el comportamiento básico que ha de tener un Dao.
 * 
 * @param <DomainObject>
 *            clase de la entidad a operar.
 */

public interface DaoAbstract<DomainObject extends Serializable, KeyType extends Serializable> {

	/**
	 * Metodo que se encarga de recuperar un objeto DomainObject.
	 * 
	 * @param id
	 * @return
	 */
	DomainObject get(KeyType id);

	/**
	 * Metodo que se encarga de recuperar un objeto DomainObject.
	 * 
	 * @param id
	 */
	DomainObject load(KeyType id);

	/**
	 * Metodo que se encarga modificar un objeto DomainObject.
	 * 
	 * @param t
	 */
	void update(DomainObject t);

	/**
	 * Metodo que se encarga de insertar un objeto DomainObject.
	 * 
	 * @param t
	 */
	KeyType save(DomainObject t);

	/**
	 * Metodo que se encarga de borrar un objeto DomainObject.
	 * 
	 * @param t
	 */
	void delete(DomainObject t);

	void deleteById(KeyType id);

	List<DomainObject> getList();

	void deleteAll();

	int count();

	void saveOrUpdate(DomainObject t);
	
	List<DomainObject> buscar(Map<String, String> campos);

	/**
	 * Actualiza sin borrar las colecciones.
	 * 
	 * @param entity
	 */
	void merge(DomainObject entity);

}
