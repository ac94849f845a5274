package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;
import org.apache.axis.types.URI;

/**
 * Stand-in for the PSIS (OASIS DSS) client type Base64Signature.
 */
public class Base64Signature implements Serializable {

	private byte[] _value;

	private URI type;

	public byte[] get_value() {
		return _value;
	}

	public void set_value(byte[] _value) {
		this._value = _value;
	}

	public URI getType() {
		return type;
	}

	public void setType(URI type) {
		this.type = type;
	}
}
