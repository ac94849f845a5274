package org.w3.www._2000._09.xmldsig;

import java.io.Serializable;

/**
 * Stand-in for the PSIS (OASIS DSS) client type DigestValueType.
 */
public class DigestValueType implements Serializable {

	private byte[] _value;

	public byte[] get_value() {
		return _value;
	}

	public void set_value(byte[] _value) {
		this._value = _value;
	}
}
