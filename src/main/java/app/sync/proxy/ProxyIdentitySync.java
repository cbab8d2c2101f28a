/*
 * Stores, updates and deletes proxy records together with the identity linked to each. Each
 * operation works against a DatabaseHolder picked per call: the override when one is set,
 * otherwise the default. saveProxy either returns the id of an already saved proxy or builds a
 * ProxyDBModel, links or creates its identity, and posts it. updateProxy loads the stored model,
 * copies any differing fields onto it, syncs the identity link, and puts the model back only when
 * something changed. Hidden (not visible) identities are removed when their link goes away, while
 * visible ones are only unlinked or replaced, never edited.
 */
package app.sync.proxy;

import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.proxy.Proxy;

import app.di.DatabaseHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProxyIdentitySync {

    /**
     * The single instance through which callers reach these operations, since the Companion
     * constructor is private.
     */
    public static final Companion companion = new Companion();

    /**
     * Captured once when the class loads and used whenever no override is set.
     */
    private static final DatabaseHolder defaultDatabase = DatabaseHolder.getInstance();
    /**
     * When non-null, the Companion methods read it in place of the default database.
     */
    private static DatabaseHolder overrideDatabase;

    public static final DatabaseHolder getDefaultDatabase() {
        return defaultDatabase;
    }

    /** Database to use instead of the default one; null when none is set. */
    public static final DatabaseHolder getOverrideDatabase() {
        return overrideDatabase;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Create a new proxy with optional identity.
         * @param proxy proxy
         * @param encryptedWith shared encryption id / null -- for local proxy
         * @return proxyID
         */
        public Long saveProxy(Proxy proxy, Long encryptedWith) {
            DatabaseHolder db = getOverrideDatabase();
            if (db == null) {
                db = getDefaultDatabase();
            }
            Long returnValue = null;
            if (proxy != null) {
                if (proxy.getId() > 0) {
                    // if proxy has already been saved, do not create new proxy
                    returnValue = proxy.getId();
                } else {
                    // The type is stored by its enum constant name, the same form that
                    // updateProxyFields compares against.
                    ProxyDBModel proxyDBModel = new ProxyDBModel(proxy.getType().name(), proxy.getHost(), proxy.getPort());
                    proxyDBModel.setEncryptedWith(encryptedWith);
                    Identity identity = proxy.getIdentity();
                    if (identity != null) {
                        // The identity is linked or created before postItem so that the posted
                        // model already carries its id.
                        proxyDBModel.setIdentityId(linkOrCreateIdentity(identity, encryptedWith));
                    }
                    returnValue = db.getProxyApiAdapter().postItem(proxyDBModel);
                }
            }
            return returnValue;
        }

        public void deleteProxy(long proxyId) {
            DatabaseHolder db = getOverrideDatabase();
            if (db == null) {
                db = getDefaultDatabase();
            }

            // The model is read first so that a hidden identity owned by this proxy can be removed
            // before the proxy row itself.
            ProxyDBModel model = db.getProxyDBAdapter().getItemByLocalId(proxyId);
            // A null or non-positive identity id means nothing is linked, so only the proxy is
            // deleted.
            if (model != null &&
                    model.getIdentityId() != null && model.getIdentityId() > 0) {

                IdentityDBModel identityDBModel = db.getIdentityDBAdapter()
                        .getItemByLocalId(model.getIdentityId());

                if (identityDBModel != null && !identityDBModel.isVisible()) {
                    // if not visible
                    LocalIdentityHelper.companion.removeLocal(model.getIdentityId());
                }
            }
            db.getProxyApiAdapter().deleteItem(model);
        }

        /**
         * Update the existing proxy.
         * Identity will be updated (and unlinked if proxy.identity == null)
         * @param proxy proxy
         * @param encryptedWith local (null) or shared (not null)
         */
        public Long updateProxy(Proxy proxy, Long encryptedWith) {
            DatabaseHolder db = getOverrideDatabase();
            if (db == null) {
                db = getDefaultDatabase();
            }
            long proxyId = proxy.getId();
            if (proxyId > 0) {
                ProxyDBModel proxyDBModel = db.getProxyDBAdapter().getItemByLocalId(proxyId);
                if (proxyDBModel == null) {
                    return null;
                }

                // Both steps run before the check so that edits from each land on the same
                // proxyDBModel.
                boolean fieldsChanged = updateProxyFields(proxy, proxyDBModel, encryptedWith);
                boolean identityChanged = syncIdentity(db, proxy, proxyDBModel, encryptedWith);

                // A single putItem writes field and identity edits together, and nothing is
                // written when neither step changed anything.
                if (fieldsChanged | identityChanged) {
                    db.getProxyApiAdapter().putItem(proxyDBModel);
                }
            }
            return proxyId;
        }

        /**
         * Updates or replaces the identity link when the incoming proxy carries an identity, and
         * clears the link otherwise. The result tells updateProxy whether the model needs saving.
         */
        private boolean syncIdentity(DatabaseHolder db, Proxy proxy,
                                     ProxyDBModel proxyDBModel, Long encryptedWith) {
            Identity identity = proxy.getIdentity();
            return (identity != null)
                    ? updateLinkedIdentity(db, identity, proxyDBModel, encryptedWith)
                    : clearIdentity(proxyDBModel);
        }

        /**
         * Returns false only when no identity was linked. The link is dropped even when the
         * identity row is missing, and a visible identity stays stored and is only unlinked.
         */
        private boolean clearIdentity(ProxyDBModel proxyDBModel) {
            DatabaseHolder db = getOverrideDatabase();
            if (db == null) {
                db = getDefaultDatabase();
            }
            boolean changed = false;

            Number existingIdentityId = proxyDBModel.getIdentityId();
            if (existingIdentityId != null) {
                long id = existingIdentityId.longValue();
                IdentityDBModel existing = db.getIdentityDBAdapter().getItemByLocalId(id);
                if (existing != null) {
                    // if not visible
                    if (!existing.isVisible()) {
                        LocalIdentityHelper.companion.removeLocal(id);
                    }
                }
                proxyDBModel.setIdentityId(null);
                changed = true;
            }
            return changed;
        }

        /**
         * Returns true in every branch except when both identities are hidden and mergeIdentity
         * finds no differing field.
         */
        private boolean updateLinkedIdentity(DatabaseHolder db, Identity identity,
                                             ProxyDBModel proxyDBModel, Long encryptedWith) {
            boolean identityChanged;

            Number existingIdentityId = proxyDBModel.getIdentityId();
            if (existingIdentityId != null) {
                long id = existingIdentityId.longValue();
                IdentityDBModel existing = db.getIdentityDBAdapter().getItemByLocalId(id);
                if (existing != null) {
                    identityChanged = mergeIdentity(db, existing, identity, proxyDBModel, encryptedWith);

                } else {
                    // linked identity no longer exists, unlink it
                    proxyDBModel.setIdentityId(null);
                    identityChanged = true;
                }
            } else {
                // A proxy with no linked identity links a stored identity, or gets a new local
                // identity using the proxy's encryption id.
                proxyDBModel.setIdentityId(linkOrCreateIdentity(identity, encryptedWith));
                identityChanged = true;
            }
            return identityChanged;
        }

        /**
         * Called only when the linked identity row exists. The visibility of the stored identity
         * and of the incoming one picks one of three outcomes.
         */
        private boolean mergeIdentity(DatabaseHolder db, IdentityDBModel existing,
                                      Identity identity, ProxyDBModel proxyDBModel,
                                      Long encryptedWith) {
            boolean identityChanged;

            // A visible identity can be shared with other records, so it is never edited here; a
            // stored identity is linked, or a new identity is created and linked instead.
            if (existing.isVisible()) {
                proxyDBModel.setIdentityId(linkOrCreateIdentity(identity, encryptedWith));
                identityChanged = true;
            } else if (identity.isVisible()) {
                // remove the hidden identity and link the visible one instead
                db.getIdentityApiAdapter().deleteItem(existing);
                // Unlike linkOrCreateIdentity, the incoming id is used as it is and no record is
                // created for it.
                proxyDBModel.setIdentityId(identity.getId());
                identityChanged = true;
            } else {
                // Both identities are hidden, so the stored one is edited in place and written
                // only when a field differs.
                identityChanged = updateIdentityFields(identity, existing, encryptedWith);
                if (identityChanged) {
                    db.getIdentityApiAdapter().putItem(existing);
                }
            }
            return identityChanged;
        }

        /**
         * A positive id means a stored identity, which is simply linked. Otherwise encryptedWith
         * is set on the caller's own Identity object before LocalIdentityHelper turns it into a
         * local record, so the caller's object is modified.
         */
        private Long linkOrCreateIdentity(Identity identity, Long encryptedWith) {
            if (identity.getId() > 0) {
                // identity exists, just link it
                return identity.getId();
            }
            // create a new one
            identity.setEncryptedWith(encryptedWith);

            return LocalIdentityHelper.companion.toLocalId(identity);
        }

        /**
         * Because |= does not short-circuit, every setIfChanged call runs and every differing
         * field is copied, not just the first one.
         */
        private boolean updateProxyFields(Proxy proxy, ProxyDBModel proxyDBModel, Long encryptedWith) {
            boolean changed = false;
            changed |= setIfChanged(proxyDBModel.getType(), proxy.getType().name(),
                    value -> {
                        proxyDBModel.setType(value);
                        return Unit.INSTANCE;
                    });
            changed |= setIfChanged(proxyDBModel.getHost(), proxy.getHost(), value -> {
                proxyDBModel.setHost(value);
                return Unit.INSTANCE;
            });
            changed |= setIfChanged(proxyDBModel.getPort(), proxy.getPort(), value -> {
                proxyDBModel.setPort(value);
                return Unit.INSTANCE;
            });
            // Shared is derived from the encryption id. For example, encryptedWith 5 sets shared
            // to true, and null sets it to false.
            changed |= setIfChanged(proxyDBModel.isShared(), encryptedWith != null,
                    value -> {
                        proxyDBModel.setShared(value);
                        return Unit.INSTANCE;
                    });
            changed |= setIfChanged(proxyDBModel.getEncryptedWith(), encryptedWith,
                    value -> {
                        proxyDBModel.setEncryptedWith(value);
                        return Unit.INSTANCE;
                    });
            return changed;
        }

        /**
         * Username and password go through setIfChangedNullable, so a stored null is always
         * overwritten and counted as a change, even when the new value is also null.
         */
        private boolean updateIdentityFields(Identity identity, IdentityDBModel identityDBModel, Long encryptedWith) {
            boolean changed = false;
            changed |= setIfChangedNullable(identityDBModel.getUsername(), identity.getUsername(), value -> {
                identityDBModel.setUsername(value);
                return Unit.INSTANCE;
            });
            changed |= setIfChangedNullable(identityDBModel.getPassword(), identity.getPassword(), value -> {
                identityDBModel.setPassword(value);
                return Unit.INSTANCE;
            });
            changed |= setIfChanged(identityDBModel.getEncryptedWith(), encryptedWith, value -> {
                identityDBModel.setEncryptedWith(value);
                return Unit.INSTANCE;
            });
            return changed;
        }

        // a null current value always counts as changed
        private <T> boolean setIfChangedNullable(Object current, T next, Function1<T, Unit> setter) {
            // Example: current null and next null runs the setter with null and returns true.
            // Current "a" and next "a" returns false.
            if (current == null || !Intrinsics.areEqual(current, next)) {
                setter.invoke(next);
                return true;
            }
            return false;
        }

        /**
         * Intrinsics.areEqual compares values and handles null on either side. Null against null
         * counts as unchanged, and null against a value counts as a change. For example, a stored
         * encryptedWith of null with null passed in returns false.
         */
        private <T> boolean setIfChanged(Object current, T next, Function1<T, Unit> setter) {
            if (!Intrinsics.areEqual(current, next)) {
                setter.invoke(next);
                return true;
            }
            return false;
        }
    }
}
