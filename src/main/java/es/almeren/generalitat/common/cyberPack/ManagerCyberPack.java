package es.almeren.generalitat.common.cyberPack;

/**
 * 
 * Clase de acceso al servicio de Cyber Pack.
 * 
 *
 */
public class ManagerCyberPack {

	/**
	 * Métodos para realizar el pago de una tasa determinada.
	 * 
	 * @param importe
	 * @param codigoPersona
	 */
	public void pagar(double importe, String codigoPersona) {

	}

	public void puedePagarTasas(double importe, String codigoPersona) {

	}

	public void pagarTasas(double importe, String codigoPersona) {

	}

}
