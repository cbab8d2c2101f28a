package app.sftp;

/**
 * A {@link filelist.BaseEntry} with selection, check and expansion flags.
 */
public class EntryFlags extends TimedEntry {
    /**
     * All three flags start false, so a new entry is unselected, unchecked and collapsed.
     */
    public boolean selected = false;
    public boolean checked = false;
    public boolean expanded = false;

}
