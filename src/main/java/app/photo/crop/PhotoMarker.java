/*
 * Declares no members, so implementing it adds only a type and no behaviour.
 */
package app.photo.crop;

public interface PhotoMarker {
}
