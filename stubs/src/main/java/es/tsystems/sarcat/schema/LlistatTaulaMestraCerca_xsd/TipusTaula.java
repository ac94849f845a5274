package es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd;

/**
 * Stand-in for the s@rcat registry client type TipusTaula: the master tables of the registry.
 */
public enum TipusTaula {
	poblacio, document, viaPresentacio
}
