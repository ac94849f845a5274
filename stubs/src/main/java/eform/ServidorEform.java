/*
 * Both operations are answered in memory on a free local port, since port 0 lets the system choose
 * one. The form name is only printed, never loaded, so any non-blank name renders, and every
 * format but PDF is rejected with a fault. The real forms service behaves otherwise, since it
 * fills a named form.
 */
package eform;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNameTree;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Stand-in for the Eform forms service (a renderer): an HTTP server on 127.0.0.1 that answers the
 * SOAP requests of ServeisAdobePortTypeProxy. Rendering writes a PDF with the form name and the
 * data's text and embeds the XML data as dades.xml; extraction gives that file back.
 */
public class ServidorEform {

	private static final String FITXER_DADES = "dades.xml";

	private HttpServer servidor;

	/**
	 * Arrenca el servidor en un port lliure de 127.0.0.1.
	 *
	 * @return la URL del servei
	 */
	public String arrencar() throws Exception {
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/eform", new HttpHandler() {
			public void handle(HttpExchange intercanvi) throws java.io.IOException {
				String resposta;
				int codi = 200;
				try {
					resposta = atendre(intercanvi);
				} catch (Exception e) {
					codi = 500;
					resposta = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + e.getMessage()
							+ "</faultstring></soapenv:Fault>";
				}
				byte[] cos = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope "
						+ "xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + resposta
						+ "</soapenv:Body></soapenv:Envelope>").getBytes("UTF-8");
				intercanvi.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
				intercanvi.sendResponseHeaders(codi, cos.length);
				OutputStream sortida = intercanvi.getResponseBody();
				sortida.write(cos);
				sortida.close();
			}
		});
		servidor.start();
		return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/eform";
	}

	public void aturar() {
		servidor.stop(0);
	}

	private String atendre(HttpExchange intercanvi) throws Exception {
		DocumentBuilderFactory factoria = DocumentBuilderFactory.newInstance();
		factoria.setNamespaceAware(true);
		org.w3c.dom.Document peticio = factoria.newDocumentBuilder().parse(intercanvi.getRequestBody());
		byte[] arxiu;
		String operacio;
		// Any request without a renderitzarFormulariXDP element is handled as extreureDadesXML,
		// with no check that the operation name is known.
		if (peticio.getElementsByTagNameNS("*", "renderitzarFormulariXDP").getLength() > 0) {
			operacio = "renderitzarFormulariXDP";
			arxiu = renderitzar(text(peticio, "formulari"), Base64.getDecoder().decode(text(peticio, "dades")),
					text(peticio, "format"));
		} else {
			operacio = "extreureDadesXML";
			arxiu = extreure(Base64.getDecoder().decode(text(peticio, "pdf")));
		}
		return "<ns:" + operacio + "Response xmlns:ns=\"urn:ServeisAdobe\">"
				+ (arxiu == null ? "" : "<arxiu>" + Base64.getEncoder().encodeToString(arxiu) + "</arxiu>")
				+ "</ns:" + operacio + "Response>";
	}

	private static String text(org.w3c.dom.Document document, String element) {
		NodeList nodes = document.getElementsByTagNameNS("*", element);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}

	private static byte[] renderitzar(String formulari, byte[] dades, String format) throws Exception {
		if (formulari.trim().length() == 0) {
			throw new IllegalArgumentException("Cal el nom del formulari");
		}
		if (!"PDF".equalsIgnoreCase(format)) {
			throw new IllegalArgumentException("Format no suportat: " + format);
		}
		String text = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(dades))
				.getDocumentElement().getTextContent();
		ByteArrayOutputStream sortida = new ByteArrayOutputStream();
		Document document = new Document();
		PdfWriter escriptor = PdfWriter.getInstance(document, sortida);
		document.open();
		document.add(new Paragraph("Formulari: " + formulari));
		document.add(new Paragraph(text));
		escriptor.addFileAttachment("Dades del formulari", dades, null, FITXER_DADES);
		document.close();
		return sortida.toByteArray();
	}

	private static byte[] extreure(byte[] pdf) throws Exception {
		PdfDictionary noms = (PdfDictionary) PdfReader.getPdfObject(new PdfReader(pdf).getCatalog().get(PdfName.NAMES));
		PdfDictionary fitxers = noms == null ? null
				: (PdfDictionary) PdfReader.getPdfObject(noms.get(PdfName.EMBEDDEDFILES));
		if (fitxers != null) {
			for (Object valor : PdfNameTree.readTree(fitxers).values()) {
				PdfDictionary especificacio = (PdfDictionary) PdfReader.getPdfObject((com.lowagie.text.pdf.PdfObject) valor);
				if (FITXER_DADES.equals(PdfReader.getPdfObject(especificacio.get(PdfName.F)).toString())) {
					PdfDictionary ef = (PdfDictionary) PdfReader.getPdfObject(especificacio.get(PdfName.EF));
					return PdfReader.getStreamBytes((PRStream) PdfReader.getPdfObject(ef.get(PdfName.F)));
				}
			}
		}
		// A PDF with no dades.xml attachment gives a response with no arxiu element here, not a
		// fault.
		return null;
	}
}
