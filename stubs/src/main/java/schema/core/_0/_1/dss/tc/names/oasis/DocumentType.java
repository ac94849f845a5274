package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;

/**
 * Stand-in for the PSIS (OASIS DSS) client type DocumentType.
 */
public class DocumentType implements Serializable {

	private Base64Data base64Data;

	public Base64Data getBase64Data() {
		return base64Data;
	}

	public void setBase64Data(Base64Data base64Data) {
		this.base64Data = base64Data;
	}
}
