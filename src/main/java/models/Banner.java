/*
 * Immutable holder of one slider banner's id, title, description and image url, all set once by
 * the constructor.
 */
package models;

/** A home slider banner. */
public final class Banner {

    public final String id;
    public final String title;
    public final String description;
    public final String imageUrl;

    public Banner(String id, String title, String description, String imageUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }
}
