package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;

/**
 * Stand-in for the PSIS (OASIS DSS) client type OptionalOutputs.
 */
public class OptionalOutputs implements Serializable {

	private String[][] x509CertificateInfo;

	public String[][] getX509CertificateInfo() {
		return x509CertificateInfo;
	}

	public void setX509CertificateInfo(String[][] x509CertificateInfo) {
		this.x509CertificateInfo = x509CertificateInfo;
	}
}
