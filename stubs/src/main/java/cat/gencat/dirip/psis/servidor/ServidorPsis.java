package cat.gencat.dirip.psis.servidor;

import cat.gencat.dirip.psis.bean.OptionalInputsOID;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.apache.axis.types.URI;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.jce.PrincipalUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import schema.core._0._1.dss.tc.names.oasis.OptionalOutputs;
import schema.core._0._1.dss.tc.names.oasis.Result;
import schema.core._0._1.dss.tc.names.oasis.VerifyRequest;
import schema.core._0._1.dss.tc.names.oasis.VerifyResponse;

/**
 * Stand-in for the PSIS validation platform: an HTTP server on 127.0.0.1 that reads the serialized
 * VerifyRequest sent by the DigitalSignatureServiceLocator stand-in and validates for real with
 * Bouncy Castle and iText: certificates (dates and a trusted issuer), signed PDFs and detached CMS
 * signatures against the SHA-1 hash sent.
 */
public class ServidorPsis {

	public static final String EXIT = "urn:oasis:names:tc:dss:1.0:resultmajor:Success";
	public static final String ERROR = "urn:oasis:names:tc:dss:1.0:resultmajor:RequesterError";
	public static final String CERTIFICAT_VALID = "urn:oasis:names:tc:dss:1.0:profiles:XSS:resultminor:valid:certificate:Definitive";
	public static final String SIGNATURA_VALIDA = "urn:oasis:names:tc:dss:1.0:resultminor:valid:signature:onAllDocuments";
	private static final String SHA1 = "1.3.14.3.2.26";

	private final List<X509Certificate> emissors;
	private HttpServer servidor;

	public ServidorPsis(X509Certificate... emissorsDeConfianca) {
		this.emissors = Arrays.asList(emissorsDeConfianca);
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	/**
	 * Arrenca el servidor en un port lliure de 127.0.0.1.
	 *
	 * @return la URL del servei
	 */
	public String arrencar() throws Exception {
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/psis", new HttpHandler() {
			public void handle(HttpExchange intercanvi) throws java.io.IOException {
				VerifyResponse resposta;
				try {
					// The request is read as a Java-serialized object and the response is written
					// back the same way. A service following OASIS DSS, whose URNs this class
					// uses, exchanges VerifyRequest and VerifyResponse as XML messages instead.
					resposta = validar((VerifyRequest) new ObjectInputStream(intercanvi.getRequestBody()).readObject());
				} catch (Exception e) {
					resposta = resposta(ERROR, "urn:oasis:names:tc:dss:1.0:resultminor:GeneralError:" + e.getMessage());
				}
				intercanvi.sendResponseHeaders(200, 0);
				ObjectOutputStream sortida = new ObjectOutputStream(intercanvi.getResponseBody());
				sortida.writeObject(resposta);
				sortida.close();
			}
		});
		servidor.start();
		return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/psis";
	}

	public void aturar() {
		servidor.stop(0);
	}

	private VerifyResponse validar(VerifyRequest peticio) throws Exception {
		String perfil = peticio.getProfile().toString();
		if (perfil.endsWith(":DSS_PDF")) {
			return validarPdf(peticio.getInputDocuments().getDocument().getBase64Data().get_value());
		}
		if (peticio.getSignatureObject().getBase64Signature() != null) {
			return validarCms(peticio.getSignatureObject().getBase64Signature().get_value(),
					peticio.getInputDocuments().getDocumentHash().getDigestValue().get_value());
		}
		X509Certificate certificat = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(peticio.getSignatureObject().getOther().getX509Data().getX509Certificate()));
		return validarCertificat(certificat, peticio.getOptionalInputs() instanceof OptionalInputsOID);
	}

	private VerifyResponse validarCertificat(X509Certificate certificat, boolean ambDades) throws Exception {
		try {
			certificat.checkValidity();
		} catch (Exception e) {
			return resposta(ERROR, "urn:oasis:names:tc:dss:1.0:profiles:XSS:resultminor:invalid:certificate:Expired");
		}
		boolean signatEmissor = false;
		for (X509Certificate emissor : emissors) {
			try {
				certificat.verify(emissor.getPublicKey());
				signatEmissor = true;
			} catch (Exception e) {
				// no l'ha emès aquest emissor
			}
		}
		if (!signatEmissor) {
			return resposta(ERROR, "urn:oasis:names:tc:dss:1.0:profiles:XSS:resultminor:invalid:certificate:UntrustedIssuer");
		}
		VerifyResponse resposta = resposta(EXIT, CERTIFICAT_VALID);
		if (ambDades) {
			X509Name subjecte = PrincipalUtil.getSubjectX509Principal(certificat);
			List<String[]> files = new ArrayList<String[]>();
			for (Object camp : new Object[] { X509Name.CN, X509Name.SERIALNUMBER, X509Name.O, X509Name.OU, X509Name.C }) {
				Vector valors = subjecte.getValues((org.bouncycastle.asn1.DERObjectIdentifier) camp);
				files.add(new String[] { valors.isEmpty() ? "" : (String) valors.get(0) });
			}
			OptionalOutputs sortides = new OptionalOutputs();
			sortides.setX509CertificateInfo(files.toArray(new String[files.size()][]));
			resposta.setOptionalOutputs(sortides);
		}
		return resposta;
	}

	private VerifyResponse validarPdf(byte[] pdf) throws Exception {
		AcroFields camps = new PdfReader(pdf).getAcroFields();
		ArrayList noms = camps.getSignatureNames();
		if (noms.isEmpty()) {
			return resposta(ERROR, "urn:oasis:names:tc:dss:1.0:resultminor:invalid:signature:NoSignature");
		}
		String darrera = (String) noms.get(0);
		for (Object nom : noms) {
			if (!camps.verifySignature((String) nom).verify()) {
				return resposta(ERROR, "urn:oasis:names:tc:dss:1.0:resultminor:invalid:signature:IncorrectSignature");
			}
			if (camps.getRevision((String) nom) > camps.getRevision(darrera)) {
				darrera = (String) nom;
			}
		}
		if (!camps.signatureCoversWholeDocument(darrera)) {
			return resposta(ERROR, "urn:oasis:names:tc:dss:1.0:resultminor:invalid:signature:PartialCoverage");
		}
		return resposta(EXIT, SIGNATURA_VALIDA);
	}

	private VerifyResponse validarCms(byte[] signatura, byte[] hash) throws Exception {
		CMSSignedData cms = new CMSSignedData(Collections.singletonMap(SHA1, hash), signatura);
		for (Object element : cms.getSignerInfos().getSigners()) {
			SignerInformation signant = (SignerInformation) element;
			Attribute resum = signant.getSignedAttributes().get(CMSAttributes.messageDigest);
			byte[] resumSignat = ((DEROctetString) resum.getAttrValues().getObjectAt(0)).getOctets();
			X509Certificate certificat = (X509Certificate) cms.getCertificatesAndCRLs("Collection", "BC")
					.getCertificates(signant.getSID()).iterator().next();
			if (!Arrays.equals(resumSignat, hash) || !signant.verify(certificat.getPublicKey(), "BC")) {
				return resposta(ERROR, "urn:oasis:names:tc:dss:1.0:resultminor:invalid:signature:IncorrectSignature");
			}
		}
		return resposta(EXIT, SIGNATURA_VALIDA);
	}

	private static VerifyResponse resposta(String major, String minor) {
		Result resultat = new Result();
		try {
			resultat.setResultMajor(new URI(major));
			resultat.setResultMinor(new URI(minor.replace(' ', '_')));
		} catch (URI.MalformedURIException e) {
			throw new IllegalArgumentException(e);
		}
		VerifyResponse resposta = new VerifyResponse();
		resposta.setResult(resultat);
		return resposta;
	}
}
