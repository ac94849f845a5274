package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;
import org.apache.axis.types.URI;

/**
 * Stand-in for the PSIS (OASIS DSS) client type Result.
 */
public class Result implements Serializable {

	private URI resultMajor;

	private URI resultMinor;

	public URI getResultMajor() {
		return resultMajor;
	}

	public void setResultMajor(URI resultMajor) {
		this.resultMajor = resultMajor;
	}

	public URI getResultMinor() {
		return resultMinor;
	}

	public void setResultMinor(URI resultMinor) {
		this.resultMinor = resultMinor;
	}
}
