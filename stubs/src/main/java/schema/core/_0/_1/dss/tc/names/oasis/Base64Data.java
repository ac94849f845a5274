package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;

/**
 * Stand-in for the PSIS (OASIS DSS) client type Base64Data.
 */
public class Base64Data implements Serializable {

	private byte[] _value;

	public byte[] get_value() {
		return _value;
	}

	public void set_value(byte[] _value) {
		this._value = _value;
	}
}
