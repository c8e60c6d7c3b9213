/*
 * An immutable notification record of four strings, all set once in the constructor; date is kept
 * as text and never parsed.
 */
package app.models;

/** A notification of the user. */
public final class NotificationItem {

    public final String id;
    public final String title;
    public final String note;
    public final String date;

    public NotificationItem(String id, String title, String note, String date) {
        this.id = id;
        this.title = title;
        this.note = note;
        this.date = date;
    }
}
