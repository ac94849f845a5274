package es.almeren.generalitat.common.hibernate.procedure;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.gencat.ctti.canigo.services.persistence.exception.PersistenceServiceException;

import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Clase para la invocación de los procedimientos almacenanos.
 * La invocacion genérica se realiza con  
 * {@link #invokeProcedure(String, List, List)}
 */
public class DaoProcedure extends HibernateDaoSupport {
	
	/**
	 * Procedimiento que ejecuta genéricamente un procedimiento almacenando.
	 *
	 * @param procedureName Nombre del procedure.
	 * @param inParams Lista de parametros de entrada.
	 * @param outParams Lista de parametros de salida (Tipos de datos - java.sql.Types).
	 * @return lista de elementos con los resultados en este caso solo se recogen los datos '<b>outParams</b>'.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> invokeProcedure(String procedureName, List<Object> inParams, List<Integer> outParams){
		
		Connection con = this.getSession().connection();
		CallableStatement proc = null;
		int cantInParams = 0, cantOutParams = 0, index;
		
		if (inParams!= null)
			cantInParams = inParams.size();
		if (outParams!= null)
			cantOutParams = outParams.size();
				
		List<Object> ret = new ArrayList();
		
		try{
			// One placeholder per in and out parameter; for example, 2 in and 1 out gives "{ call
			// name (?,?,?)}".
			proc = con.prepareCall(makeCall(procedureName, cantInParams, cantOutParams));
			
			// In parameters take positions 1..n in list order. The count returned is where the out
			// positions start.
			index = setInParameters(proc, inParams);
			// Out parameters follow the in parameters, from position n+1, in list order.
			setOutParameters(proc, outParams, index);		    		    
		    proc.execute();	    
		    // Must receive the same index as setOutParameters, so values are read from the
		    // positions that were registered.
		    ret = setOutReturn(proc,outParams, index );			
		}
		catch (SQLException e) {			
			// SQLException is wrapped in the unchecked PersistenceServiceException.
			throw new PersistenceServiceException(e,"Error al ejecutar el procedure");
		}
		finally {
			// La sentencia se cierra al terminar, salvo si hay un cursor (-10): se lee con ella abierta.
			if (outParams == null || !outParams.contains(Integer.valueOf(-10))) {
				JdbcUtils.closeStatement(proc);
			}
		}
		
		return ret;
	}
	
	/**
	 * Procedimiento que establece los parametros de entrada.
	 *
	 * @param proc lista de parametros.
	 * @param  params lista de parametros de entrada.
	 * @return numero de parámetros de entrada
	 */
	private int setInParameters(CallableStatement proc, List<Object> params) throws SQLException{
		int i = 0;
		if (params == null)
			return i;
		
		// Each element moves the position on by one, so position i always matches the element's
		// place in the list.
		for (Object param : params) {
			i++;
			if (param!= null){
				if (param instanceof Integer)	    			
	    			proc.setInt(i, ((Integer) param).intValue());
	    		if (param instanceof Long)	    			
	    			proc.setLong(i, ((Long) param).longValue());
	    		if (param instanceof String)	    			
	    			proc.setString(i, (String) param);
	    		if (param instanceof Date){	    			
	    			// java.util.Date is converted through its epoch milliseconds.
	    			proc.setDate(i, new java.sql.Date(((Date) param).getTime()));
	    		}
	    		if (param instanceof BigDecimal){	    			
	    			proc.setBigDecimal(i, (BigDecimal) param);
	    		}
			}
			else {
				// Un valor nulo se pasa como NULL de SQL.
				proc.setNull(i, Types.NULL);
			}
		}
		
		return i;		
	}
	
	/**
	 * Procedimiento que establece los parametros de salida.
	 *
	 * @param proc lista de parametros.
	 * @param  params lista de parametros de salida.	
	 * @param index número de parámetros de entrada.
	 */
	private void setOutParameters(CallableStatement proc, List<Integer> params, int index) throws SQLException{
		int i = index;
		if (params == null)
			return;
		
		// Counting continues from the last in-parameter position.
		for (Integer param : params){
			i++;
			if (param!= null){
				proc.registerOutParameter(i, param.intValue());
			}
		}
	}
	
	/**
	 * Procedimiento que devuelve el resultado de los parametros de salida.
	 *
	 * @param proc lista de parametros.
	 * @param  params lista de parametros de salida.	
	 * @param  index número de parámetros de entrada.
	 * @return lista de elementos con los resultados.
	 */
	@SuppressWarnings("unchecked")
	private List<Object> setOutReturn(CallableStatement proc, List<Integer> params, int index) throws SQLException{
		int i = index;
		List<Object> ret = new ArrayList();
		if (params == null)
			return ret;
		
		for (Integer param : params){
			i++;
			if (param!= null){				
				// Values are added in out-parameter order. A null DATE adds a null entry.
				if (param.intValue() == Types.INTEGER)
					ret.add(new Integer(proc.getInt(i)));				
				if (param.intValue() == Types.BIGINT)
					ret.add(new Long(proc.getLong(i)));				
				if (param.intValue() == Types.VARCHAR)
					ret.add(proc.getString(i));
				if (param.intValue() == Types.DATE){
										
					java.sql.Date d = proc.getDate(i);
					ret.add(d != null ? new Date(d.getTime()) : null);
				}
				if (param.intValue() == Types.DECIMAL){
					ret.add(proc.getBigDecimal(i));					
				}
				// -10: tipo cursor de Oracle
				if (param.intValue() == -10){
					ret.add(proc.getObject(i));
				}
			}
		}		
		
		return ret;		
	}
	
	/**
	 * Procedimiento que genera invocación al procedimiento almacenado
	 *
	 * @param procedureName Nombre del procedure
	 * @param cantParamsIn número de parámetros de entrada
	 * @param cantParamsOut número de parámetros de salida
	 * @return invocación al procedure.
	 */
	private String makeCall(String procedureName, int cantParamsIn, int cantParamsOut){
		StringBuffer sb = new StringBuffer();
		sb.append("{").append(" call ").append(procedureName);
		sb.append(" (");
		// A comma follows every placeholder but the last. With no parameters the result is "{ call
		// name ()}".
		for (int i =0;i < (cantParamsIn + cantParamsOut);i++){
			if (i < (cantParamsIn + cantParamsOut)-1)
				sb.append("?,");
			else
				sb.append("?");
		}
		sb.append(")")
		  .append("}");
		
		return sb.toString();
	}
}
