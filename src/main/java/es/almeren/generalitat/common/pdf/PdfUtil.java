/*
 * Reads the signatures embedded in a PDF byte array with the iText reader and decodes each one's
 * Contents value as CMS signed data with Bouncy Castle. The three public PDF methods order the
 * signature fields by revision through nomsPerRevisio and walk them in that order, keeping only
 * the value from the last one, so the most recently signed revision decides the result. Each of
 * them throws when the document holds no signature. Two separate helpers load an X.509 certificate
 * from a classpath resource or from a stream.
 */
package es.almeren.generalitat.common.pdf;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfString;

import java.io.InputStream;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.core.io.ClassPathResource;

/**
 * Extracció d'informació d'un PDF.
 */
public class PdfUtil {

	static {
		// Registers the Bouncy Castle provider once, when the class loads, so that the lookups
		// below that name the "BC" provider can find it.
		Security.addProvider(new BouncyCastleProvider());
	}
	
	/**
	 * The class holds only static helpers, so no instances are made.
	 */
	private PdfUtil() {
	}

	/**
	 * Extracció de la signatura en base 64 del pdf.
	 * 
	 * @return String[][]
	 * @throws Exception
	 *             si hi ha un error de tipus tècnic.
	 */
	private static String[][] extraccioResumCriptograficSignaturaCMSDetachedDePDF(byte[] docToValidate) throws Exception {
		PdfReader reader = new PdfReader(docToValidate);
		AcroFields af = reader.getAcroFields();
		ArrayList<String> names = af.getSignatureNames();
		String name = "";
		if (names.size() == 0) {
			throw new Exception("Aquest document no cont\u00e9 cap signatura.");
		}
		String[][] ret = new String[names.size()][1];
		for (int k = 0; k < names.size(); k++) {
			name = names.get(k);
			PdfDictionary v = af.getSignatureDictionary(name);
			PdfString contents = (PdfString) PdfReader.getPdfObject(v.get(PdfName.CONTENTS));

			CMSSignedData signaturaCms = new CMSSignedData(contents.getOriginalBytes());
			String b64Signature = new String(Base64.encodeBase64(signaturaCms.getEncoded()));
			ret[k][0] = b64Signature;

		}
		return ret;
	}

	/**
	 * El mètode retorna la signatura de l'objecte PdfDictionary
	 */
	public static byte[] extraccioSignaturaCMSDetachedDePDF(byte[] docToValidate) throws Exception {
		// Parses every signature, but each pass overwrites the result, so the CMS encoding of the
		// last signature (in revision order) is returned.
		PdfReader reader = new PdfReader(docToValidate);
		AcroFields af = reader.getAcroFields();
		ArrayList<String> names = nomsPerRevisio(af);
		String name = "";
		byte[] signatura = null;
		// An unsigned document is rejected with an exception rather than by returning null.
		if (names.size() == 0) {
			throw new Exception("Aquest document no cont\u00e9 cap signatura.");
		}
		for (int k = 0; k < names.size(); k++) {
			name = names.get(k);
			// Contents holds the raw signature bytes, and getOriginalBytes returns them as they
			// were read from the file.
			PdfDictionary v = af.getSignatureDictionary(name);
			PdfString contents = (PdfString) PdfReader.getPdfObject(v.get(PdfName.CONTENTS));

			// Every signature is parsed, not only the last one, so a malformed earlier signature
			// makes the whole call fail with the parser's exception.
			CMSSignedData signaturaCms = new CMSSignedData(contents.getOriginalBytes());
			signatura = signaturaCms.getEncoded();

		}
		return signatura;
	}

	/**
	 * Retorna les dades signades (el rang de bytes) de l'última signatura del pdf.
	 */
	public static byte[] extraccioSignedDataDePDF(byte[] docToValidate) throws Exception {
		// Like the method above, the last signature wins, and only its signed byte range is
		// returned.
		PdfReader reader = new PdfReader(docToValidate);
		AcroFields af = reader.getAcroFields();
		// The names come in revision order, so the loop ends on the most recent signature.
		ArrayList<String> names = nomsPerRevisio(af);
		String name = "";
		byte[] dadesSignades = null;
		if (names.size() == 0) {
			throw new Exception("Aquest document no cont\u00e9 cap signatura.");
		}
		for (int k = 0; k < names.size(); k++) {
			name = names.get(k);
			PdfDictionary v = af.getSignatureDictionary(name);
			// ByteRange holds four numbers: the offset and length of the bytes before the Contents
			// value, then the offset and length of the bytes after it. Joined, they are the bytes
			// that the signature covers.
			PdfArray byteRange = (PdfArray) PdfReader.getPdfObject(v.get(PdfName.BYTERANGE));
			ArrayList range = byteRange.getArrayList();
			// Example: [0, 1000, 9000, 500] on a 9500-byte file copies bytes 0..999 and 9000..9499
			// into a 1500-byte result.
			dadesSignades = readByteRange(docToValidate, ((PdfNumber) range.get(0)).intValue(), ((PdfNumber) range.get(1)).intValue(),
					((PdfNumber) range.get(2)).intValue(), ((PdfNumber) range.get(3)).intValue());
		}
		return dadesSignades;
	}

	/**
	 * Noms de les signatures del pdf en l'ordre en què es van signar (ordre de revisió):
	 * getSignatureNames no els retorna en aquest ordre.
	 */
	private static ArrayList<String> nomsPerRevisio(final AcroFields af) {
		// Sorts, in place, the list that getSignatureNames returned and hands back that same list.
		ArrayList<String> names = af.getSignatureNames();
		Collections.sort(names, new Comparator<String>() {
			public int compare(String a, String b) {
				// Revision numbers are small non-negative counts, so the subtraction cannot
				// overflow. For example, a field from revision 2 compared with one from revision 1
				// gives 1, which places the revision-1 field first.
				return af.getRevision(a) - af.getRevision(b);
			}
		});
		return names;
	}

	private static byte[] readByteRange(byte[] data, int off1, int len1, int off2, int len2) throws Exception {
		// The sums are widened to long so that a huge offset plus length cannot wrap negative and
		// pass the bounds test. Any negative value, or any range that reaches past the end of
		// data, is rejected.
		if (off1 < 0 || len1 < 0 || off2 < 0 || len2 < 0 || (long) off1 + len1 > data.length
				|| (long) off2 + len2 > data.length) {
			throw new Exception("El rang de bytes de la signatura no \u00e9s v\u00e0lid.");
		}
		// The two slices are copied back to back: the first at index 0, the second right after it
		// at index len1.
		byte[] bytes = new byte[len1 + len2];
		System.arraycopy(data, off1, bytes, 0, len1);
		System.arraycopy(data, off2, bytes, len1, len2);
		return bytes;
	}

	@SuppressWarnings("unchecked")
	private static X509Certificate getSignerCertificate(byte[] p7signature) throws Exception {
		CMSSignedData signature = new CMSSignedData(p7signature);
		SignerInformation signer = (SignerInformation) signature.getSignerInfos().getSigners().iterator().next();

		CertStore cs = signature.getCertificatesAndCRLs("Collection", "BC");
		Iterator<X509Certificate> iter = (Iterator<X509Certificate>) cs.getCertificates(signer.getSID()).iterator();
		return iter.next();
	}

	public static X509Certificate loadX509Certificate(String certificat) throws Exception {
		// The path is resolved against the classpath, not the file system. A missing resource
		// fails in getInputStream, before the try block.
		ClassPathResource resource = new ClassPathResource(certificat);
		InputStream inStream = resource.getInputStream();
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			return (X509Certificate) cf.generateCertificate(inStream);
		} finally {
			inStream.close();
		}
	}
	
	public static X509Certificate loadX509CertificateFromStream(InputStream inStream) throws Exception {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509Certificate cert = (X509Certificate) cf.generateCertificate(inStream);
		// Closes the caller's stream after a successful parse, so the caller cannot read from it
		// afterwards.
		inStream.close();
		return cert;
	}

	/**
	 * Retorna el certificat del signant de l'última signatura del pdf.
	 */
	@SuppressWarnings("unchecked")
	public static X509Certificate obtenirCertificatDePdf(byte[] pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		AcroFields af = reader.getAcroFields();
		ArrayList<String> names = nomsPerRevisio(af);
		X509Certificate returnCertificate = null;
		if (names.size() == 0) {
			throw new Exception("Aquest document no cont\u00e9 cap signatura.");
		}
		// Each pass replaces the result, so the certificate of the last signature is returned.
		for (String name : names) {
			PdfDictionary v = af.getSignatureDictionary(name);
			PdfString contents = (PdfString) PdfReader.getPdfObject(v.get(PdfName.CONTENTS));

			CMSSignedData signature = new CMSSignedData(contents.getOriginalBytes());
			// Only the first signer of each CMS structure is used; any further signers in the same
			// signature are ignored.
			SignerInformation signer = (SignerInformation) signature.getSignerInfos().getSigners().iterator().next();

			// The "BC" provider named here is the one that the static block registers.
			CertStore cs = signature.getCertificatesAndCRLs("Collection", "BC");
			// Picks, from the certificates embedded in the CMS, the one that matches the signer's
			// ID. If none matches, next() throws NoSuchElementException.
			Iterator<X509Certificate> iter = (Iterator<X509Certificate>) cs.getCertificates(signer.getSID()).iterator();
			returnCertificate = iter.next();
		}
		return returnCertificate;
	}
}
