package es.tsystems.sarcat.schema.LlistatTaulaMestra_xsd;

/**
 * Stand-in for the s@rcat registry client type LlistatTaulaMestra: the members the library and the stand-in service use.
 */
public class LlistatTaulaMestra {

	private LlistatTaulaMestraTaulaMestra[] taulaMestra;

	public LlistatTaulaMestraTaulaMestra[] getTaulaMestra() {
		return taulaMestra;
	}

	public void setTaulaMestra(LlistatTaulaMestraTaulaMestra[] taulaMestra) {
		this.taulaMestra = taulaMestra;
	}
}
