package es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd;

/**
 * Stand-in for the s@rcat registry client type TaulaMestraCerca: the members the library and the stand-in service use.
 */
public class TaulaMestraCerca {

	private String token;

	private String urUsuari;

	private TaulaMestraCercaOrdreTaulaMestra ordreTaulaMestra;

	private TaulaMestraCercaParametresCercaTaulaMestra parametresCercaTaulaMestra;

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

	public TaulaMestraCercaOrdreTaulaMestra getOrdreTaulaMestra() {
		return ordreTaulaMestra;
	}

	public void setOrdreTaulaMestra(TaulaMestraCercaOrdreTaulaMestra ordreTaulaMestra) {
		this.ordreTaulaMestra = ordreTaulaMestra;
	}

	public TaulaMestraCercaParametresCercaTaulaMestra getParametresCercaTaulaMestra() {
		return parametresCercaTaulaMestra;
	}

	public void setParametresCercaTaulaMestra(TaulaMestraCercaParametresCercaTaulaMestra parametresCercaTaulaMestra) {
		this.parametresCercaTaulaMestra = parametresCercaTaulaMestra;
	}
}
