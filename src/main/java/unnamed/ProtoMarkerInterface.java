/*
 * Empty interface that only extends VU and adds no members.
 */
package unnamed;

public interface ProtoMarkerInterface extends VU {}
