package es.almeren.generalitat.common.web.job;

import es.almeren.generalitat.common.manager.ManagerCache;

/**
 * Tarea para actualizar la cache de los elementos HTML.
 * 
 */
public class HTMLcacheTask {

    /*
     * Referencia el ManagerCache para recuperar elementos.
     */
    private ManagerCache managerCache;


    /**
     * Metodo que invoca a la actualizacion de la cache de HTML.
     */
    public void actualizarCache() {
        managerCache.actualizarCache();
    }


    /**
     * Obtiene managerCache.
     * 
     * @return managerCache.
     */
    public ManagerCache getManagerCache() {
        return managerCache;
    }


    /**
     * Modifica managerCache.
     * 
     * @param managerCache managerCache a modificar.
     */
    public void setManagerCache(final ManagerCache managerCache) {
        this.managerCache = managerCache;
    }

}
