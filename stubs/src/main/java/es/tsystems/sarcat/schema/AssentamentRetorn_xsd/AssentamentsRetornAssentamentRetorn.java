package es.tsystems.sarcat.schema.AssentamentRetorn_xsd;

import es.tsystems.sarcat.schema.Common_xsd.ErrorInfo;

/**
 * Stand-in for the s@rcat registry client type AssentamentsRetornAssentamentRetorn: the members the library and the stand-in service use.
 */
public class AssentamentsRetornAssentamentRetorn {

	private ErrorInfo errorAssentament;

	private long anyPK;

	private String codiURPK;

	private long numPK;

	private String dataAlta;

	public ErrorInfo getErrorAssentament() {
		return errorAssentament;
	}

	public void setErrorAssentament(ErrorInfo errorAssentament) {
		this.errorAssentament = errorAssentament;
	}

	public long getAnyPK() {
		return anyPK;
	}

	public void setAnyPK(long anyPK) {
		this.anyPK = anyPK;
	}

	public String getCodiURPK() {
		return codiURPK;
	}

	public void setCodiURPK(String codiURPK) {
		this.codiURPK = codiURPK;
	}

	public long getNumPK() {
		return numPK;
	}

	public void setNumPK(long numPK) {
		this.numPK = numPK;
	}

	public String getDataAlta() {
		return dataAlta;
	}

	public void setDataAlta(String dataAlta) {
		this.dataAlta = dataAlta;
	}
}
