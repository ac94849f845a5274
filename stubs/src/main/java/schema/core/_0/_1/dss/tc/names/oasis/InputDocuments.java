package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;

/**
 * Stand-in for the PSIS (OASIS DSS) client type InputDocuments.
 */
public class InputDocuments implements Serializable {

	private DocumentType document;

	private DocumentHash documentHash;

	public DocumentType getDocument() {
		return document;
	}

	public void setDocument(DocumentType document) {
		this.document = document;
	}

	public DocumentHash getDocumentHash() {
		return documentHash;
	}

	public void setDocumentHash(DocumentHash documentHash) {
		this.documentHash = documentHash;
	}
}
