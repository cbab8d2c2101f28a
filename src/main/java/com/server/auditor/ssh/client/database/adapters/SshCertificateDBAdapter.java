/*
 * Maps SshCertificateDBModel to ssh_certificates rows and looks up a certificate by the local id
 * of the key it signs.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;

import java.util.List;

/** The ssh_certificates table. */
public final class SshCertificateDBAdapter extends EntityDBAdapter<SshCertificateDBModel> {

    public SshCertificateDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "ssh_certificates");
    }

    @Override
    protected String getEntityColumns() {
        return "certificate TEXT, ssh_key_id INTEGER";
    }

    @Override
    protected SshCertificateDBModel fromCursor(Cursor c) {
        return new SshCertificateDBModel(getString(c, "certificate"), getLong(c, "ssh_key_id"));
    }

    @Override
    protected void putValues(SshCertificateDBModel item, ContentValues values) {
        values.put("certificate", item.getCertificate());
        values.put("ssh_key_id", item.getSshKeyId());
    }

    /** The certificate of the key, or null. */
    public SshCertificateDBModel getItemBySshKeyId(long sshKeyId) {
        // The key id is bound as a string to the ? placeholder rather than being put into the SQL
        // text.
        List<SshCertificateDBModel> found = query("ssh_key_id = ?", String.valueOf(sshKeyId));
        // No matching row gives null; if several rows carry the same ssh_key_id, only the first
        // row that query returns is used.
        return found.isEmpty() ? null : found.get(0);
    }
}
