package es.almeren.generalitat.common.io;

import java.io.IOException;
import java.io.InputStream;

import org.apache.struts.actions.DownloadAction;

/**
 * Implementación de la interfaz {@link DownloadAction.StreamInfo}
 * para poder usarla en el struts {@link DownloadAction} por medio del 
 * retorno de la operación.
 * 
 *
 */
public class PdfStreamInfo implements DownloadAction.StreamInfo {

	/**  InputStream que corresponde al pdf. */
	private InputStream inputStream;
	
	/** Constructor defecto */
	public PdfStreamInfo() {
	
	}
	
	/**
	 * Constructor
	 *
	 * @param inputStream inputStream
	 */
	public PdfStreamInfo(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	
	/**
	 * @see DownloadAction.StreamInfo#getContentType()
	 */
	public String getContentType() {
		// Always "application/pdf", whatever the stream actually contains.
		return "application/pdf";
	}

	/**
	 * @see DownloadAction.StreamInfo#getInputStream()
	 */
	public InputStream getInputStream() throws IOException {
		// Returns the stored stream as is. It is null after the default constructor unless
		// setInputStream was called.
		return inputStream;
	}
	
	/**
	 * Mutator para el inputStream
	 *
	 * @param inputStream inputStream
	 */
	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

}
