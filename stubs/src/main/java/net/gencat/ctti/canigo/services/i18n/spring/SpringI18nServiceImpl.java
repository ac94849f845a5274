package net.gencat.ctti.canigo.services.i18n.spring;

import java.util.Locale;

import net.gencat.ctti.canigo.services.i18n.I18nService;

import org.springframework.context.MessageSource;

/**
 * Stand-in for the Canigó 2 translation service over a Spring MessageSource. A code with no text
 * is answered with the code itself.
 */
public class SpringI18nServiceImpl implements I18nService {

	private MessageSource messageSource;

	private Locale defaultLocale = Locale.getDefault();

	public String getMessage(String code, Locale locale) {
		return getMessage(code, null, locale);
	}

	public String getMessage(String code, Object[] args, Locale locale) {
		return messageSource.getMessage(code, args, code, locale != null ? locale : defaultLocale);
	}

	public Locale getDefaultLocale() {
		return defaultLocale;
	}

	public void setDefaultLocale(Locale defaultLocale) {
		this.defaultLocale = defaultLocale;
	}

	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}
}
