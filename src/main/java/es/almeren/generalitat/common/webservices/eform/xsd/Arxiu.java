package es.almeren.generalitat.common.webservices.eform.xsd;

import java.io.Serializable;

/**
 * Resultado de una operación del servicio de formularios: el fichero devuelto.
 */
public class Arxiu implements Serializable {

	private byte[] arxiu;

	public byte[] getArxiu() {
		return arxiu;
	}

	public void setArxiu(byte[] arxiu) {
		this.arxiu = arxiu;
	}
}
