package es.tsystems.sarcat.schema.Login_xsd;

/**
 * Stand-in for the s@rcat registry client type LoginInfo: the members the library and the stand-in service use.
 */
public class LoginInfo {

	private String user;

	private String password;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
