package es.almeren.generalitat.common.i18n;

import java.util.Locale;

import net.gencat.ctti.canigo.services.i18n.I18nService;

/**
 * Utilidad para la recuperación de las traducciones. Se carga el servicio
 * de traducciones {@link I18nService}
 *
 */
public class I18nUtil {

	/** Servicio para la internacionalización */
	private static I18nService i18nService;
	
	/** Idioma actual de cada hilo (de cada petición); el del servicio si no se ha asignado */
	private static ThreadLocal<Locale> currentLocale = new ThreadLocal<Locale>();

	/**
	 * Devuelve el mensaje traducido que le corresponde al código.
	 *
	 * @param code código a traducir
	 * @return traducción correspondiente al código
	 */
	public static String getMessage(String code) {
		// currentLocale holds one locale per thread. i18nService stays null until setI18nService has
		// run.
		return i18nService.getMessage(code, currentLocale.get());
	}
	
	/**
	 * Devuelve el mensaje traducido que le corresponde al código. Ademas de 
	 * incluir los parametros al texto original. Ver 
	 * {@link java.text.MessageFormat MessageFormat} de java
	 * para mas referencia.
	 *
	 * @param code código a traducir
	 * @param params String + Ej. {0} reemplazara este parametro
	 * @return traducción correspondiente al código y parámetros
	 */
	public static String getMessage(String code, Object[] params) {
		return i18nService.getMessage(code, params, currentLocale.get());
	}
	
	/**
	 * Definición del servicio.
	 *
	 * @param service {@link I18nService}
	 */
	public void setI18nService(I18nService service) {
		// An instance setter that writes static fields, so one injected bean configures all static
		// calls. It also resets the locale of every thread to the service default, replacing any
		// earlier setLocale.
		i18nService= service;
		final Locale defecto = i18nService.getDefaultLocale();
		currentLocale = new ThreadLocal<Locale>() {
			protected Locale initialValue() {
				return defecto;
			}
		};
	}
	
	/**
	 * Se asigna el idioma
	 *
	 * @param l Nuevo idioma
	 */
	public static void setLocale(Locale l) {
		currentLocale.set(l);
	}
	
}
