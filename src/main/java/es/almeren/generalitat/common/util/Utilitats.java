package es.almeren.generalitat.common.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Clase de utilidades.
 */
public class Utilitats {
	
    /**
     * LOGGER
     */
    private static Logger logger = Logger.getLogger(Utilitats.class);
	
	/**
	 * Format de data dd/MM/yyyy HH:mm:ss
	 */
	public static final SimpleDateFormat FORMAT_DD_MM_YYYY_HH_MM_SS =
		new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	
	/**
	 * Format de data dd/MM/yyyy HH:mm
	 */
	public static final SimpleDateFormat FORMAT_DD_MM_YYYY_HH_MM =
		new SimpleDateFormat("dd/MM/yyyy HH:mm");
	
	/**
	  * Format de data dd/MM/yyyy
	  */
	public static final SimpleDateFormat FORMAT_DD_MM_YYYY = 
		new SimpleDateFormat("dd/MM/yyyy");
	
	/**
	 * Format DecimalFormat per l'idioma espanyol
	 */
	public static final DecimalFormatSymbols DEFAULT_DECIMAL_FORMAT_SYMBOLS_ES =
		new DecimalFormatSymbols(new Locale("es", "ES"));
		
	/**
     * Format DecimalFormat per l'idioma catala
     */
    public static final DecimalFormatSymbols DEFAULT_DECIMAL_FORMAT_SYMBOLS_CA =
        new DecimalFormatSymbols(new Locale("ca", "ES"));
    
	/**
	 * Format DecimalFormat monetari dels valors del aplicatiu, segons l'idioma espanyol.
	 */
	public static final DecimalFormat FORMAT_MONETARI_ES =
		new DecimalFormat("###,###.##", DEFAULT_DECIMAL_FORMAT_SYMBOLS_ES);

	 /**
     * Format DecimalFormat monetari dels valors del aplicatiu, segons l'idioma catala.
     */
    public static final DecimalFormat FORMAT_MONETARI_CA =
        new DecimalFormat("###,###.##", DEFAULT_DECIMAL_FORMAT_SYMBOLS_CA);

	/**
	 * Converteix una data a String en el SimpleDateFormat passat per paràmetre
	 * @param data La data a convertir
	 * @param format El SimpleDateFormat en que es converteix la data
	 * @return La cadena de texte amb el format per paràmetre
	 */
	public static String convertirDateAString(Date data, SimpleDateFormat format) {
		// Los formatos son compartidos entre hilos y no son seguros: aquí se usa una copia.
		return (data != null ? ((SimpleDateFormat) format.clone()).format(data) : "");
	}

	/**
	 * Converteix una cadena de text en un objecta Date segons el format
	 * @param strData La cadena de texte a convertir en un objecte Data
	 * @param format El SimpleDateFormat en que es converteix la data
	 * @return L'objecte Data
	 */
	public static Date convertirStringADate(String strData, SimpleDateFormat format) {
		Date data = null;
		if (strData != null) {
			try {
				// Null input or a parse failure returns null; the error is logged and not thrown.
				// Text after a matching date prefix is ignored.
				data = ((SimpleDateFormat) format.clone()).parse(strData);
			} catch (Exception e) {
				logger.error("Error al convertir la data " + strData
						+ " a objecte Date mitjançant el patró " + format.toPattern(), e);
			}

		}
		return data;
	}	

	/**
	 * Converteix un numero en coma flotant (Float) a cadena de text utilitzant el format 
	 * {@link DecimalFormat} per parametre.
	 * @param valor El valor a convertir
	 * @param format El format utilitzat en la conversió
	 * @return L'objecte tipo String
	 * @throws IllegalArgumentException
	 */
	public static String convertirFloatToString(Float valor, DecimalFormat format)
										throws IllegalArgumentException {
		// This changes the format passed in, so the setting stays for every later caller sharing
		// that instance.
		format.setDecimalSeparatorAlwaysShown(false);
		// Null is formatted as zero, never as an empty string.
		return(((DecimalFormat) format.clone()).format(valor != null ? valor : new Float(0)));
	}

	/**
	 * Converteix una cadena de text a objecte Float segons format.
	 * @param valor El String a convertir
	 * @param format El format utilitzat en la conversió
	 * @return L'objecte tipus Float
	 * @throws ParseException
	 */
	public static Float convertirStringToFloat(String valor, DecimalFormat format) throws ParseException {
		// Parsing stops at the first character that does not fit, so trailing text is ignored. A
		// ParseException is thrown only when no leading number is found.
		return(((DecimalFormat) format.clone()).parse(valor).floatValue());
	}

	/**
 	 * Permite comprobar que un string es nulo o vacio
 	 * @param value cadena a validar
 	 * @return true si la cadena es nula o vacia, false en cualquier otro caso
	 */
	public static boolean isEmpty(String value){
  		// A value made only of whitespace counts as empty.
  		return value==null || value.trim().equals("");
  	}

	/**
 	 * Permite obtener el tipo de documentación
 	 * @param nif cadena de texte NIF
 	 * @return el tipo de documento
 	 */ 
	public static String tipoDocumento(String nif){
		
		if(nif!= null){
			nif = nif.toUpperCase();
			String dni;
			String letra;
			String tipo;
			Pattern patron;
			Matcher m;
		
			/*comprobem si es un numero seguit de lletra*/
			patron = Pattern.compile("(\\d{8})([TRWAGMYFPDXBNJZSQVHLCKE])");
			m = patron.matcher(nif);
			if (m.matches()) {
				tipo="NIF";
				dni = m.group(1);
				letra = m.group(2);
			}else{

				/*comprobem si es X seguit de numero seguit de lletra*/
				patron = Pattern.compile("([X])(\\d{0,8})([TRWAGMYFPDXBNJZSQVHLCKE])");
				m = patron.matcher(nif);
				if (m.matches()) { 
					tipo="NIE";
				/*comprobem si son Y o Z seguit de números seguit de lletra*/
				}else{
					patron = Pattern.compile("([YZ])(\\d{0,7})([TRWAGMYFPDXBNJZSQVHLCKE])");
					m = patron.matcher(nif);
					if (m.matches()){
						tipo="NIE";
					}else{
						// Any value matching none of the three patterns is reported as
						// "Pasaporte", not rejected.
						return("Pasaporte");
					}
				}
				if (m.group(1).equals("X")){
					// The prefix letter becomes a leading digit (X=0, Y=1, Z=2), so the mod-23
					// check runs on a number of at most nine digits, which fits in an int.
					dni = "0" + m.group(2);
				}else if (m.group(1).equals("Y")){
					dni = "1" + m.group(2);
				}else if (m.group(1).equals("Z")){
					dni = "2" + m.group(2);
				}else{
					return("Pasaporte");
				}
				letra = m.group(3);
			}
		
			char[] letras={'T','R','W','A','G','M','Y','F','P','D','X','B','N','J','Z','S','Q','V','H','L','C','K','E'};
			// The check letter is indexed by the number mod 23. For example, X1234567 becomes
			// 01234567, and 1234567 % 23 = 19 gives 'L', so X1234567L is a NIE. A wrong letter
			// returns "Pasaporte".
			int numero = Integer.parseInt(dni)%23;
			if (letra.charAt(0)==letras[numero]){
				return(tipo);
			} else{
				return("Pasaporte");
			}
		}else{
			// Only null yields the empty string; an empty or blank value falls through to
			// "Pasaporte".
			return("");
		}
	}

	/**
 	 * Comprueba si la cadena es un NIF o NIE valido
 	 * @param valor cadena de texte NIF o NIE
 	 * @return true si la letra de control es correcta, false en cualquier otro caso
 	 */ 
	public static boolean esNifNieValido(String valor){
		boolean resultat=false;
		
		if(valor!= null){
			valor = valor.toUpperCase();
			String letra;
			String dni;
			Pattern patron;
			Matcher m;
		
			/*comprobem si es un numero seguit de lletra*/
			patron = Pattern.compile("(\\d{8})([TRWAGMYFPDXBNJZSQVHLCKE])");
			m = patron.matcher(valor);
			if (m.matches()) {
				dni = m.group(1);
				letra = m.group(2);
			}else{

				/*comprobem si es X seguit de numero seguit de lletra*/
				patron = Pattern.compile("([X])(\\d{0,8})([TRWAGMYFPDXBNJZSQVHLCKE])");
				m = patron.matcher(valor);
				if (m.matches()) { 
					if (m.group(1).equals("X")){
						dni = "0" + m.group(2);
					}else{
						return(resultat);
					}
				/*comprobem si son Y o Z seguit de números seguit de lletra*/
				}else{
					patron = Pattern.compile("([YZ])(\\d{0,7})([TRWAGMYFPDXBNJZSQVHLCKE])");
					m = patron.matcher(valor);
					if (m.matches()){
						if (m.group(1).equals("Y")){
							dni = "1" + m.group(2);
						}else if (m.group(1).equals("Z")){
							dni = "2" + m.group(2);
						}else{
							return(resultat);
						}
					}else{
						return(resultat);
					}
				}
				letra = m.group(3);
			}
		
			char[] letras={'T','R','W','A','G','M','Y','F','P','D','X','B','N','J','Z','S','Q','V','H','L','C','K','E'};
			// Same mod-23 table as tipoDocumento. For example, Y1234567 gives 11234567 % 23 = 10,
			// so only the letter 'X' is accepted.
			int numero = Integer.parseInt(dni)%23;
			if (letra.charAt(0)==letras[numero]){
				resultat=true;
			} 
		}
		return(resultat);
	}

	/**
	 * Constructor
	 */
	private Utilitats() {
	}

}
