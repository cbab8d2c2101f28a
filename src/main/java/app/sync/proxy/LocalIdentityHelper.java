/*
 * Java reaches both operations through the static companion field. toLocalId copies an Identity's
 * fields and vault into a new row posted through the identity API adapter. removeLocal loads a
 * stored identity by local id and deletes it through that same adapter. Both use the
 * DatabaseHolder singleton, so it must be ready before either is called.
 */
package app.sync.proxy;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.models.Identity;

import app.di.DatabaseHolder;

/**
 * Stores the identities typed into a proxy or config, as the user's changes (they sync).
 */
public abstract class LocalIdentityHelper {

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Stores the identity as a new row; returns its local id. */
        public Long toLocalId(Identity identity) {
            IdentityDBModel model = new IdentityDBModel(identity.getTitle(), identity.getUsername(),
                    identity.getPassword(), identity.getSshKeyId(), identity.isVisible());
            // The vault id is not a constructor argument, so it is set after the model is built;
            // without this line the row would not carry the identity's encryptedWith.
            model.setEncryptedWith(identity.getEncryptedWith());
            return DatabaseHolder.getInstance().getIdentityApiAdapter().postItem(model);
        }

        public void removeLocal(long identityId) {
            DatabaseHolder db = DatabaseHolder.getInstance();
            // The row is loaded by local id first because deleteItem takes the model, not the id.
            db.getIdentityApiAdapter().deleteItem(db.getIdentityDBAdapter().getItemByLocalId(identityId));
        }
    }
}
