/*
 * Registers company procedures as entry and exit records in the s@rcat registry web service, and
 * reads that service's lookup tables. Each remote operation gets a SOAP connector from the
 * injected WebServicesService. Every operation except ping first calls login, which builds a token
 * from the user and decrypted password in ConfigSarcatBean; the token and the configured unit user
 * go with each request. The two alta methods build one record with a private factory method,
 * insert it, check the operation-level and record-level errors, compose the registry number text
 * and log out. When the entorno.cliente property is false, they skip the service and return a
 * locally generated number and timestamp.
 */
package es.almeren.generalitat.common.webservices;

import es.almeren.generalitat.common.cryto.CryptoUtil;
import es.almeren.generalitat.common.manager.ManagerAbstract;
import es.almeren.generalitat.common.properties.PropertyNames;
import es.almeren.generalitat.common.properties.PropertyUtil;
import es.almeren.generalitat.common.webservices.sarcat.ConfigSarcatBean;
import es.almeren.generalitat.common.webservices.sarcat.SarcatException;
import es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd.AltaAssentamentEntradaSortida;
import es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd.AssentamentEntradaInfo;
import es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd.AssentamentSortidaInfo;
import es.tsystems.sarcat.schema.AssentamentEntradaSortida_xsd.Info;
import es.tsystems.sarcat.schema.AssentamentRetorn_xsd.AssentamentsRetorn;
import es.tsystems.sarcat.schema.AssentamentRetorn_xsd.AssentamentsRetornAssentamentRetorn;
import es.tsystems.sarcat.schema.Common_xsd.TipusAssentament;
import es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd.TaulaMestraCerca;
import es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd.TaulaMestraCercaOrdreTaulaMestra;
import es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd.TaulaMestraCercaParametresCercaTaulaMestra;
import es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd.TipusTaula;
import es.tsystems.sarcat.schema.LlistatTaulaMestra_xsd.LlistatTaulaMestra;
import es.tsystems.sarcat.schema.LlistatTaulaMestra_xsd.LlistatTaulaMestraTaulaMestra;
import es.tsystems.sarcat.schema.LoginRetorn_xsd.LoginRetorn;
import es.tsystems.sarcat.schema.Login_xsd.LoginInfo;
import es.tsystems.sarcat.schema.NumsRegistre_xsd.NumsRegistreInfo;
import es.tsystems.sarcat.schema.NumsRegistre_xsd.NumsRegistreResponse;

import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.gencat.ctti.canigo.services.configuration.exception.ConfigurationServiceException;
import net.gencat.ctti.canigo.services.webservices.WebServicesService;

import org.openuri.www.ConnectorWSSoap;

/**
 * Acceso al web service s@rcat
 */
public class ManagerSarcat extends ManagerAbstract {

  /**
   * Id del serivicio web
   */
  private static final String SARCAT_WS_ID = "sarcatWebService";

  /**
   * Configuración web service
   */
  private ConfigSarcatBean configSarcatBean;

  // TODO parametrizar
  private static final int SARCAT_VIA_PRESENTACIO_TELEMATICA = 5;

  /**
   * Shipment type id, sent in both entry and exit records.
   */
  private static final int SARCAT_TIPUS_TRAMESA_ENTITAT_JURIDICA = 2;

  /**
   * Document id for entry records; exit records use SARCAT_TIPUS_DOCUMENT_CERTIFICAT instead.
   */
  private static final int SARCAT_TIPUS_DOCUMENT_SOLICITUD = 1;

  private static final int SARCAT_TIPUS_DOCUMENT_CERTIFICAT = 12;

  /**
   * Physical support id, sent in both record kinds.
   */
  private static final int SARCAT_SUPORT_FISIC_ELECTRONIC = 3;

  /**
   * Town code, sent as the origin town of entry records and the destination town of exit records.
   */
  private static final String SARCAT_ID_POBLACIO_BARCELONA = "080193";

  // 1 = SI; -1 = NO
  private static final Long SARCAT_ANNEX_LLIURAT = new Long(1);

  /**
   * Entry subjects are chosen in crearAssentamentEntradaEmpresaTelematic by tipoTramite: "1" gives
   * this one, "2" AE, "3" PAE, "4" PCE, "5" B, "6" CACE and "7" CAAE.
   */
  private static final String SARCAT_ASSUMPTE_CE = "Comunicació d'emplaçament de màquines recreatives de tipus A i B";

  private static final String SARCAT_ASSUMPTE_AE = "Sol·licitud d'autorització d'emplaçament de màquines recreatives de tipus A i B";

  private static final String SARCAT_ASSUMPTE_PCE = "Sol·licitud de permís d'explotació de màquines de tipus B amb comunicació d'emplaçament";

  private static final String SARCAT_ASSUMPTE_PAE = "Sol·licitud de permís d'explotació de màquines de tipus B amb autorització d'emplaçament";

  private static final String SARCAT_ASSUMPTE_B = "Sol·licitud de baixa de màquines recreatives de tipus A i B";

  private static final String SARCAT_ASSUMPTE_CAAE = "Comunicació d'alta de nova màquina de tipus A amb autorització d'emplaçament";

  private static final String SARCAT_ASSUMPTE_CACE = "Comunicació d'alta de nova màquina de tipus A amb comunicació d'emplaçament";

  // Assumptes de sortida
  private static final String SARCAT_ASSUMPTE_SORTIDA_CA = "Document d'autorització d'emplaçament de màquines recreatives de tipus A i B";

  /**
   * Used for exit records with tipoTramite "3" or "4"; CA covers "2", and CAAE covers "6" or "7".
   */
  private static final String SARCAT_ASSUMPTE_SORTIDA_PE = "Document de permís d'explotació de màquines de tipus B";

  private static final String SARCAT_ASSUMPTE_SORTIDA_CAAE = "Document de comunicació d'alta de nova màquina de tipus A";

  /**
   * Must be set through setService before any remote method runs, because getConnector looks up
   * the connector from it on each call.
   */
  private WebServicesService service;

  /**
   * @return the configSarcatBean
   */
  public ConfigSarcatBean getConfigSarcatBean() {
    return configSarcatBean;
  }

  /**
   * @param configSarcatBean the configSarcatBean to set
   */
  public void setConfigSarcatBean(ConfigSarcatBean configSarcatBean) {
    this.configSarcatBean = configSarcatBean;
  }

  /**
   * @return el service
   */
  public WebServicesService getService() {
    return service;
  }

  /**
   * Solicita Ping al web service s@rcat
   * 
   * @return true si se retorna correctamente
   */
  public boolean ping() {
    // Ping needs no token, so no login comes before it. A reply counts as success only when it is
    // non-null and starts with "OK". A RemoteException is logged and reported as false rather than
    // thrown.
    getLogger().debug("SARCAT -> PING");

    ConnectorWSSoap sarcat = this.getConnector();

    try {
      String pingResult = sarcat.ping();
      if (pingResult == null || !pingResult.startsWith("OK")) {
        return false;
      }
      return true;
    } catch (RemoteException e) {
      getLogger().error("Error al fer ping contra s@rcat", e);
      return false;
    }
  }

  /**
   * @return Token de login
   */
  public String login() {
    getLogger().debug("SARCAT -> LOGIN");

    LoginRetorn ret = null;

    // Parametros login
    LoginInfo login = new LoginInfo();
    // The user comes from the configuration bean, which must be set before any login. The stored
    // password is decrypted on each call, and a decryption failure becomes a SarcatException
    // before the service is contacted.
    login.setUser(configSarcatBean.getUsuario());
    String pwd = null;
    try {
      pwd = CryptoUtil.descifraTripleDes(configSarcatBean.getPassword());
    } catch (Exception e) {
      throw new SarcatException(e, "exception.managerSarcat.errorDesencriptarClau");
    }
    login.setPassword(pwd);

    ConnectorWSSoap sarcat = this.getConnector();

    try {
      // Login con s@rcat
      ret = sarcat.login(login);
      String token = ret.getToken();

      // A null or empty token is handled like a remote failure: both end in a SarcatException with
      // the same message key, so callers never receive an unusable token.
      if ((token == null) || (token.length() == 0)) {
        getLogger().info("Error a l'intentar fer login contra s@rcat");
        throw new SarcatException("exception.managerSarcat.login");
      }

      return token;
    } catch (RemoteException e) {
      getLogger().error("Error a l'intentar fer login contra s@rcat");
      throw new SarcatException(e, "exception.managerSarcat.login");
    }
  }

  /**
   * @return Número de registo siguiente
   */
  public Long getNumeroDeRegistro() {
    getLogger().info("SARCAT -> GET NUMERO REGISTRO");

    // Each call performs its own login, and no logout follows, unlike the alta methods. The
    // request asks for entry-type numbers for the configured unit user and returns the start
    // number of the response.
    String token = this.login();

    NumsRegistreInfo numsRegistreInfo = new NumsRegistreInfo();
    numsRegistreInfo.setToken(token);
    numsRegistreInfo.setUrUsuari(configSarcatBean.getUrUsuario());
    numsRegistreInfo.setTipus(TipusAssentament.entrada);

    ConnectorWSSoap sarcat = this.getConnector();

    try {
      NumsRegistreResponse resp = sarcat.getNumsRegistre(numsRegistreInfo);
      getLogger().info("Numero de registro: " + resp.getNumInici());
      // TODO revisar Number
      return resp.getNumInici();
    } catch (RemoteException e) {
      getLogger().error("Error a l'obtenir el número de registre de s@cart.", e);
      throw new SarcatException(e, "exception.managerSarcat.errorNumRegistre");
    }
  }

  /**
   * Lista los registros de una tabla maestra de s@rcat
   * 
   * @param tipoTabla
   * @param codigo
   * @param descripcion
   * @return Registros de la tabla maestra, o null si falla la llamada
   */
  public LlistatTaulaMestraTaulaMestra[] listarTablasMaestras(TipusTaula tipoTabla, String codigo, String descripcion) {

    TaulaMestraCerca taulaMestraCerca = new TaulaMestraCerca();

    // Searches the given table ordered by code, filtered by the code and description passed in.
    String token = this.login();
    taulaMestraCerca.setToken(token);
    taulaMestraCerca.setUrUsuari(this.configSarcatBean.getUrUsuario());
    taulaMestraCerca.setOrdreTaulaMestra(TaulaMestraCercaOrdreTaulaMestra.codi);
    // Parametros busqueda
    TaulaMestraCercaParametresCercaTaulaMestra param = new TaulaMestraCercaParametresCercaTaulaMestra();
    param.setIdTaula(tipoTabla);
    param.setCodi(codigo);
    param.setDescripcio(descripcion);
    // The request asks the service for at most 50 rows.
    param.setMaximRegistres(50);

    taulaMestraCerca.setParametresCercaTaulaMestra(param);

    ConnectorWSSoap sarcat = this.getConnector();

    try {
      // Hacemos la llamada para que nos retorne la taula maestra solicitada por
      // parametro.
      LlistatTaulaMestra resp = sarcat.llistarTaulaMestra(taulaMestraCerca);

      return resp.getTaulaMestra();

    } catch (RemoteException e) {
      // A RemoteException prints the stack trace and yields null instead of throwing, so callers
      // must handle null.
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Alta de registro de entrada
   * 
   * @param empresa
   * @param tipoTramite
   * @return Número de registro asignado y fecha de alta
   */
  public String[] altaRegistroEntrada(String empresa, String tipoTramite) {
    // Filled only on the real service path; the local path returns its own array directly.
    String[] res = new String[2];

    try {

      // Para evitar contra s@rcat en desarrollo/capa integración
      Boolean entornoCliente = true;
      try {
        // This property decides between the real service and local generation. A null value counts
        // as true, so only an explicit false skips the service. A configuration failure is logged
        // and rethrown, and the outer catch wraps it in a SarcatException.
        entornoCliente = PropertyUtil.getPropertyAsBoolean(PropertyNames.ENTORNO_CLIENTE);
      } catch (ConfigurationServiceException e) {
        getLogger().error("Error al obtener la propiedad: entorno.cliente", e);
        throw e;
      }

      if (entornoCliente == null || entornoCliente == true) {

        // The connector is fetched here, and login makes its own separate lookup. A login failure
        // throws a SarcatException, which the outer catch logs and rethrows unchanged.
        ConnectorWSSoap sarcat = this.getConnector();

        String token = this.login();

        AltaAssentamentEntradaSortida assentament = new AltaAssentamentEntradaSortida();
        assentament.setToken(token);
        assentament.setUrUsuari(this.configSarcatBean.getUrUsuario());

        // The request carries exactly one entry record, so only the first element of the returned
        // list is read below.
        AssentamentEntradaInfo entrada = crearAssentamentEntradaEmpresaTelematic(empresa, tipoTramite);
        AssentamentEntradaInfo[] arrayEntrada = new AssentamentEntradaInfo[1];
        arrayEntrada[0] = entrada;
        assentament.setAssentamentEntrada(arrayEntrada);

        AssentamentsRetorn retAss;
        try {
          // Insertamos el asentamiento de entrada en s@rcat
          retAss = sarcat.insertarAssentamentEntrada(assentament);
        } catch (RemoteException e) {
          getLogger().error("Error a l'insertar l'assentament d'entrada a s@rcat", e);
          throw new SarcatException(e, "exception.managerSarcat.excepcioInsertarAssentamentEntrada");
        }

        // Error a nivel de operación
        if (retAss.getError() != null) {
          // Errors can come at two levels: an operation error on the whole response, or a
          // per-record error on the first result. Either one stops processing with a
          // SarcatException that carries the code and short description. The log also includes the
          // extended description.
          getLogger().error(
            "Error a l'insertar l'assentament d'entrada a S@RCAT: " + retAss.getError().getDescripcio()
              + " amb codi " + retAss.getError().getCodi() + " - descripció extesa: "
              + retAss.getError().getDescripcioExtesa());
          throw new SarcatException("exception.managerSarcat.errorInsertarAssentamentEntrada", new Object[] {
            retAss.getError().getCodi(), retAss.getError().getDescripcio() });
        }

        AssentamentsRetornAssentamentRetorn resultRegistre = retAss.getAssentamentRetorn()[0];
        if (resultRegistre.getErrorAssentament() != null) {
          getLogger().error(
            "Error en l'assentament de retorn de S@RCAT: " + resultRegistre.getErrorAssentament().getDescripcio()
              + " amb codi " + resultRegistre.getErrorAssentament().getCodi() + " - descripció extesa: "
              + resultRegistre.getErrorAssentament().getDescripcioExtesa());
          throw new SarcatException("exception.managerSarcat.errorAssentamentRetorn", new Object[] {
            resultRegistre.getErrorAssentament().getCodi(), resultRegistre.getErrorAssentament().getDescripcio() });
        }

        long anyPK = resultRegistre.getAnyPK();
        String codiURPK = resultRegistre.getCodiURPK();
        long numPK = resultRegistre.getNumPK();

        // Comprobamos que el número sea correcto
        if (numPK < 0) {
          // A negative number is rejected before formatting, so formatNumber only receives zero or
          // positive values from here.
          getLogger().error("El número de registre retornat es menor que 0");
          throw new SarcatException("exception.managerSarcat.errorFormatInvalid");
        }

        // The registry number joins the unit code, "E" for entry, the plain digits and the year.
        // For example, unit code U, number 1234567 and year Y give "UE/1234567/Y". The second
        // element is the registration date text exactly as the service returned it.
        res[0] = codiURPK + "E/" + formatNumber(numPK) + "/" + anyPK;
        res[1] = resultRegistre.getDataAlta();
        // Logout del web service
        try {
          // Logout runs only after a successful insert and number check; any exception earlier in
          // this block skips it. A failed logout raises a SarcatException, and the number already
          // obtained is not returned.
          sarcat.logout(token);
        } catch (RemoteException e) {
          getLogger().error("No s'ha pogut fer logout contra el web service de s@rcat: ", e);
          throw new SarcatException(e, "exception.managerSarcat.errorLogout");
        }
      } else {
        // Para el entorno de desarrollo y desarrollo en local
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // On the local path, the number is "RegEntrada" followed by the current milliseconds. The
        // date uses the same dd/MM/yyyy HH:mm:ss pattern as the presentation date of real records.
        return new String[] { "RegEntrada" + System.currentTimeMillis(), df.format(new Date()) };
      }

    } catch (SarcatException ex) {
      getLogger().error("Error a l'insertar assentament d'entrada a s@rcat: " + ex.getMessage());
      throw ex;
    } catch (Exception ex) {
      // SarcatExceptions pass through after logging. Any other exception, including configuration
      // and number-parsing errors, is wrapped using a message text rather than a message key.
      getLogger().error("Error a l'insertar assentament d'entrada a s@rcat: " + ex.getMessage());
      throw new SarcatException(ex, "Error a l'insertar assentament d'entrada a s@rcat: " + ex.getMessage());
    }
    return res;
  }
  
  /**
   * Alta de registro de salida
   * 
   * @param empresa
   * @param tramite
   * @param tipoTramite
   * @return Número de registro y fecha de alta
   */
  public String[] altaRegistroSalida(String empresa, String tramite, String tipoTramite) {
    String[] res = new String[2];

    try {
      // Para evitar contra s@rcat en desarrollo/capa integración
      Boolean entornoCliente = true;
      try {
        entornoCliente = PropertyUtil.getPropertyAsBoolean(PropertyNames.ENTORNO_CLIENTE);
      } catch (ConfigurationServiceException e) {
        getLogger().error("Error al obtener la propiedad: entorno.cliente", e);
        throw e;
      }

      // Follows the same flow as altaRegistroEntrada, but sends a single exit record built from
      // the company and tipoTramite.
      if (entornoCliente == null || entornoCliente == true) {

        ConnectorWSSoap sarcat = this.getConnector();

        String token = this.login();

        AltaAssentamentEntradaSortida assentament = new AltaAssentamentEntradaSortida();
        assentament.setToken(token);
        assentament.setUrUsuari(this.configSarcatBean.getUrUsuario());

        // Asientos de sortida
        AssentamentSortidaInfo sortida = crearAssentamentSortidaEmpresaTelematic(empresa, tramite, tipoTramite);
        AssentamentSortidaInfo[] arraySortida = new AssentamentSortidaInfo[1];
        arraySortida[0] = sortida;

        assentament.setAssentamentSortida(arraySortida);

        AssentamentsRetorn retAss;
        try {
          // Insertamos el asentamiento de sortida en s@rcat
          retAss = sarcat.insertarAssentamentSortida(assentament);
        } catch (RemoteException e) {
          getLogger().error("Error a l'insertar l'assentament de sortida a s@rcat", e);
          throw new SarcatException(e, "exception.managerSarcat.excepcioInsertarAssentamentSortida");
        }

        // Error a nivel de operación
        if (retAss.getError() != null) {
          getLogger().error(
            "Error a l'insertar assentament de sortida a s@rcat: " + retAss.getError().getDescripcio()
              + " amb codi " + retAss.getError().getCodi() + " - Descripció extesa: "
              + retAss.getError().getDescripcioExtesa());
          throw new SarcatException("exception.managerSarcat.errorInsertarAssentamentSortida", new Object[] {
            retAss.getError().getCodi(), retAss.getError().getDescripcio() });
        }

        // Only the first result is read, matching the single exit record that was sent.
        AssentamentsRetornAssentamentRetorn resultRegistre = retAss.getAssentamentRetorn()[0];
        // Error a nivel de asientos
        if (resultRegistre.getErrorAssentament() != null) {
          getLogger().error(
            "Error en l'assentament de reton de S@RCAT: " + resultRegistre.getErrorAssentament().getDescripcio()
              + " amb codi " + resultRegistre.getErrorAssentament().getCodi() + " - descripció extesa: "
              + resultRegistre.getErrorAssentament().getDescripcioExtesa());
          throw new SarcatException("exception.managerSarcat.errorAssentamentRetorn", new Object[] {
            resultRegistre.getErrorAssentament().getCodi(), resultRegistre.getErrorAssentament().getDescripcio() });
        }
        long anyPK = resultRegistre.getAnyPK();
        String codiURPK = resultRegistre.getCodiURPK();
        long numPK = resultRegistre.getNumPK();

        // Comprobamos que el número sea correcto
        if (numPK < 0) {
          getLogger().error("El número de registre de sortida retornat es menor que 0");
          throw new SarcatException("exception.managerSarcat.errorFormatInvalid");
        }

        // Uses the same layout as the entry number, with "S" for exit. For example, unit U, number
        // 42 and year Y give "US/42/Y".
        res[0] = codiURPK + "S/" + formatNumber(numPK) + "/" + anyPK;
        res[1] = resultRegistre.getDataAlta();
        // Logout
        try {
          sarcat.logout(token);
        } catch (RemoteException e) {
          getLogger().error("No s'ha pogut fer logout contra el web service de s@rcat: ", e);
          throw new SarcatException(e, "exception.managerSarcat.errorLogout");
        }

      } else {
        // Para el entorno de desarrollo
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // On the local path, the number is "RegSal" followed by the current milliseconds.
        return new String[] { "RegSal" + System.currentTimeMillis(), df.format(new Date()) };
      }
    } catch (SarcatException se) {
      // Unlike the entry method, SarcatExceptions are rethrown here without a log line, and other
      // exceptions are wrapped with a message key.
      throw se;
    } catch (Exception ex) {
      getLogger().error("Error en l'alta del registre de sortida", ex);
      throw new SarcatException(ex, "exception.managerSarcat.errorAltaRegSortida");
    }
    return res;
  }

  /**
   * @return conector con s@rcat
   */
  private ConnectorWSSoap getConnector() {
    // The connector is looked up by SARCAT_WS_ID on every call and is never cached in this class.
    return (ConnectorWSSoap) this.service.getWebService(SARCAT_WS_ID);
  }

  /**
   * @param service the service to set
   */
  public void setService(WebServicesService service) {
    this.service = service;
  }

  /**
   * Formatea un número sin decimales ni separadores de millar
   * 
   * @param numPk
   * @return Número formateado
   */
  private String formatNumber(long numPk) {
    // Grouping is set up with '.', and then every '.' is removed, so the result is the plain
    // digits: 1234567 formats to "1.234.567" and becomes "1234567". No fraction appears, because
    // numPk is whole and the maximum fraction digits is zero.
    final DecimalFormatSymbols sym = new DecimalFormatSymbols();
    sym.setDecimalSeparator(',');
    sym.setGroupingSeparator('.');
    final DecimalFormat nf = new DecimalFormat();
    nf.setDecimalFormatSymbols(sym);
    nf.setGroupingSize(3);
    nf.setMaximumFractionDigits(0);
    nf.setMinimumFractionDigits(0);
    String ret = nf.format(numPk);

    ret = ret.replace(".", "");

    return ret;
  }

  /**
   * Crea un objeto de asiento de entrada
   * 
   * @param nombreEmpresa
   * @param tipoTramite
   * @return Objeto de asiento de entrada
   */
  private AssentamentEntradaInfo crearAssentamentEntradaEmpresaTelematic(String nombreEmpresa, String tipoTramite) {
    AssentamentEntradaInfo aei = new AssentamentEntradaInfo();
    Calendar ara = new GregorianCalendar();
    // The year and unit code of the record key come from the current calendar and the configured
    // unit user. The number is left at -1 further down, and the assigned number is read from the
    // service reply.
    aei.setAnyPK(ara.get(Calendar.YEAR));
    aei.setCodiURPK(configSarcatBean.getUrUsuario());
    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    aei.setDataPresentacio(df.format(new Date()));

    // Listado de asuntos
    if (tipoTramite.equals("1")) {
      aei.setAssumpte(ManagerSarcat.SARCAT_ASSUMPTE_CE);
      aei.setIdAnnex(-1L);
    } else {
      aei.setIdAnnex(ManagerSarcat.SARCAT_ANNEX_LLIURAT);

      if (tipoTramite.equals("2"))
        aei.setAssumpte(ManagerSarcat.SARCAT_ASSUMPTE_AE);
      if (tipoTramite.equals("3"))
        aei.setAssumpte(ManagerSarcat.SARCAT_ASSUMPTE_PAE);
      if (tipoTramite.equals("4"))
        aei.setAssumpte(ManagerSarcat.SARCAT_ASSUMPTE_PCE);
      if (tipoTramite.equals("5"))
        aei.setAssumpte(ManagerSarcat.SARCAT_ASSUMPTE_B);
      if (tipoTramite.equals("6"))
        aei.setAssumpte(ManagerSarcat.SARCAT_ASSUMPTE_CACE);
      if (tipoTramite.equals("7"))
        aei.setAssumpte(ManagerSarcat.SARCAT_ASSUMPTE_CAAE);
    }

    aei.setIdViaPresentacio((long) ManagerSarcat.SARCAT_VIA_PRESENTACIO_TELEMATICA);
    aei.setIdTipusTramesa((long) ManagerSarcat.SARCAT_TIPUS_TRAMESA_ENTITAT_JURIDICA);
    aei.setIdDocument((long) ManagerSarcat.SARCAT_TIPUS_DOCUMENT_SOLICITUD);
    // Empresa: Nom + CIF
    aei.setDescripcio(nombreEmpresa);
    aei.setIdPoblacioProc(ManagerSarcat.SARCAT_ID_POBLACIO_BARCELONA);

    // The internal destination centre is parsed from the sarcat.idCentre property. A non-numeric
    // value throws NumberFormatException, which the alta caller wraps in a SarcatException.
    aei.setIdCentreDestInterna(new Long(PropertyUtil.getProperty("sarcat.idCentre")));

    aei.setIdSuportFisic((long) ManagerSarcat.SARCAT_SUPORT_FISIC_ELECTRONIC);
    // Each remaining optional field is sent as -1.
    aei.setLda((byte) -1);
    aei.setUrgent((byte) -1);
    aei.setAnySort(-1);
    aei.setIdCategoria(-1);
    aei.setIdCentreDestExterna(-1);
    aei.setIdCentreProcedencia(-1);
    aei.setIdMotiuDiligencia(-1);
    aei.setIdPlantilla(-1);
    aei.setIdSubdivEspecifica(-1);
    aei.setIdSubdivUniforme(-1);
    aei.setIdVolum(-1);
    aei.setNumEmergencia(-1);
    aei.setNumPK(-1);
    aei.setNumSort(-1);

    return aei;
  }

  /**
   * Crea un objeto de asiento de salida
   * 
   * @param nombreEmpresa
   * @param tramite
   * @param tipoTramite
   * @return Objeto de asiento de salida
   */
  private AssentamentSortidaInfo crearAssentamentSortidaEmpresaTelematic(String nombreEmpresa, String tramite,
      String tipoTramite) {
    AssentamentSortidaInfo aei = new AssentamentSortidaInfo();
    // The delivery channel id is read from configuration and parsed to Long below. A non-numeric
    // value throws NumberFormatException, just like the centre id.
    String idViaTramesaTramitTelematic = PropertyUtil.getProperty("sarcat.id.via.tramesa.tramit.telematic");
    
    Calendar ara = new GregorianCalendar();
    Info info = new Info();
    info.setAnyPK(ara.get(Calendar.YEAR));
    info.setCodiURPK(configSarcatBean.getUrUsuario());
    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    info.setDataPresentacio(df.format(new Date()));
    // Subjects are set only for tipoTramite "2", "3", "4", "6" and "7". "1", "5" and any other
    // value leave the subject unset.
    if (tipoTramite.equals("2")) {
      info.setAssumpte(ManagerSarcat.SARCAT_ASSUMPTE_SORTIDA_CA);
    }
    if (tipoTramite.equals("3") || tipoTramite.equals("4")) {
      info.setAssumpte(ManagerSarcat.SARCAT_ASSUMPTE_SORTIDA_PE);
    }
    if (tipoTramite.equals("6") || tipoTramite.equals("7")) {
      info.setAssumpte(ManagerSarcat.SARCAT_ASSUMPTE_SORTIDA_CAAE);
    }
    info.setIdTipusTramesa((long) ManagerSarcat.SARCAT_TIPUS_TRAMESA_ENTITAT_JURIDICA);
    info.setIdViaTramesa(new Long(idViaTramesaTramitTelematic));
    info.setDescripcio(nombreEmpresa);
    info.setCodiPoblacioDest(ManagerSarcat.SARCAT_ID_POBLACIO_BARCELONA);
    info.setIdDocument((long) ManagerSarcat.SARCAT_TIPUS_DOCUMENT_CERTIFICAT);
    // The sarcat.idCentre property that is the destination centre of entry records is used here as
    // the origin centre.
    info.setIdCentreProcedencia(new Long(PropertyUtil.getProperty("sarcat.idCentre")));
    info.setIdSuportFisic((long) ManagerSarcat.SARCAT_SUPORT_FISIC_ELECTRONIC);
    info.setUrgent((byte) -1);
    info.setIdAnnex((long) -1);
    info.setIdCategoria((long) -1);
    info.setIdMotiuDiligencia((long) -1);
    info.setIdPlantilla((long) -1);
    info.setIdSubdivEspecifica((long) -1);
    info.setIdSubdivUniforme((long) -1);
    info.setIdCentreDestinacio((long) -1);
    info.setNumPK((long) -1);

    // Exit fields are wrapped in an Info object, unlike entry records, whose fields are set
    // directly on the record.
    aei.setInfo(info);

    return aei;
  }

}
