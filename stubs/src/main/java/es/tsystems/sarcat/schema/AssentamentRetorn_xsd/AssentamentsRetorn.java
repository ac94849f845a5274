package es.tsystems.sarcat.schema.AssentamentRetorn_xsd;

import es.tsystems.sarcat.schema.Common_xsd.ErrorInfo;

/**
 * Stand-in for the s@rcat registry client type AssentamentsRetorn: the members the library and the stand-in service use.
 */
public class AssentamentsRetorn {

	private ErrorInfo error;

	private AssentamentsRetornAssentamentRetorn[] assentamentRetorn;

	public ErrorInfo getError() {
		return error;
	}

	public void setError(ErrorInfo error) {
		this.error = error;
	}

	public AssentamentsRetornAssentamentRetorn[] getAssentamentRetorn() {
		return assentamentRetorn;
	}

	public void setAssentamentRetorn(AssentamentsRetornAssentamentRetorn[] assentamentRetorn) {
		this.assentamentRetorn = assentamentRetorn;
	}
}
