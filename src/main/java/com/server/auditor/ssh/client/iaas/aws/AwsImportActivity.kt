/*
 * Puts AwsImportFragment in its container and acts as its ConnectionPicker listener. When a
 * connection is chosen, it returns it with RESULT_OK and finishes.
 */
package com.server.auditor.ssh.client.iaas.aws

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ch.ConnectionPicker
import com.google.android.material.appbar.MaterialToolbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsImportFragment
import com.server.auditor.ssh.client.models.HostBucketWrapper

/**
 * Hosts the AWS S3 import: the form, then the bucket list, in its container. The connection picked
 * comes back to the caller as the result, under [EXTRA_PICKED_CONNECTION].
 */
class AwsImportActivity : AppCompatActivity(), ConnectionPicker.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aws_import_activity)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // Runs only on a first start. After recreation the fragment manager restores the fragment,
        // and replacing it here would swap the restored one for a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AwsImportFragment.newInstance(this))
                .commit()
        }
    }

    override fun onConnectionPicked(connection: HostBucketWrapper) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_PICKED_CONNECTION, connection))
        finish()
    }

    companion object {
        const val EXTRA_PICKED_CONNECTION = "picked_connection"
    }
}
