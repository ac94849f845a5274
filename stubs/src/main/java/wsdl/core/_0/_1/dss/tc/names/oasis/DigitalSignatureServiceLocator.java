package wsdl.core._0._1.dss.tc.names.oasis;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;

import schema.core._0._1.dss.tc.names.oasis.VerifyRequest;
import schema.core._0._1.dss.tc.names.oasis.VerifyResponse;

/**
 * Stand-in for the PSIS (OASIS DSS) service locator. Its port posts the request to the given URL
 * over HTTP, as serialized Java objects (both ends are stand-ins), and reads the response back.
 */
public class DigitalSignatureServiceLocator {

	public DigitalSignatureServicePortType getdssPortSoap(final URL url) {
		return new DigitalSignatureServicePortType() {
			public VerifyResponse verify(VerifyRequest request) throws RemoteException {
				try {
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setDoOutput(true);
					con.setRequestMethod("POST");
					ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
					out.writeObject(request);
					out.close();
					if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new RemoteException("HTTP " + con.getResponseCode() + " de " + url);
					}
					ObjectInputStream in = new ObjectInputStream(con.getInputStream());
					try {
						return (VerifyResponse) in.readObject();
					} finally {
						in.close();
					}
				} catch (RemoteException e) {
					throw e;
				} catch (Exception e) {
					throw new RemoteException("Error en la crida a " + url, e);
				}
			}
		};
	}
}
