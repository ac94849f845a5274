package es.almeren.generalitat.common.security;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.userdetails.UserDetails;

/**
 * Acceso al usuario autenticado con Spring Security.
 */
public final class SecurityUtil {

	private SecurityUtil() {
	}

	/**
	 * Devuelve el usuario autenticado.
	 * 
	 * @return el UserDetails del usuario, o null si no hay ninguno autenticado
	 */
	public static UserDetails getCurrentUser() {
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		if (auth != null && auth.getPrincipal() instanceof UserDetails) {
			return (UserDetails) auth.getPrincipal();
		}
		return null;
	}
}
