/*
 * Only anyPK, codiURPK, dataPresentacio, assumpte and descripcio have getters in this class. Every
 * other field can be set but not read back, unlike the real client bean, which gives a getter for
 * each property.
 */
package es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd;

/**
 * Stand-in for the s@rcat registry client type AssentamentEntradaInfo: the members the library and the stand-in service use.
 */
public class AssentamentEntradaInfo {

	private long anyPK;

	private String codiURPK;

	private String dataPresentacio;

	private String assumpte;

	private long idAnnex;

	private long idViaPresentacio;

	private long idTipusTramesa;

	private long idDocument;

	private String descripcio;

	private String idPoblacioProc;

	private long idCentreDestInterna;

	private long idSuportFisic;

	private byte lda;

	private byte urgent;

	private long anySort;

	private long idCategoria;

	private long idCentreDestExterna;

	private long idCentreProcedencia;

	private long idMotiuDiligencia;

	private long idPlantilla;

	private long idSubdivEspecifica;

	private long idSubdivUniforme;

	private long idVolum;

	private long numEmergencia;

	private long numPK;

	private long numSort;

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

	public void setIdAnnex(long idAnnex) {
		this.idAnnex = idAnnex;
	}

	public void setIdViaPresentacio(long idViaPresentacio) {
		this.idViaPresentacio = idViaPresentacio;
	}

	public void setIdTipusTramesa(long idTipusTramesa) {
		this.idTipusTramesa = idTipusTramesa;
	}

	public void setIdDocument(long idDocument) {
		this.idDocument = idDocument;
	}

	public String getDescripcio() {
		return descripcio;
	}

	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}

	public void setIdPoblacioProc(String idPoblacioProc) {
		this.idPoblacioProc = idPoblacioProc;
	}

	public void setIdCentreDestInterna(long idCentreDestInterna) {
		this.idCentreDestInterna = idCentreDestInterna;
	}

	public void setIdSuportFisic(long idSuportFisic) {
		this.idSuportFisic = idSuportFisic;
	}

	public void setLda(byte lda) {
		this.lda = lda;
	}

	public void setUrgent(byte urgent) {
		this.urgent = urgent;
	}

	public void setAnySort(long anySort) {
		this.anySort = anySort;
	}

	public void setIdCategoria(long idCategoria) {
		this.idCategoria = idCategoria;
	}

	public void setIdCentreDestExterna(long idCentreDestExterna) {
		this.idCentreDestExterna = idCentreDestExterna;
	}

	public void setIdCentreProcedencia(long idCentreProcedencia) {
		this.idCentreProcedencia = idCentreProcedencia;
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

	public void setIdVolum(long idVolum) {
		this.idVolum = idVolum;
	}

	public void setNumEmergencia(long numEmergencia) {
		this.numEmergencia = numEmergencia;
	}

	public void setNumPK(long numPK) {
		this.numPK = numPK;
	}

	public void setNumSort(long numSort) {
		this.numSort = numSort;
	}
}
