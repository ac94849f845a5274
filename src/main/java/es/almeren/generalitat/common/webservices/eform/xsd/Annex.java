/*
 * Holds one PDF attachment as a file name and raw bytes; the array is stored and returned as the
 * same reference, not copied.
 */
package es.almeren.generalitat.common.webservices.eform.xsd;

import java.io.Serializable;

/**
 * Fichero adjunto de un PDF: nombre y contenido.
 */
public class Annex implements Serializable {

	private byte[] contingut;
	private String nomArxiu;

	public byte[] getContingut() {
		return contingut;
	}

	public void setContingut(byte[] contingut) {
		this.contingut = contingut;
	}

	public String getNomArxiu() {
		return nomArxiu;
	}

	public void setNomArxiu(String nomArxiu) {
		this.nomArxiu = nomArxiu;
	}
}
