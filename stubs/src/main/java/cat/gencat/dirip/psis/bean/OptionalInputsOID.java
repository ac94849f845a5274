package cat.gencat.dirip.psis.bean;

import schema.core._0._1.dss.tc.names.oasis.OptionalInputs;

/**
 * Stand-in for the PSIS optional inputs of a certificate validation: asks for the certificate information rows.
 */
public class OptionalInputsOID extends OptionalInputs {
}
