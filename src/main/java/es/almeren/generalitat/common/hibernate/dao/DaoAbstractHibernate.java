package es.almeren.generalitat.common.hibernate.dao;

import es.almeren.generalitat.common.hibernate.pagination.ManagerPagination;
import es.almeren.generalitat.common.hibernate.pagination.Page;
import es.almeren.generalitat.common.hibernate.pagination.PaginationParams;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.gencat.ctti.canigo.services.persistence.exception.PersistenceServiceException;
import net.gencat.ctti.canigo.services.validation.exception.ValidationServiceException;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Dao Abstracto que proporciona diversos métodos referidos a una entidad
 * mapeada con Hibernate.
 * 
 * @param <DomainObject> clase de la entidad a operar.
 */
public abstract class DaoAbstractHibernate<DomainObject extends Serializable, KeyType extends Serializable>
		extends HibernateDaoSupport {

	private Class<DomainObject> domainClass = getDomainClass();

	private ManagerPagination<DomainObject> managerPagination;

	/**
	 * Utilitario que obtiene la clase de la entidad a partir de un objeto Java
	 * Reflection.
	 */
	protected Class<DomainObject> getDomainClass() {
		Object type = getClass().getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			return (Class<DomainObject>) ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		return (Class<DomainObject>) type.getClass();
	}

	/**
	 * Obtiene el objeto de la entidad a partir de su identificador.
	 * 
	 * @param id Identificador del objeto.
	 * @return Objeto.
	 */
	public DomainObject get(KeyType id) {
		return (DomainObject) getHibernateTemplate().get(domainClass, id);
	}

	/**
	 * Metodo de Hibernate para obtener una lista con el contenido completo de la
	 * entidad/tabla.
	 */
	@SuppressWarnings("unchecked")
	public List<DomainObject> getList() {
		return getSession().createQuery("from " + domainClass.getName()).list();
	}

	/**
	 * Guarda o actualiza el objeto.
	 * 
	 * @param t Objeto a guardar.
	 */
	public void saveOrUpdate(DomainObject t) {
		getHibernateTemplate().saveOrUpdate(t);
	}

	/**
	 * Metodo que se encarga de insertar un objeto DomainObject.
	 * 
	 * @param t objeto a insertar.
	 */
	public KeyType save(DomainObject t) {
		return (KeyType) getHibernateTemplate().save(t);
	}

	/**
	 * Metodo que se encarga de borrar un objeto of DomainObject.
	 * 
	 * @param object objeto a eliminar.
	 */
	public void delete(DomainObject object) {
		getHibernateTemplate().delete(object);
	}

	/**
	 * Obtiene el objeto a partir de su identificador, y lo borra.
	 * 
	 * @param id ID del objeto.
	 */
	public void deleteById(KeyType id) {
		DomainObject object = get(id);
		delete(object);
	}

	/**
	 * Metodo que se encarga de recuperar un objeto DomainObject.
	 * 
	 * @param id Identificador del objeto a recuperar.
	 */
	public DomainObject load(KeyType id) {
		return (DomainObject) getHibernateTemplate().load(domainClass, id);
	}

	/**
	 * Metodo que se encarga modificar un objeto DomainObject.
	 * 
	 * @param t Objeto a modificar.
	 */
	public void update(DomainObject t) {
		getHibernateTemplate().update(t);
	}

	/**
	 * Retorna entidades de persistecnaia, soportando posibilidad de cargarlas en
	 * cache.
	 * 
	 * @param cacheable
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<DomainObject> getList(boolean cacheable) {
		return getSession().createQuery("from " + domainClass.getName()).setCacheable(cacheable).list();
	}

	/**
	 * Se encarga de eliminar todos los elementos de la tabla.
	 */
	public void deleteAll() {
		getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session) {
				String hqlDelete = "delete " + domainClass.getName();

				session.createQuery(hqlDelete).executeUpdate();
				return null;
			}
		});
	}

	/**
	 * Cuenta el numero de registros de una entidad.
	 * 
	 * @return Numero de filas.
	 */
	public int count() {
		List<Number> list = getHibernateTemplate().find("select count(*) from " + domainClass.getName() + " x");
		return list.get(0).intValue();
	}

	/**
	 * M\u00E9todo q se encarga de realizar la paginaci\u00F3n a partir de una consulta y
	 * un objeto PaginationParams.
	 * 
	 * @param query
	 * @param dto
	 * @param params
	 * @return
	 */
	protected Page<DomainObject> getHibernatePage(final String query, final PaginationParams dto,
			final HashMap<String, Object> params) {
		return managerPagination.getHibernatePage(getHibernateTemplate(), query, dto, params);
	}

	/**
	 * 
	 * @param managerPagination
	 */
	public void setPaginationManager(ManagerPagination<DomainObject> managerPagination) {
		this.managerPagination = managerPagination;
	}

	/**
	 * Ejecuta una consulta HQL con los parametros indicados.
	 * 
	 * @param hql
	 * @param params
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected List<DomainObject> find(final String hql, final Map<String, Object> params) {
		return getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(hql);
				setParameters(query, params);
				return query.list();
			}
		});
	}

	/**
	 * Ejecuta una consulta HQL que devuelve un unico resultado.
	 * 
	 * @param hql
	 * @param params
	 * @return
	 */
	protected DomainObject findUnique(final String hql, final Map<String, Object> params) {
		return this.findUnique(hql, params, false);
	}

	/**
	 * Ejecuta una consulta HQL que devuelve un unico resultado; si force es
	 * true, se limita la consulta a un resultado.
	 */
	protected DomainObject findUnique(final String hql, final Map<String, Object> params, final boolean force) {
		return (DomainObject) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(hql);
				setParameters(query, params);
				if (force) {
					query.setMaxResults(1);
				}
				return query.uniqueResult();
			}
		});
	}

	/**
	 * Ejecuta una consulta HQL limitando el numero de resultados.
	 */
	@SuppressWarnings("unchecked")
	protected List<DomainObject> find(final String hql, final Map<String, Object> params, final int maxResults) {
		return getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(hql);
				setParameters(query, params);
				query = query.setMaxResults(maxResults);
				return query.list();
			}
		});
	}

	/**
	 * Fills the parameters of an HQL sentence.
	 * 
	 * @param query {@link Query} to fill.
	 * @param parameters map of parameters.
	 */
	protected void setParameters(Query query, Map<String, Object> parameters) {
		if (parameters == null) {
			return;
		}
		for (String key : parameters.keySet()) {
			Object param = parameters.get(key);
			query.setParameter(key, param);
		}
	}

	/**
	 * Metodo que transfrorma una String a java.util.Date
	 * 
	 * @param text Texto que representa la fecha en el formato dd/MM/yyyy
	 * @return Fecha tratada
	 */
	protected Date parseFecha(String text) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		try {
			return sdf.parse(text);
		} catch (ParseException e) {
			throw new ValidationServiceException("Fecha invalida: " + text);
		}
	}

	/**
	 * buscador dinamico partiendo de un map<campo,valor>
	 * @param campos map con campo,valor
	 * @return
	 */
	public List<DomainObject> buscar(Map<String, String> campos) {
		StringBuffer query = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		String className = getDomainClass().getName().replace(domainClass.getPackage().getName() + ".", "");

		query.append("from " + className + " obj where 1=1 ");

		for (String campo : campos.keySet()) {

			String value = campos.get(campo);
			Object param;

			//Obtenemos el Field a partir de su nombre.
			Field field;
			try {
				field = getDomainClass().getDeclaredField(campo);
			} catch (Exception e) {
				throw new PersistenceServiceException(
						"No se puede obtener el campo " + campo + "del elemento " + domainClass.getName());
			}
			//En base al tipo del campo, se realiza el parse correspondiente y se añade a la query.
			if (field.getType().equals(Date.class)) {
				param = this.parseFecha(value);
				query.append(" and trunc(obj." + campo + ") = trunc(:param" + campo + ")");
			} else if (field.getType().equals(Boolean.class) || field.getType().equals(boolean.class)) {
				param = Boolean.parseBoolean(value);
				query.append(" and obj." + campo + " = :param" + campo + "");
			} else {
				param = value;
				query.append(" and obj." + campo + " = :param" + campo + "");
			}

			params.put("param" + campo, param);
		}
		return this.find(query.toString(), params);
	}

	/**
	 * Actualiza sin borrar las colecciones.
	 * 
	 * @param entity
	 */
	public void merge(DomainObject entity) {
		getHibernateTemplate().merge(entity);
	}
}
