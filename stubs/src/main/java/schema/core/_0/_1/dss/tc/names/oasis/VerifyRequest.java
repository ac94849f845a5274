/*
 * A plain field holder; unlike an Axis-generated bean, it has no equals, hashCode or Axis type
 * metadata.
 */
package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;
import org.apache.axis.types.URI;

/**
 * Stand-in for the PSIS (OASIS DSS) client type VerifyRequest.
 */
public class VerifyRequest implements Serializable {

	private URI profile;

	private SignatureObjectType signatureObject;

	private OptionalInputs optionalInputs;

	private InputDocuments inputDocuments;

	public URI getProfile() {
		return profile;
	}

	public void setProfile(URI profile) {
		this.profile = profile;
	}

	public SignatureObjectType getSignatureObject() {
		return signatureObject;
	}

	public void setSignatureObject(SignatureObjectType signatureObject) {
		this.signatureObject = signatureObject;
	}

	public OptionalInputs getOptionalInputs() {
		return optionalInputs;
	}

	public void setOptionalInputs(OptionalInputs optionalInputs) {
		this.optionalInputs = optionalInputs;
	}

	public InputDocuments getInputDocuments() {
		return inputDocuments;
	}

	public void setInputDocuments(InputDocuments inputDocuments) {
		this.inputDocuments = inputDocuments;
	}
}
