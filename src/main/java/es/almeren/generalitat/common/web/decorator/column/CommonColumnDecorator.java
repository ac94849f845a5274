package es.almeren.generalitat.common.web.decorator.column;

import org.displaytag.decorator.DisplaytagColumnDecorator;

/**
 * Common base class for the displaytag column decorators of the application.
 */
public abstract class CommonColumnDecorator implements DisplaytagColumnDecorator

{
}
