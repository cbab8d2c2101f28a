/*
 * getState decides from AppState alone: Editable when it reports Pro features, ProOnly otherwise,
 * read afresh on each call.
 */
package editorstate

/** Whether a settings editor can be changed, or opens the upgrade page (Pro-only settings without Pro). */
enum class EditorState { Editable, ProOnly }

/** The state of the SSH section's Pro-only editors: editable with Pro features. */
class EditorStateProvider {
    fun getState(groupId: Long?): EditorState =
        if (com.server.auditor.ssh.client.app.AppState.getInstance().hasProFeatures()) EditorState.Editable else EditorState.ProOnly
}
