package es.almeren.generalitat.common.cryto;

import es.almeren.generalitat.common.cryto.exception.CryptoException;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

/**
 * Clase grupadora de métodos de cifra, decifra y codificación de texto.
 *
 */
public class CryptoUtil {

	private static final String CLAU_COMPARTIDA = "CHANGE_ME_SHARED_KEY_24B";
	private static java.security.Provider[] providers = null;

	private static Logger logger = Logger.getLogger(CryptoUtil.class);

	private static final String ALG_TRIPLE_DES = "DESede";

	private CryptoUtil() {
	}

	/**
	 * Calcula el hash SHA-1 del texto (en UTF-8) y lo devuelve codificado en
	 * Base64.
	 * 
	 * @param texto
	 *            Texto a encriptar
	 * @return Hash en Base64
	 * @throws CryptoException
	 */
	public static String encrypt(String texto) throws CryptoException {
		byte[] encrypted = null;
		if (texto != null && texto.length() != 0) {
			try {
				encrypted = org.apache.commons.codec.digest.DigestUtils.sha(texto.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new CryptoException(e, e.getMessage());
			}
			byte[] encoded = Base64.encodeBase64(encrypted);
			return new String(encoded);
		} else {
			throw new CryptoException("exception.cryptoUtilTextoVacio");
		}
	}

	/**
	 * Encripta un texto utilizando un algoritmo determinado y lo devuelve en
	 * hexadecimal.
	 * 
	 * @param message
	 *            Mensaje a cifrar
	 * @param algoritme
	 *            Algoritmo
	 * @return Texto encriptado
	 */
	private static String cifra(String message, String algoritme) {
		String out = null;

		if (message == null || message.equals("")) {
			return "";
		}

		SecretKeySpec skeySpec = new SecretKeySpec(CLAU_COMPARTIDA.getBytes(), algoritme);
		Cipher cifrador = null;
		byte[] encrypted = null;
		try {
			// Inicializar proveedores de seguridad:
			loadProviders(algoritme);

			if (providers != null && providers.length > 0) {
				// Obtener instancia de cifrado, utilizando el primer
				// proveedor de seguridad:
				cifrador = javax.crypto.Cipher.getInstance(algoritme, providers[0]);
				// Inicializar modo cifrado (ENCRYPT_MODE):
				cifrador.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec);

				// Cifrar
				byte[] bForEncode = message.getBytes();
				encrypted = cifrador.doFinal(bForEncode, 0, bForEncode.length);
			} else {
				logger.info("Compte, no hi ha cap proveidor de seguretat carregat!!!!!!");
				throw new Throwable("No hi ha cap proveidor de seguretat carregat");
			}
		} catch (Throwable t) {
			logger.error("Error al xifrar amb l'algoritme " + algoritme, t);
			throw new CryptoException(t, "exception.cryptoUtilCifrado");
		} finally {
			// Resultado final en hexadecimal:
			out = asHex(encrypted);
		}
		return out;
	}

	/**
	 * Desencripta un texto utilizando un algoritmo determinado (texto cifrado
	 * en hexadecimal).
	 * 
	 * @param message
	 *            Mensaje cifrado
	 * @param algoritme
	 *            Algoritmo
	 * @return Mensaje descifrado
	 */
	private static String descifra(String message, String algoritme) {
		String out = null;

		// Si el mensaje a descifrar == "" o mensaje esta vacio...
		// no se tiene que descifrar y el resultado es "":
		if (message == null || message.equals("")) {
			return "";
		}

		// Obtener bytes de frase de paso:
		SecretKeySpec skeySpec = new SecretKeySpec(CLAU_COMPARTIDA.getBytes(), algoritme);
		Cipher cifrador = null;
		// Texto desencriptado:
		byte[] desencriptado = null;
		try {
			// Inicializar proveedores de seguridad:
			loadProviders(algoritme);

			if (providers != null && providers.length > 0) {
				// Obtener instancia de cifrado, utilizando el primer
				// proveedor de seguridad:
				cifrador = javax.crypto.Cipher.getInstance(algoritme, providers[0]);
				// Inicializar modo desencriptado (DECRYPT_MODE):
				cifrador.init(javax.crypto.Cipher.DECRYPT_MODE, skeySpec);
				// Obtener array de bytes del mensaje a procesar:
				byte[] toCrypt = asByteArray(message);
				// Descifrar
				desencriptado = cifrador.doFinal(toCrypt, 0, toCrypt.length);
			} else {
				logger.info("Compte, no hi ha cap proveidor de seguretat carregat!!!!!!");
				throw new Throwable("No hi ha cap proveidor de seguretat carregat");
			}
		} catch (Throwable t) {
			logger.error("Error al desxifrar amb l'algoritme " + algoritme, t);
			throw new CryptoException(t, "exception.cryptoUtilDescifrado");
		} finally {
			// Resultado final como texto (ninguno si el descifrado ha fallado):
			out = desencriptado != null ? new String(desencriptado) : null;
		}
		return out;
	}

	/**
	 * Inicia la carga de proveedores.
	 * 
	 * @param algoritmeEncriptacio
	 *            algoritmo de cifrado para el que se buscan proveedores.
	 */
	private static void loadProviders(String algoritmeEncriptacio) {

		if (providers == null) {
			providers = java.security.Security.getProviders("Cipher." + algoritmeEncriptacio);
			logger.info("Llista de proveidors de seguretat amb servei de xifrat:");
			// Iterar en la lista de proveedores:
			for (int i = 0; i < providers.length; i++) {

				logger.info(providers[i].getName());
			}
		}

	}

	/**
	 * Convierte un array de bytes, interpretado como entero con signo, a su
	 * representación hexadecimal.
	 * 
	 * @param buf Es un array de bytes
	 * @return hexadecimal String, o "" si el array es null
	 */
	private static String asHex(byte[] buf) {
		if (buf == null) {

			return "";
		}
		java.math.BigInteger bi = new java.math.BigInteger(buf);
		return bi.toString(16);
	}

	/**
	 * @param message
	 *            en hexadecimal (en base 16)
	 * @return Devuelve un array de bytes a partir de un String con caracteres
	 *         hexadecimales
	 */
	private static byte[] asByteArray(String message) {

		java.math.BigInteger bi = new java.math.BigInteger(message, 16);
		byte[] result = bi.toByteArray();
		// asHex omite los bytes de signo iniciales: se restituyen hasta un múltiplo de 8 bytes,
		// la longitud del texto cifrado.
		byte[] bloques = new byte[(result.length + 7) / 8 * 8];
		java.util.Arrays.fill(bloques, bi.signum() < 0 ? (byte) -1 : 0);
		System.arraycopy(result, 0, bloques, bloques.length - result.length, result.length);
		return bloques;
	}

	/**
	 * Método wrapper para realizar cifrados con algoritmo TripleDes.
	 * 
	 * @param message
	 *            Mensaje a encriptar
	 * @return Mensaje encriptado (en hexadecimal)
	 * @throws Exception
	 */
	public static String cifraTripleDes(String message) throws Exception {
		return cifra(message, ALG_TRIPLE_DES);
	}

	/**
	 * Método wrapper para realizar descifrados con algoritmo TripleDes.
	 * 
	 * @param message
	 *            Mensaje cifrado (en hexadecimal)
	 * @return Mensaje descifrado
	 * @throws Exception
	 */
	public static String descifraTripleDes(String message) throws Exception {
		return descifra(message, ALG_TRIPLE_DES);
	}

	/**
	 * Descodifica el texto en Base64 usando la codificación UTF-8.
	 * 
	 * @param encodedText
	 *            Cadena codificada
	 * @return Cadena decodificada
	 * @throws CryptoException
	 *             Si el texto es nulo o vacío.
	 */
	public static String decodeUTF8(String encodedText) throws CryptoException {
		byte[] out = null;
		String fin = "";
		if (encodedText != null && encodedText.length() != 0) {
			out = Base64.decodeBase64(encodedText.getBytes());
		} else {
			throw new CryptoException("exception.cryptoUtilTextoVacio");
		}

		try {
			fin = new String(out, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			fin = new String(out);
		}
		return fin;
	}

	/**
	 * Decodifica el texto en Base64 utilizando la codificación por defecto de
	 * la plataforma.
	 * 
	 * @param encodedText
	 *            Cadena codificada
	 * @return Cadena decodificada
	 * @throws CryptoException
	 */

	public static String decode(String encodedText) throws CryptoException {
		byte[] out = null;
		if (encodedText != null && encodedText.length() != 0) {
			out = Base64.decodeBase64(encodedText.getBytes());
			return new String(out);
		} else {
			throw new CryptoException("exception.cryptoUtilTextoVacio");
		}
	}

	/**
	 * Codifica el texto a Base64 utilizando la codificación por defecto de la
	 * plataforma.
	 * 
	 * @param plaintext
	 *            Cadena a codificar
	 * @return Cadena codificada
	 * @throws CryptoException
	 */
	public static String encode(String plaintext) throws CryptoException {
		byte[] out = null;

		if (plaintext != null && plaintext.length() != 0) {
			out = Base64.encodeBase64(plaintext.getBytes());
			return new String(out);
		} else {
			throw new CryptoException("exception.cryptoUtilTextoVacio");
		}
	}
}
