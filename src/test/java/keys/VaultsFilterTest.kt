package keys

import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.presenters.vaults.VaultsFilterPresenter
import com.server.auditor.ssh.client.promo.idle
import com.server.auditor.ssh.client.promo.startMainActivity
import com.server.auditor.ssh.client.promo.waitFor
import com.server.auditor.ssh.client.widget.VaultsFilterBottomSheet
import com.server.auditor.ssh.client.widget.VaultsFilterCallback
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SignedInApi

@RunWith(RobolectricTestRunner::class)
class VaultsFilterTest {
    @get:Rule val api = SignedInApi()

    private var resets = 0
    private val callback = object : VaultsFilterCallback {
        override fun onAddVaultRequested() = Unit
        override fun onFilterReset() { resets++ }
    }

    private fun storedFilter() = TermiusStorage.getInstance().insensitiveKeyValueRepository
        .getStringSet(VaultsFilterPresenter.FILTER_KEY, null).orEmpty()

    private fun openSheet(): RecyclerView {
        val main = startMainActivity()
        VaultsFilterBottomSheet(callback, true).show(main.supportFragmentManager, "filter")
        idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("filter") as VaultsFilterBottomSheet
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.vaults_recycler_view)
        waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount == 3 }
        return list
    }

    private fun row(list: RecyclerView, position: Int) = list.getChildAt(position) as CheckedTextView

    @Test
    fun theChosenVaultsAreAppliedThenTheFilterIsReset() {
        api.account.vaults.add(JsonObject(mapOf("id" to JsonPrimitive(2), "name" to JsonPrimitive("Team"))))
        var list = openSheet()
        assertEquals(listOf("Personal", "Team", "Clear selection"), (0..2).map { row(list, it).text.toString() })

        row(list, 1).performClick(); idle()
        assertTrue(row(list, 1).isChecked)
        list.rootView.findViewById<android.view.View>(R.id.apply_button).performClick(); idle()
        assertEquals(setOf("2"), storedFilter())

        list = openSheet()
        assertTrue(row(list, 1).isChecked)
        row(list, 2).performClick(); idle()
        assertEquals(false, row(list, 1).isChecked)
        list.rootView.findViewById<android.view.View>(R.id.apply_button).performClick(); idle()
        assertEquals(emptySet<String>(), storedFilter())
        assertEquals(1, resets)
    }
}
