package es.almeren.generalitat.common.webservices.sarcat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

/**
 * Implementación que permite obtener la clave para un ambiente.
 * La implementación está basada en un archivo de propiedades. El archivo de propiedades
 * debe localizarse en el raiz del classpath.
 * El fichero debe ser entorno.properties y la "key" es "entorno".
 * 
 * Puede usar el setEnvironmentKey() si quiere cambiar el nombre del fichero.
 *
 */
public class FilePropertyRuntimeEnvironmentKeyResolver implements RuntimeEnvironmentKeyResolver {

    /**
     * Nombre del fichero de propiedades del entorno.
     */
    private String environmentKey = "entorno.properties";

    /**
     * @return key resolve runtime environment key
     */
    public String resolveRuntimeEnvironmentKey() {
        // Se acceden a los datos del fichero de configuración correspondiente.
        Properties configProp = new Properties();
        // The name is resolved against the classpath root, so setEnvironmentKey takes a resource
        // name, not a filesystem path.
        Resource resource = new ClassPathResource(environmentKey);

        try (InputStream entrada = resource.getInputStream()) {
            configProp.load(entrada);
        } catch (IOException e) {

            // A missing or unreadable file is only printed. The empty Properties then fall
            // through, so the method returns null instead of throwing.
            e.printStackTrace();
        }

        // Returns null when the key "entorno" is absent or loading failed.
        return configProp.getProperty("entorno");

    }

    /**
     * Establece el nombre del fichero de propiedades.
     * @param environmentKey nombre del fichero de propiedades
     */
    public void setEnvironmentKey(String environmentKey) {
        this.environmentKey = environmentKey;
    }

}
