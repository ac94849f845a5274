package es.tsystems.sarcat.schema.Common_xsd;

/**
 * Stand-in for the s@rcat registry client type ErrorInfo: the members the library and the stand-in service use.
 */
public class ErrorInfo {

	private String codi;

	private String descripcio;

	private String descripcioExtesa;

	public String getCodi() {
		return codi;
	}

	public void setCodi(String codi) {
		this.codi = codi;
	}

	public String getDescripcio() {
		return descripcio;
	}

	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}

	public String getDescripcioExtesa() {
		return descripcioExtesa;
	}

	public void setDescripcioExtesa(String descripcioExtesa) {
		this.descripcioExtesa = descripcioExtesa;
	}
}
