/*
 * Tests ManagerEform against a local ServidorEform started once for the class, and also the PDF
 * attachment readers. The manager is static and shared by all tests: arrancar gives it the server
 * URL, and the connection test swaps that URL and then restores it. The tests cover rendering from
 * a string or a file, reading back the embedded XML, the error code in each EformException and
 * listing attachments from either the document or page annotations. ManagerPsisTest.pdf supplies
 * plain PDFs with no data or attachments.
 */
package es.almeren.generalitat.common.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfAnnotation;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import es.almeren.generalitat.common.webservices.eform.EformException;
import es.almeren.generalitat.common.webservices.eform.xsd.Annex;

import eform.ServidorEform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import net.gencat.ctti.canigo.services.logging.log4j.Log4JServiceImpl;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Formularios Eform contra el servicio sustituto y adjuntos de PDF. */
public class ManagerEformTest {

	private static final String XML = "<solicitud><nombre>Ana</nombre></solicitud>";
	private static ServidorEform servidor;
	/**
	 * Shared by every test; its URL must be set before any call, which arrancar does from the
	 * started server.
	 */
	private static final ManagerEform manager = new ManagerEform();

	@BeforeClass
	public static void arrancar() throws Exception {
		servidor = new ServidorEform();
		manager.setUrl(servidor.arrencar());
		manager.setLoggingService(new Log4JServiceImpl());
	}

	@AfterClass
	public static void parar() {
		servidor.aturar();
	}

	/**
	 * Runs the call and expects an EformException with the given error code; returning normally
	 * fails the test.
	 */
	private static void esperarError(String clave, Runnable llamada) {
		try {
			llamada.run();
			fail();
		} catch (EformException e) {
			assertEquals(clave, e.getExceptionDetails().getErrorCode());
		}
	}

	private static Runnable renderizar(final String formulario, final String formato) {
		return new Runnable() {
			public void run() {
				manager.renderiza("ambit", "app", formulario, XML, formato);
			}
		};
	}

	@Test
	public void renderizaYExtraeLosDatos() throws Exception {
		byte[] pdf = manager.renderiza("ambit", "app", "F001", XML, "PDF");
		// Page 1 of the rendered PDF shows the form code, and the XML comes back byte for byte as
		// UTF-8.
		assertTrue(new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1).contains("Formulari: F001"));
		assertEquals(XML, new String(manager.obtenerXMLdelPDF(pdf), "UTF-8"));

		File datos = File.createTempFile("datos", ".xml");
		FileUtils.writeStringToFile(datos, XML);
		File renderizado = new File(datos.getParentFile(), "F002.pdf");
		// The file overload reads its data from the XML file and accepts a lower-case format.
		FileUtils.writeByteArrayToFile(renderizado, manager.renderiza("ambit", "app", "F002", datos, "pdf"));
		File xml = manager.obtenerXMLdelPDF(renderizado);
		// The XML is written to a relative path, the PDF's file name plus .xml, so it lands in the
		// working directory rather than next to the PDF.
		assertEquals("F002.pdf.xml", xml.getPath());
		assertEquals(XML, FileUtils.readFileToString(xml));
		xml.delete();
		datos.delete();
		renderizado.delete();
	}

	@Test
	public void erroresDelServicioYDeConexion() throws Exception {
		// A blank form code and a non-PDF format both fail with the render error code.
		esperarError("exception.managerEform.rederiza", renderizar(" ", "PDF"));
		esperarError("exception.managerEform.rederiza", renderizar("F001", "HTML"));
		// A plain PDF has no embedded XML, so extraction fails with the extract code.
		final byte[] sinDatos = ManagerPsisTest.pdf("sin datos");
		esperarError("exception.managerEform.extraer", new Runnable() {
			public void run() {
				manager.obtenerXMLdelPDF(sinDatos);
			}
		});
		try {
			manager.renderiza("ambit", "app", "F001", new File("no-existe.xml"), "PDF");
			fail();
		} catch (EformException e) {
			assertEquals("exception.managerEform.archivo", e.getExceptionDetails().getErrorCode());
		}
		String url = manager.getUrl();
		// Port 0 reserves a free port, and closing the socket leaves nothing listening there, so
		// the call cannot connect.
		ServerSocket libre = new ServerSocket(0);
		manager.setUrl("http://127.0.0.1:" + libre.getLocalPort() + "/eform");
		libre.close();
		try {
			esperarError("exception.managerEform.conexion", renderizar("F001", "PDF"));
		} finally {
			// Restores the server URL for the other tests that share the manager.
			manager.setUrl(url);
		}
	}

	/**
	 * Joins each attachment as name=content, separated by single spaces.
	 */
	private static String nombres(List<Annex> anexos) {
		StringBuilder nombres = new StringBuilder();
		for (Annex anexo : anexos) {
			nombres.append(anexo.getNomArxiu()).append('=').append(new String(anexo.getContingut())).append(' ');
		}
		return nombres.toString().trim();
	}

	@Test
	public void adjuntosDelPdf() throws Exception {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		Document documento = new Document();
		PdfWriter escritor = PdfWriter.getInstance(documento, salida);
		documento.open();
		documento.add(new Paragraph("con adjuntos"));
		// Two document-level attachments, and obtenerAnexosDelPDF counts both.
		escritor.addFileAttachment("uno", "1".getBytes(), null, "a.txt");
		escritor.addFileAttachment("dos", "2".getBytes(), null, "b.txt");
		documento.close();
		assertEquals(2, manager.obtenerAnexosDelPDF(salida.toByteArray()).size());

		salida = new ByteArrayOutputStream();
		documento = new Document();
		escritor = PdfWriter.getInstance(documento, salida);
		documento.open();
		documento.add(new Paragraph("pagina 1"));
		// Page 1 carries a text note and page 2 a file attachment annotation; extract returns only
		// the attachment.
		escritor.addAnnotation(PdfAnnotation.createText(escritor, new Rectangle(10, 10, 50, 50), "nota", "texto", false, null));
		documento.newPage();
		documento.add(new Paragraph("pagina 2"));
		escritor.addAnnotation(PdfAnnotation.createFileAttachment(escritor, new Rectangle(10, 10, 50, 50), "anexo",
				"contenido".getBytes(), null, "anexo.txt"));
		documento.close();
		assertEquals("anexo.txt=contenido", nombres(ExtreureAdjunts.extract(salida.toByteArray())));

		assertTrue(ExtreureAdjunts.extract(ManagerPsisTest.pdf("sin adjuntos")).isEmpty());
		// Bytes that are not a PDF give null, while a PDF without attachments gives an empty list.
		assertNull(ExtreureAdjunts.extract("no es un pdf".getBytes()));
	}
}
