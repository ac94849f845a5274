package es.almeren.generalitat.common.web.util;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Clase que permite crear elementos HTML de forma sencilla.
 * 
 */
@Deprecated
public class HtmlFormatUtils {

    private static String contextPath;

    /* STRINGS DE FORMATOS A NIVEL DE VISTA */
    public static final String EURO = "\u20AC";
    public static final String DDMMYYYY_HHMMSS = "dd/MM/yyyy HH:mm:ss";
    public static final String DDMMYYYY = "dd/MM/yyyy";
    public static final String DD_DE_MES_DE_YYYY = "d 'de' MMMM 'de' yyyy";
    public static final String FORMATO_MONEDA = "#,##0.00";
    public static final String FORMATO_ENTERO = "#,##0";
    public static final String FORMATO_DECIMAL = "#,##0.#";

    /*
     * CONSTRUCTOR
     */
    private HtmlFormatUtils() {
        // Clase de utilidades no inicializables.
    }

    /**
     * Modificamos el contexto.
     * @param cont contexto.
     */
    public static void modificarContexto(String cont) {
        contextPath = cont;
    }

    /**
     * Crea un tooltip con la posicion por defecto.
     * @param onhover Texto pasado al hover sobre el elemento.
     * @param icon ruta relativa de la imagen por defecto.
     * @param tooltip String correspondiente al tooltip.
     * @param title String reespecto al titulo de la capa desplegable.
     * @return StringBuffer con el string generado al html
     */
    public static StringBuffer drawOpener(String onhover, String icon, String tooltip, String title) {
        return drawOpener(onhover, icon, tooltip, title, "FIX, [this, 15, 3]");
    }

    /**
     * Crea un tooltip mediante javascript.
     * @param onhover Texto pasado al hover sobre el elemento.
     * @param icon ruta relativa de la imagen por defecto.
     * @param tooltip String correspondiente al tooltip.
     * @param title String reespecto al titulo de la capa desplegable.
     * @param posicion String respecto a la posicion en la que aparece el tooltip.
     * @return StringBuffer con el string generado al html
     */
    public static StringBuffer drawOpener(String onhover, String icon, String tooltip, String title, String posicion) {
        StringBuffer sb = new StringBuffer();
        String params = "TITLE,'" + title.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "&quot;") + "'," + posicion;
        sb.append("<img ").append("onclick=\"Tip('" + tooltip.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "&quot;") + "'," + params + ")\"");
        sb.append(" class=\"FW_cursorpointer\" title=\"" + onhover + "\" src=\"" + contextPath + "/" + icon
                + "\" alt=\"\" />&nbsp;");
        return sb;
    }

    /**
     * Crea una linea html con un label en negrita y otro no.
     * @param label Label a poner en bold.
     * @param value Valor a poner.
     * @return StringBuffer con el string generado al html
     */
    public static StringBuffer drawLine(String label, Object value) {

        StringBuffer sb = new StringBuffer();

        sb.append("<strong>" + StringEscapeUtils.escapeHtml(label) + ":</strong><p>");
        if (value != null) {
            if (value instanceof String) {
                sb.append(StringEscapeUtils.escapeHtml((String) value));
            } else {
                sb.append(value);
            }
        }
        sb.append("</p>");
        return sb;
    }

    /**
     * Crea un elemento &lt;a&gt; que se puede utilizar como link.
     * @param path Ruta del enlace.
     * @param ico Icono que se utilizara como imagen.
     * @param label Label que se escribira en la linea tras el elemento.
     * @param alt Texto alternativo para &lt;img&gt;.
     * @return Devuelve el elemento &lt;a&gt; con el icono y la etiqueta dada.
     */
    public static StringBuffer drawHRef(String path, String ico, String label, String alt) {

        StringBuffer sb = new StringBuffer();
        sb.append("<a href='" + path + "' style='text-decoration: none;'><img src='" + contextPath + "/" + ico + "' alt='" + alt
                + "'/></a>" + label + "");
        return sb;
    }

    /**
     * Extiende un numero a partir de una longitud y lo compensa con 0 hasta llegar a esa longitud.
     * @param number Numero que se va atratar.
     * @param longitud Longitud esperada.
     * @return Devuelve el numero extendido dada una longitud de referencia
     */
    public static String extendNumber(Long number, int longitud) {
        // Casteamos a string
        String ret = number.toString();
        for (int i = ret.length(); i < longitud; i++) {
            ret = "0" + ret;
        }
        return ret;
    }

    /**
     * Crea un elemento &lt;a&gt; que se puede utilizar como link.
     * @param path Ruta del enlace.
     * @param ico Icono que se utilizara como imagen.
     * @param label Label que se escribira en la linea tras el elemento.
     * @param alt Texto alternativo para &lt;img&gt;.
     * @param hover Titulo (title) cuando se hace hover sobre elemento.
     * @return Devuelve el elemento &lt;a&gt; con el icono y la etiqueta dada.
     */
    public static StringBuffer drawHRef(String path, String ico, String label, String alt, String hover) {

        StringBuffer sb = new StringBuffer();
        sb.append("<a href='" + path + "' style='text-decoration: none;'><img src='" + contextPath + "/" + ico + "' alt='" + alt
                + "' title='" + hover + "'/></a>" + label + "");
        return sb;
    }

    /**
     * Crea un elemento &lt;a&gt; que se puede utilizar como link.
     * @param path Ruta del enlace.
     * @param label Label que se escribira dentro del elemento.
     * @return Devuelve el elemento &lt;a&gt; con la etiqueta dada.
     */
    public static StringBuffer drawHRef(String path, String label) {

        StringBuffer sb = new StringBuffer();
        sb.append("<a href='" + contextPath + "/" + path + "'>" + label + "</a>");
        return sb;
    }
}
