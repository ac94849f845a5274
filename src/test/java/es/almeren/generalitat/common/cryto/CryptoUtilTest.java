/*
 * Checks CryptoUtil's hash, Triple DES and Base64 helpers against fixed expected values and round
 * trips. It also checks the error codes carried by CryptoException for input that cannot be
 * deciphered and for null or empty input.
 */
package es.almeren.generalitat.common.cryto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.almeren.generalitat.common.cryto.exception.CryptoException;

import org.junit.Test;

public class CryptoUtilTest {

	@Test
	public void hashSha1EnBase64() {
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", CryptoUtil.encrypt("abc"));
	}

	@Test
	public void tripleDesCifraYDescifra() throws Exception {
		String cifrado = CryptoUtil.cifraTripleDes("clave-s@rcat");
		// The ciphertext must be lowercase hex with an optional leading minus and must not contain
		// the plain text; decrypting it must give back the original.
		assertTrue(cifrado.matches("-?[0-9a-f]+"));
		assertFalse(cifrado.contains("clave"));
		assertEquals("clave-s@rcat", CryptoUtil.descifraTripleDes(cifrado));
		assertEquals("227-sarcat", CryptoUtil.descifraTripleDes(CryptoUtil.cifraTripleDes("227-sarcat")));
		// An empty input encrypts to an empty string instead of failing, while undecipherable text
		// like zz must fail with the descifrado error code.
		assertEquals("", CryptoUtil.cifraTripleDes(""));
		try {
			CryptoUtil.descifraTripleDes("zz");
			fail();
		} catch (CryptoException e) {
			assertEquals("exception.cryptoUtilDescifrado", e.getExceptionDetails().getErrorCode());
		}
	}

	@Test
	public void base64CodificaYDescodifica() {
		assertEquals("aG9sYQ==", CryptoUtil.encode("hola"));
		assertEquals("hola", CryptoUtil.decode("aG9sYQ=="));
		assertEquals("\u00e1rbol", CryptoUtil.decodeUTF8("w6FyYm9s"));
	}

	@Test
	public void textoVacioDaCryptoException() {
		String[] metodos = { "encrypt", "encode", "decode", "decodeUTF8" };
		for (String metodo : metodos) {
			for (String texto : new String[] { null, "" }) {
				try {
					// Reflection lets one loop cover all four methods with both null and empty
					// text; the CryptoException arrives wrapped in InvocationTargetException and
					// is unwrapped with getCause.
					CryptoUtil.class.getMethod(metodo, String.class).invoke(null, texto);
					fail(metodo + " acepta un texto vacío");
				} catch (java.lang.reflect.InvocationTargetException e) {
					assertEquals("exception.cryptoUtilTextoVacio",
							((CryptoException) e.getCause()).getExceptionDetails().getErrorCode());
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
		}
	}
}
