package es.almeren.generalitat.common.properties;

import java.io.IOException;
import java.util.Properties;

import net.gencat.ctti.canigo.services.configuration.exception.ConfigurationServiceException;
import net.gencat.ctti.canigo.services.configuration.springframework.beans.factory.config.HostPropertyPlaceholderConfigurer;
import net.gencat.ctti.canigo.services.exceptions.ExceptionDetails;
import net.gencat.ctti.canigo.services.exceptions.Layer;
import net.gencat.ctti.canigo.services.exceptions.Subsystem;

/**
 * Property Service.
 */
public class CommonPropertyPlaceholderConfigurer extends HostPropertyPlaceholderConfigurer {
  /**
   * This cache is used only when alwaysReload is false. It starts empty, so the first lookup
   * triggers a merge.
   */
  private Properties properties = new Properties();
  /**
   * Defaults to true, so every lookup re-merges all property sources.
   */
  private boolean alwaysReload = true;
  

  /**
   * Getter method for property in this HostPropertyPlaceholderConfigurer.
   * @return String with the value
   * @throws ConfigurationServiceException thrown if there are some errors
   * @param key The key that acts as a reference
   */
  public String getProperty(String key) throws ConfigurationServiceException {
    String propertyValue = null;
    try {
      if (isAlwaysReload()) {
        propertyValue = resolvePlaceholder(key, mergeProperties());
      } else {
        //get the value of the property
        propertyValue = resolvePlaceholder(key, properties);
        // A miss reloads the cache once. Keys added to the sources later are found, but new values
        // for keys already cached are not picked up.
        if (propertyValue == null) { // if not found value, reload the properties
          properties = mergeProperties();
          propertyValue = resolvePlaceholder(key, properties);
        }
      }
    } catch (IOException ex) {
      ExceptionDetails exDetails = new ExceptionDetails(
          ConfigurationServiceException.class.getPackage().getName() + ".no_such_property", new Object[] { key }, 
          Layer.SERVICES, Subsystem.CONFIGURATION_SERVICES);
      getLogService().getLog(this.getClass()).error(ex);
      throw new ConfigurationServiceException(ex, exDetails);
    }
      //if the property is not founded
      if (propertyValue == null) {
        ExceptionDetails exDetails = new ExceptionDetails(
                ConfigurationServiceException.class.getPackage().getName() + ".no_such_property", new Object[] { key }, 
                Layer.SERVICES, Subsystem.CONFIGURATION_SERVICES);
        getLogService().getLog(this.getClass()).error("Property [" + key + "] not found");
        throw new ConfigurationServiceException(exDetails);
      }
      // The guard avoids building the debug message when debug logging is off.
      if (getLogService().getLog(this.getClass()).isDebugEnabled()) {
        getLogService().getLog(this.getClass()).debug("Getting property value " + propertyValue);
    }
    return propertyValue;

  }
  
  /**
   * @return boolean
   */
  public boolean isAlwaysReload() {
    return alwaysReload;
  }
  
  /**
   * @param alwaysReload boolean
   */
  public void setAlwaysReload(boolean alwaysReload) {
    this.alwaysReload = alwaysReload;
  }
}
