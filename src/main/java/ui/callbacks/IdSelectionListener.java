/*
 * Reports the selection of a single id, or of a batch of ids along with a flag.
 */
package ui.callbacks;

public interface IdSelectionListener {

    void onIdsSelected(long[] ids, boolean isSelectInvoked);

    void onIdSelected(long id);
}
