/*
 * Like VerifyRequest, it has no Axis-generated equals, hashCode or type metadata.
 */
package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;

/**
 * Stand-in for the PSIS (OASIS DSS) client type VerifyResponse.
 */
public class VerifyResponse implements Serializable {

	private Result result;

	private OptionalOutputs optionalOutputs;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public OptionalOutputs getOptionalOutputs() {
		return optionalOutputs;
	}

	public void setOptionalOutputs(OptionalOutputs optionalOutputs) {
		this.optionalOutputs = optionalOutputs;
	}
}
