package es.almeren.generalitat.common.hibernate.pagination;

import es.almeren.generalitat.common.properties.PropertyNames;
import es.almeren.generalitat.common.properties.PropertyUtil;

import java.io.Serializable;
import java.util.HashMap;

import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * Generadores de paginacion para consultas
 *
 * @param <DomainObject> (objeto de dominio)
 */
public class ManagerPagination<DomainObject extends Serializable> {
	/**
	 * Se ejecuta la consulta de hibernate parametrizable y paginacion de resultado.
	 *
	 * @param  template Template de Hibernate
	 * @param  queryString Querystring de la consulta
	 * @param  paginationParams parametros
	 * @param  params sort, start y limit
	 * @return listado de datos ordenados y maximo 'limit'
	 */
	public Page<DomainObject> getHibernatePage(HibernateTemplate template, final String queryString,
			PaginationParams paginationParams, HashMap<String, Object> params) {
		// LIMIT_NOT_DEFINED (-1) is replaced with the configured "paginado.limite". This changes
		// the caller's PaginationParams object, so the caller sees the new limit afterwards.
		if (paginationParams.getLimit() == Page.LIMIT_NOT_DEFINED) {
			paginationParams.setLimit(getLimitePaginado());
		}
		PageHibernate<DomainObject> page= 
			new PageHibernate<DomainObject>(queryString, paginationParams, params);
		// The page is passed as the callback. The list executeFind returns is ignored, and the
		// same page object is returned.
		template.executeFind(page);
		
		return page;
	}
	
	/**
	 * Se ejecuta la consulta de hibernate y paginacion de resultados.
	 *
	 * @param  template Template de Hibernate
	 * @param  queryString Querystring de la consulta
	 * @param  paginationParams parametros
	 * @return listado de datos ordenados y maximo 'limit'
	 */
	public Page<DomainObject> getHibernatePage(HibernateTemplate template, final String queryString,
			PaginationParams paginationParams) {
		if (paginationParams.getLimit() == Page.LIMIT_NOT_DEFINED) {
			paginationParams.setLimit(getLimitePaginado());
		}
		PageHibernate<DomainObject> page= 
			new PageHibernate<DomainObject>(queryString, paginationParams);
		template.executeFind(page);
		
		return page;
	}
	
	/**
	 * Devuelve el limite del paginado
	 *
	 * @return limite
	 */
	public static int getLimitePaginado() {
		// Read from configuration on every call. Nothing is cached here.
		return PropertyUtil.getPropertyAsInt(PropertyNames.LIMITE_PAGINADO);
	}
	
	/**
	 * Devuelve el limite del paginado para exportacion
	 *
	 * @return limitePaginadoExportacion
	 */
	public static int getLimitePaginadoExportacion() {
		return PropertyUtil.getPropertyAsInt(PropertyNames.LIMITE_PAGINADO_EXPORT);
	}
	
	/**
	 * Devuelve el limite de caracteres
	 *
	 * @return limite
	 */
	public static int getLimiteCaracteres() {
		return PropertyUtil.getPropertyAsInt(PropertyNames.LIMITE_CARACTERES);
	}
}
