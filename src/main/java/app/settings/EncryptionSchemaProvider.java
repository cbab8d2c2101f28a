/*
 * Reads the encryption schema toggle from a key-value repository, returning "v3" both as the
 * lookup default and when the repository returns null.
 */
package app.settings;

import app.di.KeyValueRepository;

public final class EncryptionSchemaProvider {
    private final KeyValueRepository repository;

    public EncryptionSchemaProvider(KeyValueRepository insensitiveKeyValueRepository) {
        this.repository = insensitiveKeyValueRepository;
    }

    public final String getEncryptionSchema() {
        String str = this.repository.getString("feature_toggle_encryption_schema", "v3");
        return str == null ? "v3" : str;
    }
}
