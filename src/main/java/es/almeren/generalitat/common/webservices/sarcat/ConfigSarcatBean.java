/*
 * Holds the user, password and urUsuario values for reaching s@rcat. The password field keeps
 * whatever string it is given; nothing in this class encrypts or decrypts it.
 */
package es.almeren.generalitat.common.webservices.sarcat;

/**
 * Configuración de acceso a s@rcat. La contraseña se guarda cifrada con
 * {@link es.almeren.generalitat.common.cryto.CryptoUtil#cifraTripleDes(String)}.
 */
public class ConfigSarcatBean {

	private String usuario;
	private String password;
	private String urUsuario;

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUrUsuario() {
		return urUsuario;
	}

	public void setUrUsuario(String urUsuario) {
		this.urUsuario = urUsuario;
	}
}
