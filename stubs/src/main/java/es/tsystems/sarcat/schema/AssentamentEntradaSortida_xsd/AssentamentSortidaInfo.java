package es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd;

/**
 * Stand-in for the s@rcat registry client type AssentamentSortidaInfo: the members the library and the stand-in service use.
 */
public class AssentamentSortidaInfo {

	private Info info;

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}
}
