package es.almeren.generalitat.common.properties;

/**
 * Property Names.
 */
public interface PropertyNames {
	
	// 
	// Gestor de trareas de la aplicación
	//
	/**
	 * Defineix el número de threads per l'Executor de tasques del BPM
	 */
	public static final String NUMERO_THREADS = "bpm.jobExecutor.nbrOfThreads";
	
	// 
	// Paginado de resultados de los listados
	//
	/**
	 * Define el límite de resultados que puede mostrar un listado.
	 */
	public static final String LIMITE_PAGINADO = "paginado.limite";
	
	/**
	 * Define el límite de resultados que puede mostrar un listado.
	 */
	public static final String LIMITE_PAGINADO_EXPORT = "paginado.export.limite";
	
	
	//
	// Limitaciones relacionadas con la pantalla
	//
	/**
	 * Define el límite de caracteres que pueden mostrarse en un campo.
	 */
	public static final String LIMITE_CARACTERES = "caracteres.limite";
	
	/**
	 * These constants are keys only; their values come from the configured property sources.
	 */
	public static final String OID_PFISICO = "oid.pFisica";
	
	public static final String OID_PJURIDICO = "oid.pJuridica";
	
	public static final String OID_REPLEGAL = "oid.repLegal";
	
	/**
	 * Read with Boolean.parseBoolean, so any value other than "true" (in any case) skips database
	 * initialization in tests.
	 */
	public static final String INICIALIZAR_BBDD = "inicializarBBDD";
	
	public static final String ENTORNO_CLIENTE = "entorno.cliente";
}
