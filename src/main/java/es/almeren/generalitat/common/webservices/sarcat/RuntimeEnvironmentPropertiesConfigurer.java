package es.almeren.generalitat.common.webservices.sarcat;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import net.gencat.ctti.canigo.services.logging.Log;
import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

/**
 * Configuracion de propiedades en tiempo de ejecucion.
 *
 */
public class RuntimeEnvironmentPropertiesConfigurer extends PropertyPlaceholderConfigurer
    implements
        InitializingBean {

    /** Logger de la clase. */
    private Log logger;

    /** Servicio de logging. */
    private Log4JServiceImpl loggingService;

    /**
     * Entorno por defecto.
     */
    private String defaultEnvironment;
    
    /**
     * Key Resolver.
     */
    private RuntimeEnvironmentKeyResolver keyResolver;
    
    /**
     * Conjunto de entornos.
     */
    private Set<String> environments = Collections.emptySet();
    
    /**
     * Localizacion del fichero de propiedades.
     */
    private Resource propertyLocation;

    /**
     * {@inheritDoc}
     */
    public void afterPropertiesSet() throws IOException {

        // Falls back to the file-based resolver, so keyResolver is optional in the bean
        // definition.
        if (keyResolver == null) {
            keyResolver = new FilePropertyRuntimeEnvironmentKeyResolver();
        }

        String environment = determineEnvironment();
        Resource propertiesLocation = createPropertiesResource(environment);
        // The location has to be set here because the container calls afterPropertiesSet before
        // postProcessBeanFactory. That way placeholders resolve from the chosen environment file.
        setLocation(propertiesLocation);

    }

    private Resource createPropertiesResource(String environment) {

        // Builds the per-environment file name on the classpath root. For example, "PRO" becomes
        // "sarcat-pro.properties". A null environment, from a null key with no default set, fails
        // here with NullPointerException.
        String fileName = "sarcat-" + environment.toLowerCase() + ".properties";
        return new ClassPathResource(fileName);
    }
 
    private String determineEnvironment() {

        String environment = keyResolver.resolveRuntimeEnvironmentKey();

        if (environment == null) {
            // getLogger is null unless setLoggingService was called; without it nothing is logged.
            if (getLogger() != null) {
                getLogger().warn("No se puede determinar el entorno en tiempo de ejecución, usando entorno por defecto '"
                    + defaultEnvironment + "'");
            }
            // The default is returned as configured, not lowercased. It is lowercased later when
            // the file name is built.
            return defaultEnvironment;
        } else {
            return environment.toLowerCase();
        }

    }
    
    /**
     * Entorno por defecto.
     * @return defaultEnvironment
     */
    public String getDefaultEnvironment() {
        return defaultEnvironment;
    }

    /**
     * 
     * @param defaultEnvironment defaultEnvironment
     */
    public void setDefaultEnvironment(String defaultEnvironment) {
        this.defaultEnvironment = defaultEnvironment;
    }

    /**
     * Key Resolver.
     * @return keyResolver
     */
    public RuntimeEnvironmentKeyResolver getKeyResolver() {
        return keyResolver;
    }

    /**
     * Establece el Key Resolver.
     * 
     * @param keyResolver keyResolver
     */
    public void setKeyResolver(RuntimeEnvironmentKeyResolver keyResolver) {
        this.keyResolver = keyResolver;
    }

    /**
     * Conjunto de Entornos.
     * @return environments
     */
    public Set<String> getEnvironments() {
        return environments;
    }

    /**
     * Establece el conjunto de entornos.
     * @param environments environments
     */
    public void setEnvironments(Set<String> environments) {
        this.environments = environments;
    }

    /**
     * Localización del fichero de propiedades.
     * @return propertyLocation
     */
    public Resource getPropertyLocation() {
        return propertyLocation;
    }

    /**
     * Establece la localización del fichero de propiedades.
     * @param propertyLocation propertyLocation
     */
    public void setPropertyLocation(Resource propertyLocation) {
        this.propertyLocation = propertyLocation;
    }

    /**
     * Establece el servicio de logging y crea un logger propio para esta clase.
     * @param loggingService logging service
     */
    public void setLoggingService(Log4JServiceImpl loggingService) {
        this.loggingService = loggingService;
        // This is the only place the logger is assigned.
        this.logger = this.loggingService.getLog(this.getClass());
    }
    
    /**
     * Método que devuelve el logger de la clase.
     * @return logger
     */
    public Log getLogger() {
        return this.logger;
    }
}
