package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;

/**
 * Stand-in for the PSIS (OASIS DSS) client type SignatureObjectType.
 */
public class SignatureObjectType implements Serializable {

	private SignatureObjectTypeOther other;

	private Base64Signature base64Signature;

	public SignatureObjectTypeOther getOther() {
		return other;
	}

	public void setOther(SignatureObjectTypeOther other) {
		this.other = other;
	}

	public Base64Signature getBase64Signature() {
		return base64Signature;
	}

	public void setBase64Signature(Base64Signature base64Signature) {
		this.base64Signature = base64Signature;
	}
}
