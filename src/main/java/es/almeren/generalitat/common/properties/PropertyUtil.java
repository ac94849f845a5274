package es.almeren.generalitat.common.properties;

import net.gencat.ctti.canigo.services.configuration.springframework.beans.factory.config.HostPropertyPlaceholderConfigurer;

/**
 * Properties Util. Ofrece metodos estaticos para acceder a las properties
 * Se tiene que cargar cominfuracion service usando setConfigurationService()
 * Se cargaria desde fichero spring .xml. Ejemplo:
 * 
 * <bean name="propertyUtil" class="es.almeren.generalitat.common.properties.PropertyUtil">
 *  <property name="configurationService" ref="configurationService" />
 * </bean>
 */
public class PropertyUtil {
	
	/**
	 * This static field is set through the instance setter when Spring creates the bean. Calls
	 * made before that dereference a null field.
	 */
	private static HostPropertyPlaceholderConfigurer configurationService;
	
	
	public static String getProperty(String key) {
		return configurationService.getProperty(key);
    }
	
	public static int getPropertyAsInt(String key) {
		// Throws NumberFormatException if the value is not a valid int.
		return Integer.parseInt(configurationService.getProperty(key));
    }
	
	public static boolean getPropertyAsBoolean(String key) {
		// Any value other than "true", ignoring case, gives false.
		return Boolean.parseBoolean(configurationService.getProperty(key));
    }

	public void setConfigurationService(HostPropertyPlaceholderConfigurer service) {
		configurationService = service;
	}

}
