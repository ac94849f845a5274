package es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd;

/**
 * Stand-in for the s@rcat registry client type AltaAssentamentEntradaSortida: the members the library and the stand-in service use.
 */
public class AltaAssentamentEntradaSortida {

	private String token;

	private String urUsuari;

	private AssentamentEntradaInfo[] assentamentEntrada;

	private AssentamentSortidaInfo[] assentamentSortida;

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

	public AssentamentEntradaInfo[] getAssentamentEntrada() {
		return assentamentEntrada;
	}

	public void setAssentamentEntrada(AssentamentEntradaInfo[] assentamentEntrada) {
		this.assentamentEntrada = assentamentEntrada;
	}

	public AssentamentSortidaInfo[] getAssentamentSortida() {
		return assentamentSortida;
	}

	public void setAssentamentSortida(AssentamentSortidaInfo[] assentamentSortida) {
		this.assentamentSortida = assentamentSortida;
	}
}
