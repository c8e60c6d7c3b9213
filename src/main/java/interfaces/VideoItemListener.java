/*
 * position indexes the clicked item, and type carries a label that the listener may compare.
 */
package interfaces;

/** Receives the item clicks that ActionHandler lets through. */
public interface VideoItemListener {

    void onItemClick(int position, String type);
}
