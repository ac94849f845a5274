package es.almeren.generalitat.common.hibernate.pagination;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Página de resultados de una consulta HQL. Se ejecuta como {@link HibernateCallback}: cuenta el
 * total de filas de la consulta y recupera las de la página pedida.
 *
 * @param <DomainObject> tipo de dominio de los resultados
 */
public class PageHibernate<DomainObject extends Serializable> implements Page<DomainObject>, HibernateCallback {

	private final String hql;
	private final PaginationParams paginationParams;
	private final Map<String, Object> params;

	private int totalCount;
	private List<DomainObject> results;

	public PageHibernate(String hql, PaginationParams paginationParams) {
		this(hql, paginationParams, null);
	}

	public PageHibernate(String hql, PaginationParams paginationParams, HashMap<String, Object> params) {
		this.hql = hql;
		this.paginationParams = paginationParams;
		this.params = params;
	}

	/**
	 * Cuenta las filas de la consulta y recupera las de la página, ordenadas por sort y dir si
	 * sort está definido.
	 *
	 * @param session sesión de Hibernate
	 * @return resultados de la página
	 */
	@SuppressWarnings("unchecked")
	public Object doInHibernate(Session session) {
		// El recuento se hace sin el "order by" de la consulta, que la base de datos no admite en él.
		String desdeFrom = hql.substring(hql.toLowerCase().indexOf("from"))
				.replaceFirst("(?is)\\sorder\\s+by\\s.*$", "");
		Query count = session.createQuery("select count(*) " + desdeFrom);
		setParameters(count);
		totalCount = ((Number) count.uniqueResult()).intValue();

		String consulta = hql;
		if (paginationParams.getSort() != null && paginationParams.getSort().length() > 0) {
			consulta += " order by " + paginationParams.getSort();
			if (paginationParams.getDir() != null) {
				consulta += " " + paginationParams.getDir();
			}
		}
		Query query = session.createQuery(consulta);
		setParameters(query);
		query.setFirstResult(paginationParams.getStart());
		query.setMaxResults(paginationParams.getLimit());
		results = query.list();
		return results;
	}

	private void setParameters(Query query) {
		if (params != null) {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				query.setParameter(param.getKey(), param.getValue());
			}
		}
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<DomainObject> getResults() {
		return results;
	}
}
