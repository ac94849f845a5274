/*
 * Extracts the files embedded in a PDF, given as bytes, into a list of Annex objects that each
 * hold a file's content and name. extract first looks for the EmbeddedFiles name tree in the
 * catalog's Names dictionary. If that tree exists, only its entries are returned. Otherwise it
 * scans every page's annotations for file attachments. Both paths pass a file specification
 * dictionary to unpackFile, which reads the stream stored under its EF dictionary. Any exception
 * is printed and yields null instead of a list.
 */
package es.almeren.generalitat.common.webservices;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNameTree;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfString;

import es.almeren.generalitat.common.webservices.eform.xsd.Annex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Se usa para obtener los adjuntos de un PDF
 * 
 */
public class ExtreureAdjunts {

    /**
     * Private because the class is used only through its static methods.
     */
    private ExtreureAdjunts() {
        super();
    }

    /**
     * Realiza la extracción de los anexos (ficheros adjuntados al PDF) enviados
     * como argumento obteniendo el contenido (binario) y el nombre de los
     * ficheros adjuntos. La lista de ficheros obtenida será devuelta como
     * resultado.
     *
     * @param pdf
     *            PDF con los ficheros adjuntos
     * @return Listado con los adjuntos obtenidos del PDF
     */
    public static List<Annex> extract(byte[] pdf) {
        try {

            PdfReader pdfReader = new PdfReader(pdf);
            PdfDictionary catalog = pdfReader.getCatalog();

            PdfDictionary names = (PdfDictionary) PdfReader.getPdfObject(catalog.get(
                    PdfName.NAMES));
            List<Annex> llistatFitxers = new ArrayList<Annex>();

            if (names != null) {
                PdfDictionary embeddedFiles = (PdfDictionary) PdfReader.getPdfObject(names.get(
                        new PdfName("EmbeddedFiles")));

                if (embeddedFiles != null) {                    
                    // readTree maps each name in the tree to its value, here a file specification,
                    // so only the values are iterated.
                    HashMap<Object, Object> tree = PdfNameTree.readTree(embeddedFiles);
                    for (Iterator<Object> it = tree.values().iterator(); it.hasNext();) {
                        PdfDictionary embeddedFile = (PdfDictionary) PdfReader.getPdfObject(
                                (PdfObject) it.next());
                        byte[] fitxer = unpackFile(pdfReader, embeddedFile);
                        Annex annex = new Annex();
                        annex.setContingut(fitxer);
                        // The file name comes from the specification's F string, the same key
                        // unpackFile prints.
                        annex.setNomArxiu(((PdfString) PdfReader.getPdfObject(embeddedFile.get(
                                    PdfName.F))).toString());
                        llistatFitxers.add(annex);
                    }

                    // Returning here means annotation attachments are never scanned once an
                    // EmbeddedFiles dictionary exists, even when its tree is empty and the list
                    // stays empty.
                    return llistatFitxers;
                }                
            } 
            
            // Pages are numbered from 1, so the loop runs up to getNumberOfPages inclusive.
            for (int i = 1; i <= pdfReader.getNumberOfPages(); i++) {
                PdfObject annots = PdfReader.getPdfObject(pdfReader.getPageN(
                            i).get(PdfName.ANNOTS));

                if (annots == null) {
                    continue;
                }

                // Annots is cast to an array before its entries are resolved one by one.
                for (Iterator<PdfObject> it = ((PdfArray) annots).listIterator();
                        it.hasNext();) {
                    PdfDictionary annot = (PdfDictionary) PdfReader.getPdfObject(
                            it.next());
                    PdfName subtype = (PdfName) PdfReader.getPdfObject(annot.get(
                                PdfName.SUBTYPE));

                    // Other annotation subtypes, such as links or widgets, are skipped.
                    if (!PdfName.FILEATTACHMENT.equals(subtype)) {
                        continue;
                    }

                    PdfDictionary fileSpec = (PdfDictionary) PdfReader.getPdfObject(annot.get(
                                PdfName.FS));
                    Annex annex = new Annex();
                    byte[] fitxer = unpackFile(pdfReader, fileSpec);
                    annex.setContingut(fitxer);
                    annex.setNomArxiu(((PdfString) PdfReader.getPdfObject(fileSpec.get(
                                PdfName.F))).toString());
                    llistatFitxers.add(annex);
                }
            }

            return llistatFitxers;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static byte[] unpackFile(PdfReader pdfReader,
        PdfDictionary fileSpec) throws IOException {
        
        PdfDictionary efDict = (PdfDictionary) PdfReader.getPdfObject(fileSpec.get(
                    PdfName.EF));
        PdfString fileName = (PdfString) PdfReader.getPdfObject(fileSpec.get(
                    PdfName.F));

        System.out.println("Unpacking file '" + fileName);

        // The F entry inside EF holds the embedded stream, and getStreamBytes returns its bytes
        // after decoding the stream's filters.
        PRStream stream = (PRStream) PdfReader.getPdfObject(efDict.get(
                    PdfName.F));

        return PdfReader.getStreamBytes(stream);
    }
}
