package views

/** A screen that opens the vault conflicts flow when an item moves to another vault. */
interface VaultConflictsView
