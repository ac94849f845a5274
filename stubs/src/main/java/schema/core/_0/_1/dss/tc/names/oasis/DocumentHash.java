package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;
import org.w3.www._2000._09.xmldsig.DigestMethodType;
import org.w3.www._2000._09.xmldsig.DigestValueType;

/**
 * Stand-in for the PSIS (OASIS DSS) client type DocumentHash.
 */
public class DocumentHash implements Serializable {

	private DigestMethodType digestMethod;

	private DigestValueType digestValue;

	public DigestMethodType getDigestMethod() {
		return digestMethod;
	}

	public void setDigestMethod(DigestMethodType digestMethod) {
		this.digestMethod = digestMethod;
	}

	public DigestValueType getDigestValue() {
		return digestValue;
	}

	public void setDigestValue(DigestValueType digestValue) {
		this.digestValue = digestValue;
	}
}
