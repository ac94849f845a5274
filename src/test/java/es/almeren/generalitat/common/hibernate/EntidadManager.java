/*
 * Manager for the test entity, holding the DaoAbstract for Entidad with Long keys that is supplied
 * through setDao.
 */
package es.almeren.generalitat.common.hibernate;

import es.almeren.generalitat.common.hibernate.dao.DaoAbstract;
import es.almeren.generalitat.common.manager.ManagerDomainAbstract;

/** Manager de la entidad de prueba. */
public class EntidadManager extends ManagerDomainAbstract<Entidad, Long> {

	/**
	 * Stays null until setDao is called.
	 */
	private DaoAbstract<Entidad, Long> dao;

	public DaoAbstract<Entidad, Long> getDao() {
		return dao;
	}

	public void setDao(DaoAbstract<Entidad, Long> dao) {
		this.dao = dao;
	}
}
