package org.openuri.www;

import es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd.AltaAssentamentEntradaSortida;
import es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd.AssentamentEntradaInfo;
import es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd.AssentamentSortidaInfo;
import es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd.Info;
import es.tsystems.sarcat.schema.AssentamentRetorn_xsd.AssentamentsRetorn;
import es.tsystems.sarcat.schema.AssentamentRetorn_xsd.AssentamentsRetornAssentamentRetorn;
import es.tsystems.sarcat.schema.Common_xsd.ErrorInfo;
import es.tsystems.sarcat.schema.Common_xsd.TipusAssentament;
import es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd.TaulaMestraCerca;
import es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd.TaulaMestraCercaOrdreTaulaMestra;
import es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd.TaulaMestraCercaParametresCercaTaulaMestra;
import es.tsystems.sarcat.schema.LlistatTaulaMestra_xsd.LlistatTaulaMestra;
import es.tsystems.sarcat.schema.LlistatTaulaMestra_xsd.LlistatTaulaMestraTaulaMestra;
import es.tsystems.sarcat.schema.LoginRetorn_xsd.LoginRetorn;
import es.tsystems.sarcat.schema.Login_xsd.LoginInfo;
import es.tsystems.sarcat.schema.NumsRegistre_xsd.NumsRegistreInfo;
import es.tsystems.sarcat.schema.NumsRegistre_xsd.NumsRegistreResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the s@rcat registry service, in process: configured users and tokens, register
 * numbers handed out in sequence per unit, year and type, entry checks and master tables read
 * from sarcat/taules-mestres.txt.
 */
public class ConnectorWSSoapImpl implements ConnectorWSSoap {

	private Map<String, String> usuaris = new HashMap<String, String>();

	private final Map<String, String> sessions = new HashMap<String, String>();

	private final Map<String, Long> comptadors = new HashMap<String, Long>();

	public void setUsuaris(Map<String, String> usuaris) {
		this.usuaris = usuaris;
	}

	public String ping() {
		return "OK s@rcat " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
	}

	public synchronized LoginRetorn login(LoginInfo login) {
		LoginRetorn retorn = new LoginRetorn();
		String password = usuaris.get(login.getUser());
		if (password != null && password.equals(login.getPassword())) {
			String token = UUID.randomUUID().toString();
			sessions.put(token, login.getUser());
			retorn.setToken(token);
		} else {
			retorn.setToken("");
		}
		return retorn;
	}

	public synchronized void logout(String token) throws RemoteException {
		if (sessions.remove(token) == null) {
			throw new RemoteException("Token no vàlid");
		}
	}

	private synchronized void comprovarToken(String token) throws RemoteException {
		if (token == null || !sessions.containsKey(token)) {
			throw new RemoteException("Token no vàlid");
		}
	}

	private static String clau(String ur, long any, TipusAssentament tipus) {
		return ur + "/" + any + "/" + tipus;
	}

	public synchronized NumsRegistreResponse getNumsRegistre(NumsRegistreInfo info) throws RemoteException {
		comprovarToken(info.getToken());
		Long darrer = comptadors.get(clau(info.getUrUsuari(), any(), info.getTipus()));
		NumsRegistreResponse resposta = new NumsRegistreResponse();
		resposta.setNumInici(darrer == null ? 1 : darrer + 1);
		return resposta;
	}

	private static long any() {
		return Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
	}

	public LlistatTaulaMestra llistarTaulaMestra(TaulaMestraCerca cerca) throws RemoteException {
		comprovarToken(cerca.getToken());
		TaulaMestraCercaParametresCercaTaulaMestra parametres = cerca.getParametresCercaTaulaMestra();
		List<LlistatTaulaMestraTaulaMestra> files = new ArrayList<LlistatTaulaMestraTaulaMestra>();
		for (String[] fila : llegirTaules()) {
			if (fila[0].equals(String.valueOf(parametres.getIdTaula()))
					&& (parametres.getCodi() == null || fila[1].startsWith(parametres.getCodi()))
					&& (parametres.getDescripcio() == null
							|| fila[2].toUpperCase().contains(parametres.getDescripcio().toUpperCase()))) {
				LlistatTaulaMestraTaulaMestra taula = new LlistatTaulaMestraTaulaMestra();
				taula.setCodi(fila[1]);
				taula.setDescripcio(fila[2]);
				files.add(taula);
			}
		}
		final boolean perCodi = cerca.getOrdreTaulaMestra() != TaulaMestraCercaOrdreTaulaMestra.descripcio;
		Collections.sort(files, new Comparator<LlistatTaulaMestraTaulaMestra>() {
			public int compare(LlistatTaulaMestraTaulaMestra a, LlistatTaulaMestraTaulaMestra b) {
				return perCodi ? a.getCodi().compareTo(b.getCodi()) : a.getDescripcio().compareTo(b.getDescripcio());
			}
		});
		if (parametres.getMaximRegistres() > 0 && files.size() > parametres.getMaximRegistres()) {
			files = files.subList(0, parametres.getMaximRegistres());
		}
		LlistatTaulaMestra llistat = new LlistatTaulaMestra();
		llistat.setTaulaMestra(files.toArray(new LlistatTaulaMestraTaulaMestra[files.size()]));
		return llistat;
	}

	private List<String[]> llegirTaules() throws RemoteException {
		List<String[]> files = new ArrayList<String[]>();
		try {
			BufferedReader lector = new BufferedReader(new InputStreamReader(
					getClass().getResourceAsStream("/sarcat/taules-mestres.txt"), "UTF-8"));
			try {
				for (String linia = lector.readLine(); linia != null; linia = lector.readLine()) {
					if (!linia.startsWith("#") && linia.trim().length() > 0) {
						files.add(linia.split(";"));
					}
				}
			} finally {
				lector.close();
			}
		} catch (IOException e) {
			throw new RemoteException("No es poden llegir les taules mestres", e);
		}
		return files;
	}

	public synchronized AssentamentsRetorn insertarAssentamentEntrada(AltaAssentamentEntradaSortida alta) {
		List<AssentamentsRetornAssentamentRetorn> retorns = new ArrayList<AssentamentsRetornAssentamentRetorn>();
		boolean sessioValida = sessions.containsKey(alta.getToken());
		if (sessioValida && alta.getAssentamentEntrada() != null) {
			for (AssentamentEntradaInfo entrada : alta.getAssentamentEntrada()) {
				retorns.add(registrar(TipusAssentament.entrada, entrada.getCodiURPK(), entrada.getAnyPK(),
						entrada.getAssumpte(), entrada.getDescripcio(), entrada.getDataPresentacio()));
			}
		}
		return retorn(sessioValida, retorns);
	}

	public synchronized AssentamentsRetorn insertarAssentamentSortida(AltaAssentamentEntradaSortida alta) {
		List<AssentamentsRetornAssentamentRetorn> retorns = new ArrayList<AssentamentsRetornAssentamentRetorn>();
		boolean sessioValida = sessions.containsKey(alta.getToken());
		if (sessioValida && alta.getAssentamentSortida() != null) {
			for (AssentamentSortidaInfo sortida : alta.getAssentamentSortida()) {
				Info info = sortida.getInfo();
				retorns.add(registrar(TipusAssentament.sortida, info.getCodiURPK(), info.getAnyPK(),
						info.getAssumpte(), info.getDescripcio(), info.getDataPresentacio()));
			}
		}
		return retorn(sessioValida, retorns);
	}

	private static AssentamentsRetorn retorn(boolean sessioValida, List<AssentamentsRetornAssentamentRetorn> retorns) {
		AssentamentsRetorn retorn = new AssentamentsRetorn();
		if (!sessioValida) {
			retorn.setError(error("ERR_TOKEN", "Token no vàlid", "La sessió no existeix o ha acabat"));
		}
		retorn.setAssentamentRetorn(retorns.toArray(new AssentamentsRetornAssentamentRetorn[retorns.size()]));
		return retorn;
	}

	private AssentamentsRetornAssentamentRetorn registrar(TipusAssentament tipus, String ur, long any,
			String assumpte, String descripcio, String dataPresentacio) {
		AssentamentsRetornAssentamentRetorn retorn = new AssentamentsRetornAssentamentRetorn();
		String falta = ur == null ? "codiURPK" : assumpte == null ? "assumpte" : descripcio == null ? "descripcio"
				: dataPresentacio == null ? "dataPresentacio" : null;
		if (falta != null) {
			retorn.setErrorAssentament(error("ERR_CAMP", "Camp obligatori: " + falta, "L'assentament no té " + falta));
			return retorn;
		}
		String clau = clau(ur, any, tipus);
		Long numero = comptadors.containsKey(clau) ? comptadors.get(clau) + 1 : 1;
		comptadors.put(clau, numero);
		retorn.setAnyPK(any);
		retorn.setCodiURPK(ur);
		retorn.setNumPK(numero);
		retorn.setDataAlta(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
		return retorn;
	}

	private static ErrorInfo error(String codi, String descripcio, String descripcioExtesa) {
		ErrorInfo error = new ErrorInfo();
		error.setCodi(codi);
		error.setDescripcio(descripcio);
		error.setDescripcioExtesa(descripcioExtesa);
		return error;
	}
}
