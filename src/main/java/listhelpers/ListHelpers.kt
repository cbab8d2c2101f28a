package listhelpers

/** The key editor's list helper puts the keyboard away while its list is dragged. */
typealias ListTouchHelper = dragging.DragHelper

/** A screen that shows an editor's state. */
interface ScreenView

/** The key editor's callbacks from its sheets and lists. */
interface SshKeyEditorCallbacks
