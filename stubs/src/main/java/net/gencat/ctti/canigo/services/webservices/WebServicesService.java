package net.gencat.ctti.canigo.services.webservices;

import java.util.Map;

/**
 * Stand-in for the Canigó 2 web services service: hands out the clients set in Spring XML by id.
 */
public class WebServicesService {

	private Map services;

	public Object getWebService(String id) {
		return services.get(id);
	}

	public void setServices(Map services) {
		this.services = services;
	}
}
