/*
 * Immutable id, name and image of one list entry, all set in the constructor.
 */
package models;

/** A category (or a home collection's entry): id, name and image. */
public final class ListItemData {

    public final String id;
    public final String name;
    public final String image;

    public ListItemData(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
