/*
 * Calls two operations of a SOAP forms service by building each envelope as a string and posting
 * it through HttpURLConnection. Each public method turns its arguments into child elements,
 * escaping text and Base64-encoding byte arrays. It then passes that fragment to invocar, which
 * sends it and parses the reply with a namespace-aware DOM parser. invocar raises a
 * RemoteException for a fault or for any other failure, and otherwise decodes the first arxiu
 * element into an Arxiu. The endpoint url is the only state kept between calls.
 */
package es.almeren.generalitat.common.webservices.eform;

import es.almeren.generalitat.common.webservices.eform.xsd.Arxiu;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Cliente SOAP 1.1 del servicio de formularios. Cada operación se envía por HTTP POST a la url
 * indicada; un error de transporte o un SOAP fault llegan como {@link RemoteException}.
 */
public class ServeisAdobePortTypeProxy {

	private static final String NS = "urn:ServeisAdobe";

	private final String url;

	public ServeisAdobePortTypeProxy(String url) {
		this.url = url;
	}

	/**
	 * Renderiza un formulario con los datos XML indicados.
	 */
	public Arxiu renderitzarFormulariXDP(String ambit, String aplicacio, String formulari, byte[] xml, String format)
			throws RemoteException {
		// A null string becomes an empty element and a null xml array an empty dades element, so
		// all five elements are always sent.
		return invocar("renderitzarFormulariXDP", "<ambit>" + escapar(ambit) + "</ambit><aplicacio>"
				+ escapar(aplicacio) + "</aplicacio><formulari>" + escapar(formulari) + "</formulari><dades>"
				+ codificar(xml) + "</dades><format>" + escapar(format) + "</format>");
	}

	/**
	 * Extrae los datos XML de un PDF de formulario.
	 */
	public Arxiu extreureDadesXML(byte[] pdf) throws RemoteException {
		return invocar("extreureDadesXML", "<pdf>" + codificar(pdf) + "</pdf>");
	}

	private Arxiu invocar(String operacion, String parametros) throws RemoteException {
		String peticion = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<ns:" + operacion + " xmlns:ns=\"" + NS + "\">" + parametros + "</ns:" + operacion + ">"
				+ "</soapenv:Body></soapenv:Envelope>";
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			// The action header is the namespace, a slash and the operation name, wrapped in
			// double quotes as SOAP 1.1 expects.
			con.setRequestProperty("SOAPAction", "\"" + NS + "/" + operacion + "\"");
			OutputStream out = con.getOutputStream();
			out.write(peticion.getBytes("UTF-8"));
			out.close();
			// Statuses of 400 and above are read from the error stream, because getInputStream
			// throws on those codes and a SOAP fault still needs to be parsed.
			InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
			Document respuesta;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				respuesta = factory.newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
			// An element named Fault in any namespace counts as a fault; its faultstring text, or
			// null if there is none, goes into the message.
			NodeList fault = respuesta.getElementsByTagNameNS("*", "Fault");
			if (fault.getLength() > 0) {
				throw new RemoteException("SOAP fault de " + operacion + ": " + texto(respuesta, "faultstring"));
			}
			Arxiu arxiu = new Arxiu();
			String contenido = texto(respuesta, "arxiu");
			// Without an arxiu element the caller still gets an Arxiu, but its array is null.
			if (contenido != null) {
				arxiu.setArxiu(Base64.decodeBase64(contenido.getBytes("UTF-8")));
			}
			return arxiu;
		} catch (RemoteException e) {
			throw e;
		} catch (IOException e) {
			throw new RemoteException("Error de comunicación con " + url, e);
		} catch (Exception e) {
			throw new RemoteException("Respuesta no válida de " + operacion, e);
		}
	}

	private static String texto(Document doc, String elemento) {
		NodeList nodos = doc.getElementsByTagNameNS("*", elemento);
		return nodos.getLength() > 0 ? nodos.item(0).getTextContent() : null;
	}

	private static String escapar(String valor) {
		return valor == null ? "" : StringEscapeUtils.escapeXml(valor);
	}

	private static String codificar(byte[] datos) throws RemoteException {
		try {
			return datos == null ? "" : new String(Base64.encodeBase64(datos), "UTF-8");
		} catch (IOException e) {
			throw new RemoteException("Error de codificación", e);
		}
	}
}
