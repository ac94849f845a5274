/*
 * Serves HTML fragments for the header, footer, and vertical and horizontal menus from a
 * ManagerCache, using a default element key when the configured key yields nothing. All state is
 * static, but the cache reference is only assigned through the instance setter setManagerCache, so
 * an instance must be created and that setter called before any static getter runs. Each getter
 * fills its key with the default on first use, then passes the cached text to validaCache.
 */
package es.almeren.generalitat.common.web.util;

import es.almeren.generalitat.common.manager.ManagerCache;

public class IDCAUtil {

	/**
	 * Static field written by an instance method; every static getter dereferences it, so it must
	 * be set first.
	 */
	private static ManagerCache managerCache;
	private static String cabecera;
	private static String pie;
	private static String menuVertical;
	private static String menuHorizontal;

	private static final String CABECERA_DEFAULT = "element.default.cap";
	private static final String PIE_DEFAULT = "element.default.peu";
	private static final String MENU_VERTICAL_DEFAULT = "element.default.menuVertical";
	private static final String MENU_HORIZONTAL_DEFAULT = "element.default.menuHorizontal";

	public static String getCabecera() {
		// A null key is replaced by the default and kept, so later calls reuse it until a setter
		// changes it.
		if(cabecera == null) {
			cabecera = CABECERA_DEFAULT;
		}
		// Example: with cabecera set to "x", if the cache returns null or "" for "x", the text
		// stored under CABECERA_DEFAULT is returned instead.
		return validaCache(managerCache.getElement(cabecera), CABECERA_DEFAULT);
	}

	public static String getPie() {
		if(pie == null) {
			pie = PIE_DEFAULT;
		}
		return validaCache(managerCache.getElement(pie), PIE_DEFAULT);
	}

	public static String getMenuVertical() {
		if(menuVertical == null) {
			menuVertical = MENU_VERTICAL_DEFAULT;
		}
		return validaCache(managerCache.getElement(menuVertical), MENU_VERTICAL_DEFAULT);
	}

	public static String getMenuHorizontal() {
		if(menuHorizontal == null) {
			menuHorizontal = MENU_HORIZONTAL_DEFAULT;
		}
		return validaCache(managerCache.getElement(menuHorizontal), MENU_HORIZONTAL_DEFAULT);
	}

	/**
	 * Unlike the four getters above, this gives no default fallback.
	 */
	public static String getElement(String name) {
		return managerCache.getElement(name);
	}



	public ManagerCache getManagerCache() {
		return managerCache;
	}



	/**
	 * Last call from any instance sets the cache for every caller.
	 */
	public void setManagerCache(ManagerCache managerCache) {
		IDCAUtil.managerCache = managerCache;
	}



	public static void setCabecera(String cabecera) {
		IDCAUtil.cabecera = cabecera;
	}



	public static void setPie(String pie) {
		IDCAUtil.pie = pie;
	}



	public static void setMenuVertical(String menuVertical) {
		IDCAUtil.menuVertical = menuVertical;
	}



	public static void setMenuHorizontal(String menuHorizontal) {
		IDCAUtil.menuHorizontal = menuHorizontal;
	}

	// Si el elemento no esta en cache o esta vacio se usa el elemento por defecto
	private static String validaCache(String cache, String defaultValue) {
		// Only one fallback: the default lookup's result is returned as is, even if it too is null
		// or empty.
		if(cache == null || cache.length() == 0) {
			return managerCache.getElement(defaultValue);
		}
		return cache;
	}

}
