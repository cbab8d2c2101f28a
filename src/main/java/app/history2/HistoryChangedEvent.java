/*
 * Empty event posted on the bus after history changes; subscribers reload the list.
 */
package app.history2;

public class HistoryChangedEvent {
}
