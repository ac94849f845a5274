package es.almeren.generalitat.common.hibernate.dao.diccionarios;

import es.almeren.generalitat.common.hibernate.dao.DaoAbstractHibernate;

import java.util.HashMap;
import java.util.List;

/**
 * Clase Dao para entidades que implementan Diccionario.
 * 
 *
 */
public class DaoDiccionario extends 
	DaoAbstractHibernate<Diccionario,Long>{
	
	/**
     * Devuelve todos los elementos de una clase, ordenador por descripción
     * usando cache y sin paginado.
     * @param domainClass Clase de objetos a recuperar
     * @return listado con todas los elementos ordenador por descripción
     */
    public List getList(Class domainClass) {
        // The entity is named by its fully qualified class name, and the query is cacheable, so
        // repeated calls for the same class can be served from Hibernate's query cache.
        return getSession().createQuery("from " + domainClass.getName() + 
        		" order by descripcion").setCacheable(true).list();
    }
    
    /**
     * Devuelve todos los elementos de una clase, ordenador por código
     * usando cache y sin paginado.
     * @param domainClass Clase de objetos a recuperar
     * @return listado con todas los elementos ordenador por código
     */
    public List getListOrderedByCodigo(Class domainClass) {
        return getSession().createQuery("from " + domainClass.getName() + 
        		" order by codigo").setCacheable(true).list();
    }

    /**
     * Devuelve el elemento de una clase por el código.
     * @param domainClass Clase de objetos a recuperar
     * @return objeto con el código indicado
     */
	public Object getByCode(Class domainClass, String codigo) {
		// Strips the package prefix to leave the simple entity name; for example "a.b.Estado"
		// becomes "Estado".
		String className= domainClass.getName().replace(
				domainClass.getPackage().getName()+".",  "");
		// Both sides are upper-cased, so the code matches regardless of case.
		String query= "from "+className+" where upper(codigo) = upper(:codigo)";

		HashMap<String, Object> params= new HashMap<String, Object>();
		params.put("codigo", codigo);

		List<Diccionario> listado= find(query, params); 
		// If several rows match ignoring case, only the first one returned is used; no match gives
		// null.
		if (listado.size()>0) return  listado.get(0);
		
		return null;
	}
	
	/**
     * Devuelve el primer número de elementos de una clase que coinciden 
     * con la descripción 
     * @param domainClass Clase de objetos a recuperar
     * @param maxValues Número de objetos máximo a devolver
     * @return listado de elementos que coinciden con la descripción
     */
	public List getByDescripcion(Class domainClass, String descripcion,
			int maxValues) {
		
		String className= domainClass.getName().replace(
				domainClass.getPackage().getName()+".",  "");
		String query= "from "+className+" where upper(descripcion) " +
				"like '%'||:descripcion||'%'";

		HashMap<String, Object> params= new HashMap<String, Object>();
		// Upper-cased to match upper(descripcion), and wrapped in % so it matches anywhere in the
		// text. A null descripcion throws NullPointerException here.
		params.put("descripcion", descripcion.toUpperCase());
		
		// maxValues caps the number of rows returned.
		return find(query, params, maxValues);
		
	}
	
	/**
     * Devuelve los elementos de una clase que coinciden con la descripción
     * @param domainClass Clase de objetos a recuperar
     * @return listado de elementos que coinciden con la descripción
     */
	public List getByDescripcion(Class domainClass, String descripcion) {
		String className= domainClass.getName().replace(
				domainClass.getPackage().getName()+".",  "");
		String query= "from "+className+" where upper(descripcion) " +
				"like '%'||:descripcion||'%'";

		HashMap<String, Object> params= new HashMap<String, Object>();
		params.put("descripcion", descripcion.toUpperCase());
		
		return find(query, params);
	}
}
