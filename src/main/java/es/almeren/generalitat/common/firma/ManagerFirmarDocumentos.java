/*
 * Declares one method that accepts a File and returns nothing.
 */
package es.almeren.generalitat.common.firma;

import java.io.File;

public class ManagerFirmarDocumentos {

	public void firmarDigitalDocumento(File pdfIn) {
	}

}
