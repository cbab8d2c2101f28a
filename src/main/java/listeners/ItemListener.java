/*
 * One void callback, so a listener can't report whether it handled the tap.
 */
package listeners;

/**
 * Hears a tap on a list row, by the row's adapter position.
 */
public interface ItemListener {
    void onItemClick(int position);
}
