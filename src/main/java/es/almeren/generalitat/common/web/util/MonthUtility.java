/*
 * Maps two-digit month codes "01" to "12" to localized month names through I18nUtil, and builds
 * the matching list of ComboData entries for select controls. getNombre and getMeses read the same
 * message keys, so the name shown for a code matches that code's description in the list. The
 * "mes.seleccione" text serves both as the fallback name in getNombre and as the description of
 * the optional "00" entry.
 */
package es.almeren.generalitat.common.web.util;

import es.almeren.generalitat.common.i18n.I18nUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase utilidad para tratamiento de meses.
 *
 */
public class MonthUtility {

    /*
     * CONSTRUCTOR
     */
    private MonthUtility() {
        // Clase de utilidades no inicializables.
    }

    /**
     * Obtiene el nombre del mes segun un codigo numérico.
     * @param numero codigo numérico del mes.
     * @return El nombre del mes segun un codigo numérico.
     */
    public static String getNombre(final String numero) {

        // The constant comes first in each equals, so a null numero matches nothing instead of
        // throwing. Matching is exact: "1" or " 01" do not match "01" and fall through to the
        // default.
        if ("01".equals(numero)) {
            return I18nUtil.getMessage("mes.enero");
        } else if ("02".equals(numero)) {
            return I18nUtil.getMessage("mes.febrero");
        } else if ("03".equals(numero)) {
            return I18nUtil.getMessage("mes.marzo");
        } else if ("04".equals(numero)) {
            return I18nUtil.getMessage("mes.abril");
        } else if ("05".equals(numero)) {
            return I18nUtil.getMessage("mes.mayo");
        } else if ("06".equals(numero)) {
            return I18nUtil.getMessage("mes.junio");
        } else if ("07".equals(numero)) {
            return I18nUtil.getMessage("mes.julio");
        } else if ("08".equals(numero)) {
            return I18nUtil.getMessage("mes.agosto");
        } else if ("09".equals(numero)) {
            return I18nUtil.getMessage("mes.septiembre");
        } else if ("10".equals(numero)) {
            return I18nUtil.getMessage("mes.octubre");
        } else if ("11".equals(numero)) {
            return I18nUtil.getMessage("mes.noviembre");
        } else if ("12".equals(numero)) {
            return I18nUtil.getMessage("mes.diciembre");
        } else {
            // Any unmatched input, including null and "00", returns the "mes.seleccione" text.
            return I18nUtil.getMessage("mes.seleccione");
        }
    }

    /**
     * Obtiene la lista de meses en formato combodata.
     * @param opcionCualquiera si true se presentará la opcion 'cualquiera' con el literal 'Seleccione'.
     * @return Lista de meses.
     */
    public static List<ComboData> getMeses(final boolean opcionCualquiera) {
        // A new list is built on each call, so callers can change it without affecting others.
        List<ComboData> meses = new ArrayList<ComboData>();
        // With the option the list holds 13 entries, "00" first; without it, 12 entries starting
        // at "01".
        if(opcionCualquiera) {
        	ComboData combo = new ComboData();
        	// getNombre("00") falls to its default branch and returns this same "mes.seleccione"
        	// text, so the code and the name stay consistent.
        	combo.setCodigo("00");
        	combo.setDescripcion(I18nUtil.getMessage("mes.seleccione"));
        	meses.add(combo);
        }
        // A fresh ComboData is needed for each month; reusing one object would add the same
        // reference twelve times, all showing December.
        ComboData combo = new ComboData();
        combo.setCodigo("01");
        combo.setDescripcion(I18nUtil.getMessage("mes.enero"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("02");
        combo.setDescripcion(I18nUtil.getMessage("mes.febrero"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("03");
        combo.setDescripcion(I18nUtil.getMessage("mes.marzo"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("04");
        combo.setDescripcion(I18nUtil.getMessage("mes.abril"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("05");
        combo.setDescripcion(I18nUtil.getMessage("mes.mayo"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("06");
        combo.setDescripcion(I18nUtil.getMessage("mes.junio"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("07");
        combo.setDescripcion(I18nUtil.getMessage("mes.julio"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("08");
        combo.setDescripcion(I18nUtil.getMessage("mes.agosto"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("09");
        combo.setDescripcion(I18nUtil.getMessage("mes.septiembre"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("10");
        combo.setDescripcion(I18nUtil.getMessage("mes.octubre"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("11");
        combo.setDescripcion(I18nUtil.getMessage("mes.noviembre"));
        meses.add(combo);
        combo = new ComboData();
        combo.setCodigo("12");
        combo.setDescripcion(I18nUtil.getMessage("mes.diciembre"));
        meses.add(combo);
        return meses;
    }

    /**
     * Obtiene la lista de meses en formato combodata.
     * Equivalente a: MonthUtility.getMeses(true);
     * @return Lista de meses.
     */
    public static List<ComboData> getMeses() {
    	// The no-argument form includes the "00" option, giving 13 entries.
    	return getMeses(true);
    }
}
