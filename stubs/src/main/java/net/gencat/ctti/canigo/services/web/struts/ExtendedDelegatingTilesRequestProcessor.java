package net.gencat.ctti.canigo.services.web.struts;

import org.springframework.web.struts.DelegatingTilesRequestProcessor;

/**
 * Stand-in for the Canigó 2 Struts request processor: Spring's Tiles request processor that takes
 * the actions from the Spring context.
 */
public class ExtendedDelegatingTilesRequestProcessor extends DelegatingTilesRequestProcessor {
}
