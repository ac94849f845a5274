package es.tsystems.sarcat.schema.LlistatTaulaMestra_xsd;

/**
 * Stand-in for the s@rcat registry client type LlistatTaulaMestraTaulaMestra: the members the library and the stand-in service use.
 */
public class LlistatTaulaMestraTaulaMestra {

	private String codi;

	private String descripcio;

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
}
