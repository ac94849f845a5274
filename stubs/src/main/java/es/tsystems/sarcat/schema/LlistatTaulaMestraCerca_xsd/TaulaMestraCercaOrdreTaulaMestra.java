package es.tsystems.sarcat.schema.LlistatTaulaMestraCerca_xsd;

/**
 * Stand-in for the s@rcat registry client type TaulaMestraCercaOrdreTaulaMestra: the order of a
 * master table listing.
 */
public enum TaulaMestraCercaOrdreTaulaMestra {
	codi, descripcio
}
