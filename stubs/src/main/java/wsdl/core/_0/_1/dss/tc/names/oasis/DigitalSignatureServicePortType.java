package wsdl.core._0._1.dss.tc.names.oasis;

import java.rmi.Remote;
import java.rmi.RemoteException;

import schema.core._0._1.dss.tc.names.oasis.VerifyRequest;
import schema.core._0._1.dss.tc.names.oasis.VerifyResponse;

/**
 * Stand-in for the PSIS (OASIS DSS) port: the verify operation the library calls.
 */
public interface DigitalSignatureServicePortType extends Remote {

	VerifyResponse verify(VerifyRequest request) throws RemoteException;
}
