package es.almeren.generalitat.common.webservices;

import cat.gencat.dirip.psis.bean.OptionalInputsOID;
import cat.gencat.dirip.psis.bean.OptionalInputsPDF;
import cat.gencat.dirip.psis.common.UtilsPsis;

import es.almeren.generalitat.common.manager.ManagerAbstract;
import es.almeren.generalitat.common.pdf.PdfUtil;
import es.almeren.generalitat.common.webservices.eform.PsisException;

import java.net.URL;
import java.security.MessageDigest;

import org.apache.axis.types.URI;
import org.w3.www._2000._09.xmldsig.DigestMethodType;
import org.w3.www._2000._09.xmldsig.DigestValueType;
import org.w3.www._2000._09.xmldsig.X509DataType;

import schema.core._0._1.dss.tc.names.oasis.Base64Data;
import schema.core._0._1.dss.tc.names.oasis.Base64Signature;
import schema.core._0._1.dss.tc.names.oasis.DocumentHash;
import schema.core._0._1.dss.tc.names.oasis.DocumentType;
import schema.core._0._1.dss.tc.names.oasis.InputDocuments;
import schema.core._0._1.dss.tc.names.oasis.OptionalInputs;
import schema.core._0._1.dss.tc.names.oasis.Result;
import schema.core._0._1.dss.tc.names.oasis.SignatureObjectType;
import schema.core._0._1.dss.tc.names.oasis.SignatureObjectTypeOther;
import schema.core._0._1.dss.tc.names.oasis.VerifyRequest;
import schema.core._0._1.dss.tc.names.oasis.VerifyResponse;

import wsdl.core._0._1.dss.tc.names.oasis.DigitalSignatureServiceLocator;

/**
 * Funcionalitat d'invocar als Web Services del PSIS.
 * 
 */
public class ManagerPsis  extends ManagerAbstract {
	/**
	 * Valida un fitxer de certificat.
	 * 
	 * @param certificat
	 *            Byte[] amb el certificat a validar.
	 * @param psisUrl
	 *            URL de la plataforma de validació PSIS.
	 * @return String[] amb les dades del certificat (la segona posició conté el NIF).
	 * @throws Exception
	 *             Excepció en invocar els WS del PSIS
	 */
	public String[] validarCertificatPSIS(byte[] certificat, String psisUrl)
			throws Exception {

		// 1 - Començamos creando una instancia del locator para el web
		// service que queremos invocar, en nuestro caso un PSIS.
		DigitalSignatureServiceLocator locator = new DigitalSignatureServiceLocator();

		// 2 - Creamos la petición a la plataforma PSIS de validación de
		// certificado, para ello deberemos especificar el tipo de profile,
		// la información de la firma... y configurar adecuadamente la
		// respuesta esperada.
		VerifyRequest request = new VerifyRequest();
		// The certificate is validated under the XSS profile. It travels in SignatureObject,
		// Other, X509Data rather than as an input document.
		request.setProfile(new URI("urn:oasis:names:tc:dss:1.0:profiles:XSS"));

		SignatureObjectType signatureObject = new SignatureObjectType();
		request.setSignatureObject(signatureObject);

		SignatureObjectTypeOther any = new SignatureObjectTypeOther();
		signatureObject.setOther(any);

		X509DataType x509Data = new X509DataType();
		any.setX509Data(x509Data);

		x509Data.setX509Certificate(certificat);

		OptionalInputs optional = new OptionalInputsOID();
		request.setOptionalInputs(optional);
		// The verify call below is not wrapped, so connection errors reach the caller as thrown by
		// the stub, not as PsisException.
		this.getLogger().debug("XML crida PSIS: " + request.toString());
		// 3 - Hacemos la llamada a la plataforma PSIS

		VerifyResponse response = locator.getdssPortSoap(new URL(psisUrl))
				.verify(request);
		this.getLogger().debug("Fi crida PSIS");

		// 4 - Recibimos el resultado
		Result result = response.getResult();
		String major = result.getResultMajor().toString();
		String minor = result.getResultMinor().toString();

		

		// Llegim els valors del certificat retornats pel WS validar
		String[] res = null;

		// Valid means the major result equals Success, ignoring case, and the minor result
		// contains the XSS valid URN. Certificate info must also be present, with a non-empty
		// first row.
		if (major
				.equalsIgnoreCase("urn:oasis:names:tc:dss:1.0:resultmajor:Success")
				&& (response.getOptionalOutputs() != null)
				&& (response.getOptionalOutputs().getX509CertificateInfo() != null)
				&& (response.getOptionalOutputs().getX509CertificateInfo().length > 0)
				&& (response.getOptionalOutputs().getX509CertificateInfo()[0].length > 0)
				&& minor.contains("urn:oasis:names:tc:dss:1.0:profiles:XSS:resultminor:valid")) {
			// One value is read from the first column of each of rows 0 to 4. Callers rely on
			// index 1 being the NIF.
			res = new String[5];
			res[0] = response.getOptionalOutputs().getX509CertificateInfo()[0][0]
					.toString();
			res[1] = response.getOptionalOutputs().getX509CertificateInfo()[1][0]
					.toString();
			res[2] = response.getOptionalOutputs().getX509CertificateInfo()[2][0]
					.toString();
			res[3] = response.getOptionalOutputs().getX509CertificateInfo()[3][0]
					.toString();
			res[4] = response.getOptionalOutputs().getX509CertificateInfo()[4][0]
					.toString();
		}

		// Any response that is not valid ends in PsisException, so this method never returns null.
		if (res == null) {
			// Excepcio!
			this.getLogger().error("CERTIFICAT NO VÀLID");
			throw new PsisException("exception.managerPsis.valida");
		} else {
			this.getLogger().info("CERTIFICAT VÀLID AMB NIF " + res[1]);
		}

		return res;

	}
	
	/**
	 * Valida un PDF Signat.
	 * 
	 * @param document byte[] amb el document que esta signat i que s'ha de validar
	 * @param psisUrl URL de la plataforma de validació PSIS.
	 * @return String amb la resposta del PSIS en format XML.
	 * @throws Exception Excepció en invocar els WS del PSIS
	 */
	public String validarSignaturaPDFPSIS(byte[] document, String psisUrl)
			throws Exception {

		// 1 - Començamos creando una instancia del locator para el web
		// service que queremos invocar, en nuestro caso un PSIS.
		DigitalSignatureServiceLocator locator = new DigitalSignatureServiceLocator();

		// 2 - Creamos la petición a la plataforma PSIS de validación de
		// firma, para ello deberemos especificar el tipo de profile,
		// la información de la firma... y configurar adecuadamente la
		// respuesta esperada.
		VerifyRequest request = new VerifyRequest();
		// The whole signed PDF is sent base64-encoded as the input document under the DSS_PDF
		// profile.
		request.setProfile(new URI("urn:oasis:names:tc:dss:1.0:profiles:DSS_PDF"));

		
		InputDocuments inputDocs=new InputDocuments();
		
		DocumentType documentType = new DocumentType();		
		Base64Data data = new Base64Data();		
		data.set_value(document);
		
		documentType.setBase64Data(data);
		
		inputDocs.setDocument(documentType);
		
		request.setInputDocuments(inputDocs);

		OptionalInputs optional = new OptionalInputsPDF();
		request.setOptionalInputs(optional);

		// 3 - Hacemos la llamada a la plataforma PSIS
		VerifyResponse response = null;
		try {
		response = locator.getdssPortSoap(new URL(psisUrl))
				.verify(request);
		}catch (Exception e) {
			// Excepcio!
			this.getLogger().error("S'ha produit un error en la crida a PSIS per validar la signatura d'un PDF");
			// Transport failures are wrapped with the psis.conexion key. A response that arrives
			// but is not valid gets a different key below.
			throw new PsisException(e,"exception.psis.conexion");
		}
		// 4 - Recibimos el resultado
		Result result = response.getResult();
		String major = result.getResultMajor().toString();
		String minor = result.getResultMinor().toString();

		
		String res = null;

		// Both results must match exactly, ignoring case. Only then is the full response
		// serialized to XML and returned.
		if (major
				.equalsIgnoreCase("urn:oasis:names:tc:dss:1.0:resultmajor:Success")
				&& minor.equalsIgnoreCase("urn:oasis:names:tc:dss:1.0:resultminor:valid:signature:onAllDocuments")) {

			
							
			res = UtilsPsis.toXml(response);
			
		}else{
        // Excepcio!
        this.getLogger().error("La validació de la signatura del pdf es incorrecta:");
        this.getLogger().error("Result major:" + major);
        this.getLogger().error("Result minor:" + minor);
        // Failure carries a message key only. Major and minor are logged just before so the cause
        // can be traced.
        throw new PsisException("exception.psis.signatura.pdf.no.valida");
    }

    return res;
	}



	/**
	 * Valida una signatura a partir del CMS. 
	 * 
	 * @param document byte[] amb el PDF signat del qual s'extreu la signatura CMS a validar
	 * @param psisUrl URL de la plataforma de validació PSIS.
	 * @return String amb la resposta del PSIS en format XML.
	 * @throws Exception Excepció en invocar els WS del PSIS
	 */
	public String validarSignaturaPSIS(byte[] document, String psisUrl)
	throws Exception {

	// 1 - Començamos creando una instancia del locator para el web
	// service que queremos invocar, en nuestro caso un PSIS.
	DigitalSignatureServiceLocator locator = new DigitalSignatureServiceLocator();

	// 2 - Creamos la petición a la plataforma PSIS de validación de
	// firma, para ello deberemos especificar el tipo de profile,
	// la información de la firma... y configurar adecuadamente la
	// respuesta esperada.
	VerifyRequest request = new VerifyRequest();
	// The same XSS profile as certificate validation, but here the signature object carries a CMS
	// signature instead of a certificate.
	request.setProfile(new URI("urn:oasis:names:tc:dss:1.0:profiles:XSS"));

	SignatureObjectType signObject=new  SignatureObjectType();	
	Base64Signature b64Signature= new Base64Signature();
	
	//Extraiem la signatura CMS detached del PDF signat
	byte[] signatura=PdfUtil.extraccioSignaturaCMSDetachedDePDF(document);
	b64Signature.set_value(signatura);
	// RFC 3369 identifies the signature as CMS.
	b64Signature.setType(new URI("urn:ietf:rfc:3369"));
	signObject.setBase64Signature(b64Signature);	
	request.setSignatureObject(signObject);	
	
	InputDocuments inputDocs=new InputDocuments();
	DocumentHash documentHash= new DocumentHash();
	DigestMethodType dmt=new DigestMethodType();
	// The algorithm URI must match the SHA-1 digest computed below, or the hash sent will not be
	// checked against the signature.
	dmt.setAlgorithm(new URI("http://www.w3.org/2000/09/xmldsig#sha1"));			
	documentHash.setDigestMethod(dmt);
		
	
	// Only the digest of the signed data is sent, not the document. The detached CMS is checked
	// against this hash.
	byte [] signedData=PdfUtil.extraccioSignedDataDePDF(document);
	// Requires the Bouncy Castle provider to be registered under "BC". Otherwise getInstance
	// throws NoSuchProviderException.
	MessageDigest d = MessageDigest.getInstance("SHA1", "BC");
	byte[] signedDataHash=d.digest(signedData);
	DigestValueType digestValue= new DigestValueType();
	digestValue.set_value(signedDataHash);
	documentHash.setDigestValue(digestValue);
	
	inputDocs.setDocumentHash(documentHash);
	request.setInputDocuments(inputDocs);
	
	
	// The PDF optional inputs are reused here although the request is built for the XSS profile.
	OptionalInputs optional = new OptionalInputsPDF();
	request.setOptionalInputs(optional);

	// 3 - Hacemos la llamada a la plataforma PSIS
	VerifyResponse response = null;
	try {
	response = locator.getdssPortSoap(new URL(psisUrl))
			.verify(request);
	}catch (Exception e) {
		// Excepcio!
		this.getLogger().error("S'ha produit un error en la crida a PSIS per validar la signatura d'un PDF:" + e);
		throw new PsisException(e, "exception.psis.conexion");
	}
	// 4 - Recibimos el resultado
	Result result = response.getResult();
	String major = result.getResultMajor().toString();
	String minor = result.getResultMinor().toString();


	String res = null;

	// Same acceptance rule as validarSignaturaPDFPSIS: Success major and the
	// valid-on-all-documents minor, both compared ignoring case.
	if (major
			.equalsIgnoreCase("urn:oasis:names:tc:dss:1.0:resultmajor:Success")
			&& minor.equalsIgnoreCase("urn:oasis:names:tc:dss:1.0:resultminor:valid:signature:onAllDocuments")) {



		res = UtilsPsis.toXml(response);

	}else{
    // Excepcio!
    this.getLogger().error("La validació de la signatura del pdf es incorrecta:");
    this.getLogger().error("Result major:" + major);
    this.getLogger().error("Result minor:" + minor);
    throw new PsisException("exception.psis.signatura.pdf.no.valida");
}

return res;
	}
}
