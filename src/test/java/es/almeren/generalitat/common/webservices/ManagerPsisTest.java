/*
 * Tests ManagerPsis against a local ServidorPsis, and the PdfUtil signature helpers, using keys,
 * certificates and signed PDFs built once in preparar. A test CA issues a valid certificate, an
 * expired one with the same key and a second signer. The PDF is signed once, signed again
 * incrementally, and a copy gets one flipped bit. The server trusts the CA root, so the tests
 * expect success for untouched documents and current certificates and errors otherwise.
 * esperarError calls a manager method by name and checks the PsisException code.
 */
package es.almeren.generalitat.common.webservices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.gencat.dirip.psis.servidor.ServidorPsis;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfDate;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignature;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.PdfWriter;

import es.almeren.generalitat.common.pdf.PdfUtil;
import es.almeren.generalitat.common.webservices.eform.PsisException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** PSIS y PdfUtil con un certificado y un PDF firmado generados en la prueba. */
public class ManagerPsisTest {

	/**
	 * One day in milliseconds as a long, so products such as 365 * DIA, about 3.15e10, do not
	 * overflow int.
	 */
	private static final long DIA = 24L * 3600 * 1000;
	private static KeyPair claves;
	private static X509Certificate certificado;
	private static X509Certificate caducado;
	private static X509Certificate segundo;
	private static byte[] firmado;
	private static byte[] dosFirmas;
	private static byte[] manipulado;
	private static ServidorPsis servidor;
	private static String url;
	private static final ManagerPsis manager = new ManagerPsis();

	/**
	 * Issues an X.509 v3 certificate for sujeto signed with emisor's private key; desde and hasta
	 * are millisecond offsets from now, negative for the past.
	 */
	private static X509Certificate emitir(KeyPair sujeto, String nombre, KeyPair emisor, String nombreEmisor, long desde,
			long hasta) throws Exception {
		X509V3CertificateGenerator generador = new X509V3CertificateGenerator();
		// The serial comes from System.nanoTime, so certificates issued one after another get
		// different serials.
		generador.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
		generador.setIssuerDN(new org.bouncycastle.asn1.x509.X509Name(nombreEmisor));
		generador.setSubjectDN(new org.bouncycastle.asn1.x509.X509Name(nombre));
		generador.setNotBefore(new Date(System.currentTimeMillis() + desde));
		generador.setNotAfter(new Date(System.currentTimeMillis() + hasta));
		generador.setPublicKey(sujeto.getPublic());
		generador.setSignatureAlgorithm("SHA1withRSA");
		return generador.generate(emisor.getPrivate());
	}

	/**
	 * Signs the PDF in external-signer style: it declares a detached PKCS#7 dictionary, reserves a
	 * fixed slot for the contents, hashes the bytes outside the slot with SHA-1 and writes the
	 * encoded PKCS#7 into the slot.
	 */
	private static byte[] firmar(byte[] pdf, PrivateKey clave, Certificate[] cadena) throws Exception {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		// The final true makes this an incremental update, so signing an already signed PDF keeps
		// the earlier signature.
		PdfStamper stamper = PdfStamper.createSignature(new PdfReader(pdf), salida, '\0', null, true);
		PdfSignatureAppearance apariencia = stamper.getSignatureAppearance();
		apariencia.setCrypto(null, cadena, null, PdfSignatureAppearance.SELF_SIGNED);
		PdfSignature dic = new PdfSignature(PdfName.ADOBE_PPKLITE, new PdfName("adbe.pkcs7.detached"));
		dic.setDate(new PdfDate(apariencia.getSignDate()));
		apariencia.setCryptoDictionary(dic);
		HashMap<PdfName, Integer> reserva = new HashMap<PdfName, Integer>();
		// 8194 holds 4096 signature bytes written as 8192 hex digits plus the two angle brackets
		// of a PDF hex string; the PdfUtil length checks depend on this size.
		reserva.put(PdfName.CONTENTS, Integer.valueOf(8194));
		apariencia.preClose(reserva);
		byte[] hash = MessageDigest.getInstance("SHA1").digest(IOUtils.toByteArray(apariencia.getRangeStream()));
		PdfPKCS7 pkcs7 = new PdfPKCS7(clave, cadena, null, "SHA1", null, false);
		Calendar ahora = Calendar.getInstance();
		// The authenticated attributes carry the document hash and signing time, and they are what
		// the private key signs.
		byte[] atributos = pkcs7.getAuthenticatedAttributeBytes(hash, ahora, null);
		pkcs7.update(atributos, 0, atributos.length);
		// Zero-pads the encoded signature to exactly 4096 bytes so it fills the reserved slot.
		byte[] contenido = Arrays.copyOf(pkcs7.getEncodedPKCS7(hash, ahora), 4096);
		PdfDictionary firma = new PdfDictionary();
		firma.put(PdfName.CONTENTS, new PdfString(contenido).setHexWriting(true));
		apariencia.close(firma);
		return salida.toByteArray();
	}

	/**
	 * Builds a one-page unsigned PDF with one paragraph; ManagerEformTest uses it as well.
	 */
	static byte[] pdf(String texto) throws Exception {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		Document documento = new Document();
		PdfWriter.getInstance(documento, salida);
		documento.open();
		documento.add(new Paragraph(texto));
		documento.close();
		return salida.toByteArray();
	}

	@BeforeClass
	public static void preparar() throws Exception {
		manager.setLoggingService(new Log4JServiceImpl());
		KeyPairGenerator generador = KeyPairGenerator.getInstance("RSA");
		generador.initialize(1024);
		KeyPair ca = generador.generateKeyPair();
		claves = generador.generateKeyPair();
		// The root is self-signed, with the same issuer and subject and signed by its own key, and
		// it is valid from a day ago for a year.
		X509Certificate raiz = emitir(ca, "CN=CA Proves", ca, "CN=CA Proves", -DIA, 365 * DIA);
		String sujeto = "CN=Ana Garcia,SERIALNUMBER=12345678Z,O=Generalitat,OU=Proves,C=ES";
		certificado = emitir(claves, sujeto, ca, "CN=CA Proves", -DIA, 365 * DIA);
		// Same key and subject as certificado, but valid only until a day ago, so it has expired.
		caducado = emitir(claves, sujeto, ca, "CN=CA Proves", -30 * DIA, -DIA);
		firmado = firmar(pdf("Solicitud de prueba"), claves.getPrivate(), new Certificate[] { certificado, raiz });
		segundo = emitir(claves, "CN=Joan Puig", ca, "CN=CA Proves", -DIA, 365 * DIA);
		// Signs the already signed PDF with the second certificate; the first signature stays in
		// place.
		dosFirmas = firmar(firmado, claves.getPrivate(), new Certificate[] { segundo, raiz });
		manipulado = firmado.clone();
		// Flips the low bit of a byte near the start of the file, inside the hashed range, so the
		// stored signature no longer matches.
		manipulado[12] ^= 1;
		// Given the root, the server accepts certificates that chain to it.
		servidor = new ServidorPsis(raiz);
		url = servidor.arrencar();
	}

	@AfterClass
	public static void parar() {
		servidor.aturar();
	}

	@Test
	public void pdfUtilExtraeFirmaDatosYCertificado() throws Exception {
		assertEquals(certificado, PdfUtil.obtenirCertificatDePdf(firmado));
		byte[] datos = PdfUtil.extraccioSignedDataDePDF(firmado);
		// The signed data is the file without the reserved contents slot, so it is 8194 bytes
		// shorter and starts with the same bytes.
		assertEquals(firmado.length - 8194, datos.length);
		assertArrayEquals(Arrays.copyOf(firmado, 100), Arrays.copyOf(datos, 100));
		assertTrue(PdfUtil.extraccioSignaturaCMSDetachedDePDF(firmado).length > 500);
		// With two signatures the helpers use the last one: the certificate is segundo, and the
		// length rule still holds.
		assertEquals(segundo, PdfUtil.obtenirCertificatDePdf(dosFirmas));
		assertEquals(dosFirmas.length - 8194, PdfUtil.extraccioSignedDataDePDF(dosFirmas).length);
		assertEquals(certificado, PdfUtil.loadX509CertificateFromStream(new ByteArrayInputStream(certificado.getEncoded())));

		// A unique temp directory goes on a URL class loader, which loadX509Certificate reaches
		// through the thread context loader; finally restores the old loader and deletes the
		// directory.
		File dir = new File(System.getProperty("java.io.tmpdir"), "cert" + System.nanoTime());
		FileUtils.writeByteArrayToFile(new File(dir, "certs/firmante.cer"), certificado.getEncoded());
		ClassLoader anterior = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { dir.toURI().toURL() }));
		try {
			assertEquals(certificado, PdfUtil.loadX509Certificate("certs/firmante.cer"));
		} finally {
			Thread.currentThread().setContextClassLoader(anterior);
			FileUtils.deleteDirectory(dir);
		}
		try {
			// An unsigned PDF makes extraction throw, with cap signatura in the message.
			PdfUtil.extraccioSignedDataDePDF(pdf("sin firma"));
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("cap signatura"));
		}
	}

	/**
	 * Calls a ManagerPsis method that takes the data bytes and a URL; reflection wraps what it
	 * throws, so the cause is checked as a PsisException with the given code.
	 */
	private static void esperarError(String clave, byte[] datos, String metodo, String direccion) throws Exception {
		try {
			ManagerPsis.class.getMethod(metodo, byte[].class, String.class).invoke(manager, datos, direccion);
			fail();
		} catch (java.lang.reflect.InvocationTargetException e) {
			assertEquals(clave, ((PsisException) e.getCause()).getExceptionDetails().getErrorCode());
		}
	}

	@Test
	public void validacionDeCertificados() throws Exception {
		String[] datos = manager.validarCertificatPSIS(certificado.getEncoded(), url);
		// The fields come back in the subject's order: CN, SERIALNUMBER, O, OU and C.
		assertEquals(Arrays.asList("Ana Garcia", "12345678Z", "Generalitat", "Proves", "ES"), Arrays.asList(datos));
		// The expired certificate is rejected with the validation code.
		esperarError("exception.managerPsis.valida", caducado.getEncoded(), "validarCertificatPSIS", url);
	}

	@Test
	public void validacionDeFirmas() throws Exception {
		assertTrue(manager.validarSignaturaPDFPSIS(firmado, url).contains(ServidorPsis.SIGNATURA_VALIDA));
		assertTrue(manager.validarSignaturaPSIS(firmado, url).contains(ServidorPsis.SIGNATURA_VALIDA));
		// The single flipped bit makes both the PDF and the generic signature validation fail.
		esperarError("exception.psis.signatura.pdf.no.valida", manipulado, "validarSignaturaPDFPSIS", url);
		esperarError("exception.psis.signatura.pdf.no.valida", manipulado, "validarSignaturaPSIS", url);
		assertTrue(manager.validarSignaturaPDFPSIS(dosFirmas, url).contains(ServidorPsis.SIGNATURA_VALIDA));
		assertTrue(manager.validarSignaturaPSIS(dosFirmas, url).contains(ServidorPsis.SIGNATURA_VALIDA));
		byte[] ultimaManipulada = dosFirmas.clone();
		// Changes the last byte of the doubly signed PDF; the generic validation is expected to
		// reject it.
		ultimaManipulada[ultimaManipulada.length - 1] ^= 1;
		esperarError("exception.psis.signatura.pdf.no.valida", ultimaManipulada, "validarSignaturaPSIS", url);
		// A port bound and then closed has no listener, so the call fails with the connection
		// code.
		ServerSocket libre = new ServerSocket(0);
		String cerrada = "http://127.0.0.1:" + libre.getLocalPort() + "/psis";
		libre.close();
		esperarError("exception.psis.conexion", firmado, "validarSignaturaPDFPSIS", cerrada);
	}
}
