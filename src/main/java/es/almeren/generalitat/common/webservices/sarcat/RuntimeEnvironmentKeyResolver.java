package es.almeren.generalitat.common.webservices.sarcat;

/**
 * Interface para configuracion de propiedades.
 * 
 */
public interface RuntimeEnvironmentKeyResolver {

    /**
     * Determina el codigo en tiempo de ejecucion en el que se esta ejecutando en este preciso instante.
     * 
     * @return clave del entorno
     */
    String resolveRuntimeEnvironmentKey();

}
