/*
 * Reads and clicks Compose content in Robolectric tests by walking an activity's view tree for
 * Compose roots and searching their merged semantics trees. It also writes a screenshot of the
 * window. The writeScreen here calls the imported one, which takes a View and a File.
 */
package compose

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.server.auditor.ssh.client.writeScreen
import java.io.File

/** The Compose roots in the views of [activity]'s window. */
private fun roots(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Uses merged semantics, so a button's label belongs to the clickable node itself.
 */
private fun nodes(activity: Activity): List<SemanticsNode> =
    roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

/**
 * A node without text gives an empty list.
 */
private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** The texts the composed screen of [activity] shows, read through the semantics tree. */
fun composedTexts(activity: Activity): List<String> = nodes(activity).flatMap { it.texts() }

/** Clicks the composed control that shows [text]. */
fun clickComposed(activity: Activity, text: String) {
    // The first clickable node showing the text wins; first throws if no node does.
    val node = nodes(activity).first { text in it.texts() && SemanticsActions.OnClick in it.config }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Writes the screen of [activity] to target/screens/[name].png. */
fun writeScreen(activity: Activity, name: String) = writeScreen(activity.window.decorView, File("target/screens/$name.png"))
