/*
 * Empty interface with no members, usable only as a type tag.
 */
package app.tooltip;

public interface TooltipMarker
{
}
