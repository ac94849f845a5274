package es.almeren.generalitat.common.web.util;

import es.almeren.generalitat.common.i18n.I18nUtil;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Clase que contiene metodos necesarios para utilizar encapsular ciertos elementos HTML.
 *
 */
public class HtmlUtils {

    /*
     * CONSTRUCTOR
     */
    private HtmlUtils() {
        // Clase de utilidades no inicializables.
    }

    /**
     * Método para crear un tooltip HTML de información.
     * @param icon Icono que aparece en el tooltip
     * @param tooltip Texto del tooltip
     * @param titleKey Clave del texto que se aplicará al tag title de la imagen
     * @return StringBuffer con el tooltip
     */
    public static StringBuffer crearTooltip(final String icon, final String tooltip, final String titleKey) {
    	String title = I18nUtil.getMessage(titleKey);
        StringBuffer sb = new StringBuffer();
        sb.append("<span class='helpClose'>");
        sb.append("<img src='" + icon + "' class='uihelp' title='" + title + "' alt='" + title + "' />");
        sb.append("<span class='tooltip information'>");
        sb.append(tooltip);
        sb.append("</span>");
        sb.append("</span>");
        return sb;
    }

    /**
     * Metodo para crear una linea HTML de tipo: 'label: value'.
     * La etiqueta se muestra en negrita mientras que el valor no. Se asume que la clave pertenece al i18n.
     * @param key Clave del property que contiene la etiqueta a mostrar.
     * @param value Valor a mostrar.
     * @return StringBuffer con el código html.
     */
    public static StringBuffer crearLinea(final String key, final String value) {
    	return crearLinea(key, value, true);
    }

    /**
     * Metodo para crear una linea HTML de tipo: 'label: value'.
     * La etiqueta se muestra en negrita mientras que el valor no.
     * @param key Etiqueta a mostrar.
     * @param value Valor a mostrar.
     * @param isKey Si true la etiqueta se recupera como clave del properties.
     * @return StringBuffer con el código html.
     */
    public static StringBuffer crearLinea(final String key, final String value, final boolean isKey) {
    	String label = key;
    	if(isKey) {
    		label = I18nUtil.getMessage(key);
    	}

        StringBuffer sb = new StringBuffer();
        sb.append("<strong>" + StringEscapeUtils.escapeHtml(label) + ": </strong>");
        sb.append(value);
        sb.append("<br />");
        return sb;
    }

    /**
     * Crea un elemento &lt;a&gt; con un icono que se puede utilizar como link.
     * @param path Ruta del enlace.
     * @param ico Icono que se utilizara como imagen.
     * @param titleKey Clave del literal que se usara como alt y title del icono.
     * @return Devuelve el elemento &lt;a&gt; con el icono dado.
     */
    public static StringBuffer crearLinkConIcono(final String path, final String ico, final String titleKey) {
    	String title = StringEscapeUtils.escapeHtml(I18nUtil.getMessage(titleKey));
        StringBuffer sb = new StringBuffer();
        sb.append("<a href='").append(path).append("'>")
        		.append("<img src='").append(ico).append("' alt='")
        		.append(title).append("' title='").append(title).append("'")
        		.append("/></a>");
        return sb;
    }

    /**
     * Crea un elemento &lt;a&gt; que se puede utilizar como link.
     * Se asume que el label pasado como parametro corresponde a una clave del i18n.
     * @param path Ruta del enlace.
     * @param labelKey Clave del texto que se escribira dentro del elemento.
     * @return Devuelve el elemento &lt;a&gt; con la etiqueta dada.
     */
    public static StringBuffer crearLink(final String path, final String labelKey) {
    	return crearLink(path, labelKey, true);
    }

    /**
     * Crea un elemento &lt;a&gt; que se puede utilizar como link.
     * @param path Ruta del enlace.
     * @param labelKey Clave o label que se escribira dentro del elemento.
     * @param isKey Especifica si el label pasado es una clave del i18n.
     * @return Devuelve el elemento &lt;a&gt; con la etiqueta dada.
     */
    public static StringBuffer crearLink(final String path, final String labelKey, final boolean isKey) {
    	String label = labelKey;
    	if(isKey) {
    		label = I18nUtil.getMessage(labelKey);
    	}

        StringBuffer sb = new StringBuffer();
        sb.append("<a href='").append(path).append("'>")
        		.append(StringEscapeUtils.escapeHtml(label))
        		.append("</a>");
        return sb;
    }

    /**
     * Crea un ítem de lista.
     * @param str Texto que tendrá el ítem de lista.
     * @return Elemento item de lista.
     */
    public static StringBuffer crearListItem(final CharSequence str) {
        StringBuffer sb = new StringBuffer();
        sb.append("<li>").append(str).append("</li>");
        return sb;
    }

    /**
     * Crea una lista de acciones.
     * @param str Texto con los ítems de la lista.
     * @return Devuelve el texto con la lista.
     */
    public static String crearListaAcciones(final StringBuffer str) {
        StringBuffer sb = new StringBuffer();
        sb.append("<ul class='actions'>").append(str).append("</ul>");
        return sb.toString();
    }
}
