package org.openuri.www;

import es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd.AltaAssentamentEntradaSortida;
import es.tsystems.sarcat.schema.AssentamentRetorn_xsd.AssentamentsRetorn;
import es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd.TaulaMestraCerca;
import es.tsystems.sarcat.schema.LlistatTaulaMestra_xsd.LlistatTaulaMestra;
import es.tsystems.sarcat.schema.LoginRetorn_xsd.LoginRetorn;
import es.tsystems.sarcat.schema.Login_xsd.LoginInfo;
import es.tsystems.sarcat.schema.NumsRegistre_xsd.NumsRegistreInfo;
import es.tsystems.sarcat.schema.NumsRegistre_xsd.NumsRegistreResponse;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Stand-in for the s@rcat registry client port: the operations the library calls.
 */
public interface ConnectorWSSoap extends Remote {

	String ping() throws RemoteException;

	LoginRetorn login(LoginInfo login) throws RemoteException;

	void logout(String token) throws RemoteException;

	NumsRegistreResponse getNumsRegistre(NumsRegistreInfo info) throws RemoteException;

	LlistatTaulaMestra llistarTaulaMestra(TaulaMestraCerca cerca) throws RemoteException;

	AssentamentsRetorn insertarAssentamentEntrada(AltaAssentamentEntradaSortida alta) throws RemoteException;

	AssentamentsRetorn insertarAssentamentSortida(AltaAssentamentEntradaSortida alta) throws RemoteException;
}
