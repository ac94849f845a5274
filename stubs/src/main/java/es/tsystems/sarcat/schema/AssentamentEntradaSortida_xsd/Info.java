/*
 * As in AssentamentEntradaInfo, only anyPK, codiURPK, dataPresentacio, assumpte and descripcio can
 * be read back here. The other fields have setters alone, unlike the real client bean, which has a
 * getter for each.
 */
package es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd;

/**
 * Stand-in for the s@rcat registry client type Info: the members the library and the stand-in service use.
 */
public class Info {

	private long anyPK;

	private String codiURPK;

	private String dataPresentacio;

	private String assumpte;

	private long idTipusTramesa;

	private long idViaTramesa;

	private String descripcio;

	private String codiPoblacioDest;

	private long idDocument;

	private long idCentreProcedencia;

	private long idSuportFisic;

	private byte urgent;

	private long idAnnex;

	private long idCategoria;

	private long idMotiuDiligencia;

	private long idPlantilla;

	private long idSubdivEspecifica;

	private long idSubdivUniforme;

	private long idCentreDestinacio;

	private long numPK;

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

	public String getDataPresentacio() {
		return dataPresentacio;
	}

	public void setDataPresentacio(String dataPresentacio) {
		this.dataPresentacio = dataPresentacio;
	}

	public String getAssumpte() {
		return assumpte;
	}

	public void setAssumpte(String assumpte) {
		this.assumpte = assumpte;
	}

	public void setIdTipusTramesa(long idTipusTramesa) {
		this.idTipusTramesa = idTipusTramesa;
	}

	public void setIdViaTramesa(long idViaTramesa) {
		this.idViaTramesa = idViaTramesa;
	}

	public String getDescripcio() {
		return descripcio;
	}

	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}

	public void setCodiPoblacioDest(String codiPoblacioDest) {
		this.codiPoblacioDest = codiPoblacioDest;
	}

	public void setIdDocument(long idDocument) {
		this.idDocument = idDocument;
	}

	public void setIdCentreProcedencia(long idCentreProcedencia) {
		this.idCentreProcedencia = idCentreProcedencia;
	}

	public void setIdSuportFisic(long idSuportFisic) {
		this.idSuportFisic = idSuportFisic;
	}

	public void setUrgent(byte urgent) {
		this.urgent = urgent;
	}

	public void setIdAnnex(long idAnnex) {
		this.idAnnex = idAnnex;
	}

	public void setIdCategoria(long idCategoria) {
		this.idCategoria = idCategoria;
	}

	public void setIdMotiuDiligencia(long idMotiuDiligencia) {
		this.idMotiuDiligencia = idMotiuDiligencia;
	}

	public void setIdPlantilla(long idPlantilla) {
		this.idPlantilla = idPlantilla;
	}

	public void setIdSubdivEspecifica(long idSubdivEspecifica) {
		this.idSubdivEspecifica = idSubdivEspecifica;
	}

	public void setIdSubdivUniforme(long idSubdivUniforme) {
		this.idSubdivUniforme = idSubdivUniforme;
	}

	public void setIdCentreDestinacio(long idCentreDestinacio) {
		this.idCentreDestinacio = idCentreDestinacio;
	}

	public void setNumPK(long numPK) {
		this.numPK = numPK;
	}
}
