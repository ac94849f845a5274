package net.gencat.ctti.canigo.services.i18n;

import java.util.Locale;

/**
 * Stand-in for the Canigó 2 translation service.
 */
public interface I18nService {

	String getMessage(String code, Locale locale);

	String getMessage(String code, Object[] args, Locale locale);

	Locale getDefaultLocale();
}
