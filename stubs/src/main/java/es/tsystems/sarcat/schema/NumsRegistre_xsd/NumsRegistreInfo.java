package es.tsystems.sarcat.schema.NumsRegistre_xsd;

import es.tsystems.sarcat.schema.Common_xsd.TipusAssentament;

/**
 * Stand-in for the s@rcat registry client type NumsRegistreInfo: the members the library and the stand-in service use.
 */
public class NumsRegistreInfo {

	private String token;

	private String urUsuari;

	private TipusAssentament tipus;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUrUsuari() {
		return urUsuari;
	}

	public void setUrUsuari(String urUsuari) {
		this.urUsuari = urUsuari;
	}

	public TipusAssentament getTipus() {
		return tipus;
	}

	public void setTipus(TipusAssentament tipus) {
		this.tipus = tipus;
	}
}
