package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;
import org.w3.www._2000._09.xmldsig.X509DataType;

/**
 * Stand-in for the PSIS (OASIS DSS) client type SignatureObjectTypeOther.
 */
public class SignatureObjectTypeOther implements Serializable {

	private X509DataType x509Data;

	public X509DataType getX509Data() {
		return x509Data;
	}

	public void setX509Data(X509DataType x509Data) {
		this.x509Data = x509Data;
	}
}
