package es.almeren.generalitat.common.webservices;

import es.almeren.generalitat.common.manager.ManagerAbstract;
import es.almeren.generalitat.common.webservices.eform.EformException;
import es.almeren.generalitat.common.webservices.eform.ServeisAdobePortTypeProxy;
import es.almeren.generalitat.common.webservices.eform.xsd.Annex;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Client for the forms web service. Each call builds a new proxy for the current url, so changing
 * it affects later calls only.
 */
public class ManagerEform extends ManagerAbstract {

	/** id asignado al bean declarado */
	public static final String BEAN_ID = "managerEform";
	private String url;

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		if (url == null) {
			// A null argument falls back to the built-in endpoint, so url is not null after this
			// setter runs.
			this.url = "http://10.68.24.81:7001/WSFormsInterior/services/ServeisAdobeSOAP11port_http";
		} else {
			this.url = url;
		}
	}

	
	/**
	 * Renderitza el formulari.
	 *
	 * @param ambito
	 *            Ámbit del formulari.(Pentru el profile dss).
	 * @param aplicacion
	 *            Procediment desde on es fa la crida
	 * @param formName
	 *            Nom del formulari.
	 * @param xml
	 *            Arxiu de dades a usar en la resposta (informació del XML).
	 * @param formato
	 *            Format de l'arxiu principal del PDF i els seus annexos
	 *            (PDF,HTML,...).
	 * @return Array de bytes en format PDF del formulari renderitzat.
	 */
	public byte[] renderiza(String ambito, String aplicacion, String formName, File xml, String formato) {
	    try {
            // A file that cannot be read is reported with the archivo key and the file name as
            // argument.
            return renderiza(ambito, aplicacion, formName, FileUtils.readFileToByteArray(xml), formato);
        } catch (IOException e) {
            getLogger().error("No se puede leer el archivo: " + xml.getName(), e);
            throw new EformException(e, "exception.managerEform.archivo", new Object[]{xml.getName()});
        }
	}
	
	public byte[] renderiza(String ambito, String aplicacion, String formName, String xml, String formato) {
       // getBytes() encodes the XML with the platform default charset.
       return   renderiza(ambito, aplicacion, formName, xml.getBytes(), formato);
	}

	/**
	 * Renderitza el formulari.
	 *
	 * @param ambito
	 *            Ámbit del formulari.(Pentru el profile dss).
	 * @param aplicacion
	 *            Procediment desde on es fa la crida
	 * @param formName
	 *            Nom del formulari.
	 * @param xml
	 *            Arxiu de dades a usar en la resposta (informació del XML).
	 * @param formato
	 *            Format de l'arxiu principal del PDF i els seus annexos
	 *            (PDF,HTML,...).
	 * @return Array de bytes en format PDF del formulari renderitzat.
	 */
	private byte[] renderiza(String ambito, String aplicacion, String formName, byte[] xml, String formato) {

		ServeisAdobePortTypeProxy saptp = null;
		try {
			// A failure to build the proxy is reported with the conexion key before any call is
			// made.
			saptp = new ServeisAdobePortTypeProxy(this.url);
		} catch (Exception e) {
			getLogger().error("Error al Obtener la conexion con el WS", e);
			throw new EformException(e, "exception.managerEform.conexion");
		}

		try {
			getLogger().info("Anem a fer la crida al servei de formularis per renderitzar el formulari");
			byte[] resultat = saptp.renderitzarFormulariXDP(ambito, aplicacion, formName, xml, formato).getArxiu();
			getLogger().info("Fi de la crida al servei de formularis per renderitzar el formulari");
			// This EformException is thrown inside the try, so the handler below catches it and
			// throws it again as a new exception.
			if (resultat == null) {
				getLogger().error("Error al fer la crida al servei de formularis per renderitzar, el resultat es null");
				throw new EformException("exception.managerEform.conexion");
			}
			return resultat;
		} catch (Exception e) {
			// Only an immediate ConnectException cause is reported with the conexion key. Any
			// other failure gets the rederiza key.
			if (e.getCause() instanceof ConnectException) {
				getLogger().error("Error al conectarnos al servicio de Eforms", e.getCause());
				throw new EformException(e.getCause(), "exception.managerEform.conexion");
			} else {
				getLogger().error("Error en la llamada renderitzarFormulariXDP del WS Eform", e);
				throw new EformException(e, "exception.managerEform.rederiza");
			}
		}
	}

	/**
	 * Obtiene el archivo XML de dentro del PDF.
	 * 
	 * @param pdf
	 *            Pdf a obtener XML
	 * @return Fichero con el XML contenido en el PDF.
	 * @throws IOException
	 */
    public File obtenerXMLdelPDF(File pdf) throws IOException {
        byte[] resultado = obtenerXMLdelPDF(FileUtils.readFileToByteArray(pdf));
        // The file is created relative to the working directory, named after the input plus
        // ".xml". An existing file of that name is overwritten.
        File file = new File(pdf.getName() + ".xml");
        FileUtils.writeByteArrayToFile(file, resultado);
        return file;
        
    }
    
	/**
	 * Obtiene el archivo XML de dentro del PDF.
	 * 
	 * @param pdf
	 *            Pdf a obtener XML
	 * @return XML contenido en el PDF.
	 */
	public byte[] obtenerXMLdelPDF(byte[] pdf) {

		ServeisAdobePortTypeProxy saptp = null;
		try {
			saptp = new ServeisAdobePortTypeProxy(this.url);
		} catch (Exception e) {
			getLogger().error("Error al Obtener la conexion con el WS", e);
			throw new EformException(e, "exception.managerEform.conexion");
		}

		try {
			getLogger().info("Anem a fer la crida al servei de formularis per obtenir el XML");
			byte[] resultado = saptp.extreureDadesXML(pdf).getArxiu();
			getLogger().info("Fi de la crida al servei de formularis per obtenir el XML");
			
			if (resultado != null) {
				return resultado;
			} else {
				getLogger().error(
						"Error en la llamada extreureDadesXML del WS Eform, les dades retornades son null");
				// This exception is caught by the handler below and wrapped again under the same
				// extraer key.
				throw new EformException( "exception.managerEform.extraer");
			}

		} catch (Exception e) {
			getLogger().error("Error en la llamada extreureDadesXML del WS Eform" , e);
			throw new EformException( e, "exception.managerEform.extraer");
		}

	}

	public List<Annex> obtenerAnexosDelPDF(byte[] pdf) {
		// Returns null if the PDF cannot be parsed. See ExtreureAdjunts.extract.
		return ExtreureAdjunts.extract(pdf);
	}
}
