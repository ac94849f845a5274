package es.tsystems.sarcat.schema.LoginRetorn_xsd;

/**
 * Stand-in for the s@rcat registry client type LoginRetorn: the members the library and the stand-in service use.
 */
public class LoginRetorn {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
