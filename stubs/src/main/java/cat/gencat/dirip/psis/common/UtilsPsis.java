package cat.gencat.dirip.psis.common;

import schema.core._0._1.dss.tc.names.oasis.VerifyResponse;

/**
 * Stand-in for the PSIS client utilities: writes a verify response as XML.
 */
public final class UtilsPsis {

	private UtilsPsis() {
	}

	public static String toXml(VerifyResponse response) {
		StringBuilder xml = new StringBuilder("<VerifyResponse><Result>");
		xml.append("<ResultMajor>").append(response.getResult().getResultMajor()).append("</ResultMajor>");
		xml.append("<ResultMinor>").append(response.getResult().getResultMinor()).append("</ResultMinor>");
		xml.append("</Result></VerifyResponse>");
		return xml.toString();
	}
}
