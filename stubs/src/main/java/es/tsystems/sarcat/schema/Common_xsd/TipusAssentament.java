package es.tsystems.sarcat.schema.Common_xsd;

/**
 * Stand-in for the s@rcat registry client type TipusAssentament: entry or exit register.
 */
public enum TipusAssentament {
	entrada, sortida
}
