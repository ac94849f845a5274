package es.tsystems.sarcat.schema.NumsRegistre_xsd;

/**
 * Stand-in for the s@rcat registry client type NumsRegistreResponse: the members the library and the stand-in service use.
 */
public class NumsRegistreResponse {

	private long numInici;

	public long getNumInici() {
		return numInici;
	}

	public void setNumInici(long numInici) {
		this.numInici = numInici;
	}
}
