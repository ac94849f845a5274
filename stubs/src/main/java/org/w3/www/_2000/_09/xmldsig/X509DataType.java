package org.w3.www._2000._09.xmldsig;

import java.io.Serializable;

/**
 * Stand-in for the PSIS (OASIS DSS) client type X509DataType.
 */
public class X509DataType implements Serializable {

	private byte[] x509Certificate;

	public byte[] getX509Certificate() {
		return x509Certificate;
	}

	public void setX509Certificate(byte[] x509Certificate) {
		this.x509Certificate = x509Certificate;
	}
}
