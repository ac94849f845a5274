/*
 * Gives JUnit 3 tests a shared Spring context and fills their fields from it. setUp builds the
 * context the first time any subclass runs and keeps it in a static field. It then injects beans
 * by field name into the current test instance. The helper methods look up further beans in that
 * same context, including SQL script resources to run against a data source.
 */
package es.almeren.generalitat.common.test;

import es.almeren.generalitat.common.properties.PropertyNames;
import es.almeren.generalitat.common.properties.PropertyUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.sql.DataSource;

import junit.framework.TestCase;

import net.gencat.ctti.canigo.services.logging.Log;
import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.Resource;

public abstract class BaseCommonAbstractTest extends TestCase {
	/**
	 * Shared by every subclass in the JVM. The first test to run decides the configuration, and
	 * later subclasses that override getConfigLocations reuse that first context.
	 */
	private static ApplicationContext context;
	private static String sContext = "base-common-test-context.xml";
	private static Log4JServiceImpl loggingService;

	@Override
	protected void setUp() {
		if (context == null)
			context = new ClassPathXmlApplicationContext(getConfigLocations());
        
		initDependencies();
	}

    /**
     * Inyecta en cada campo no estatico el bean del contexto con su mismo nombre.
     */
    private void initDependencies() {
        // Only the fields declared by the concrete test class are seen, not those inherited from
        // its superclasses.
        Field[] fields = this.getClass().getDeclaredFields();

        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            int modifiers = field.getModifiers();

            if (Modifier.isStatic(modifiers))
                continue;

            String fieldName = field.getName();

            try {
                // A field with no bean of the same name, or with an incompatible type, is logged
                // and skipped, so the remaining fields still get filled.
                Object bean = context.getBean(fieldName);

                if (!field.isAccessible())
                    field.setAccessible(true);
                field.set(this, bean);
                field.setAccessible(false);
            } catch (Exception e) {
                getLogger().error("No se pudo inicializar el campo: " + fieldName, e);
            }
        }
    }


	protected String[] getConfigLocations() { return new String[] { sContext }; }
	
	
	/**
	 * Ejecuta un script SQL.
	 *
	 * @param dataSource
	 * @param script
	 */
    protected void executeScript(DataSource dataSource, String script) {
        // The script name is a bean id, and that bean must be a Spring Resource.
        DatabaseUtils.executeScript(dataSource, 
        		(Resource)getBean(script), null, true);
    }
	
	/**
	 * Ejecuta varios scripts SQL.
	 *
	 * @param dataSource
	 * @param scripts
	 */
    protected void executeScripts(DataSource dataSource, String[] scripts) {
    	for (String script : scripts) {
            DatabaseUtils.executeScript(dataSource, 
            		(Resource)getBean(script), null, true);
    	}
    }
	
	/**
	 * Indica si hay que inicializar la base de datos los Unit Test.
	 */
	protected static boolean inicializarBaseDatos() {
		String sInicializar = PropertyUtil.getProperty(PropertyNames.INICIALIZAR_BBDD);
		
		return Boolean.parseBoolean(sInicializar);
	}
	
    protected Object getBean(String beanId) { return context.getBean(beanId); }
    
    
	protected Log4JServiceImpl getLoggingService() {
		if (loggingService == null) {
			// Cached statically on first use, so all subclasses share the first logging service
			// fetched.
			loggingService = (Log4JServiceImpl) getBean("loggingService");
		}
		return loggingService;
	}
	
	protected Log getLogger() {
		return getLoggingService().getLog(this.getClass());
	}

}
