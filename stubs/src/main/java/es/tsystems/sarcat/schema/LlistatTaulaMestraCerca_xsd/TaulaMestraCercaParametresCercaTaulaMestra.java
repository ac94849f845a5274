package es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd;

/**
 * Stand-in for the s@rcat registry client type TaulaMestraCercaParametresCercaTaulaMestra: the members the library and the stand-in service use.
 */
public class TaulaMestraCercaParametresCercaTaulaMestra {

	private TipusTaula idTaula;

	private String codi;

	private String descripcio;

	private int maximRegistres;

	public TipusTaula getIdTaula() {
		return idTaula;
	}

	public void setIdTaula(TipusTaula idTaula) {
		this.idTaula = idTaula;
	}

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

	public int getMaximRegistres() {
		return maximRegistres;
	}

	public void setMaximRegistres(int maximRegistres) {
		this.maximRegistres = maximRegistres;
	}
}
