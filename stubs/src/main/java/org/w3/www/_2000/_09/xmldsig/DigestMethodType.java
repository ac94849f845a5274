package org.w3.www._2000._09.xmldsig;

import java.io.Serializable;
import org.apache.axis.types.URI;

/**
 * Stand-in for the PSIS (OASIS DSS) client type DigestMethodType.
 */
public class DigestMethodType implements Serializable {

	private URI algorithm;

	public URI getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(URI algorithm) {
		this.algorithm = algorithm;
	}
}
