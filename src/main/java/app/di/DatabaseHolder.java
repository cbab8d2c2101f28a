/*
 * Builds one SQLite database per holder and every table adapter over it, and serves them through
 * getters, with one holder shared app-wide. The constructor only registers adapters through add.
 * init opens the database afterwards, and that first open makes the helper call onCreate, which
 * walks the registered list. Some tables also get an ApiAdapter wrapper, made once for the main
 * synced tables and afresh on each call for the rest. getInstance builds the holder lazily from
 * the application context when nothing called init first.
 */
package app.di;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.database.adapters.ApiAdapter;
import com.server.auditor.ssh.client.database.adapters.DbAdapter;
import com.server.auditor.ssh.client.database.adapters.ChainHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.CompletionDBAdapter;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HistoryDBAdapter;
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.KnownHostsDBAdapter;
import com.server.auditor.ssh.client.database.adapters.MultiKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.adapters.ProxyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedSshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.credentialssharing.SharedTelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshCertificateDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TagHostDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigDBAdapter;
import com.server.auditor.ssh.client.database.adapters.TelnetConfigIdentityDBAdapter;
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.ProxyDBModel;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.database.models.TagHostDBModel;
import com.server.auditor.ssh.client.database.models.TelnetConfigDBModel;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;

import app.history2.HistorySyncService;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database and its table adapters. A new table is one more adapter field made
 * with add(...): the database creates every added adapter's table. The user's changes to a synced
 * table go through its api adapter, which marks them for the next sync.
 */
public final class DatabaseHolder {

    /**
     * File name handed to SQLiteOpenHelper, which keeps the database in the app's private
     * databases directory; a different name means a new, empty database on the next open.
     */
    private static final String NAME = "app.db";

    /**
     * The helper compares this with the version stored in the file: a higher value here makes it
     * call onUpgrade, and since onDowngrade is not overridden, a file with a higher version makes
     * opening throw.
     */
    private static final int VERSION = 1;

    /**
     * volatile so that the unlocked read in getInstance sees either null or a holder whose
     * database init has already opened.
     */
    private static volatile DatabaseHolder instance;

    /**
     * Filled by add in the constructor; onCreate walks it in that order, so tables are created in
     * the order the fields below are assigned.
     */
    private final List<DbAdapter> adapters = new ArrayList<>();

    /**
     * One open helper shared by every table adapter, so they all work on the same database file.
     */
    private final SQLiteOpenHelper helper;

    /**
     * Table adapters, each assigned once in the constructor through add and returned as is by its
     * getter.
     */
    private final HostsDBAdapter hostDBAdapter;
    private final GroupDBAdapter groupDBAdapter;
    private final SnippetPackageDBAdapter snippetPackageDBAdapter;
    private final SnippetDBAdapter snippetDBAdapter;
    private final IdentityDBAdapter identityDBAdapter;
    private final PFRulesDBAdapter pFRulesDBAdapter;
    private final SshKeyDBAdapter sshKeyDBAdapter;
    private final KnownHostsDBAdapter knownHostsDBAdapter;
    private final ProxyDBAdapter proxyDBAdapter;
    private final SnippetHostDBAdapter snippetHostDBAdapter;
    private final ChainHostsDBAdapter chainHostsDBAdapter;
    private final SshCertificateDBAdapter sshCertificateDBAdapter;
    private final SshConfigIdentityDBAdapter sshConfigIdentityDBAdapter;
    private final SshConfigDBAdapter sshConfigDBAdapter;
    private final TelnetConfigDBAdapter telnetConfigDBAdapter;
    private final TelnetConfigIdentityDBAdapter telnetConfigIdentityDBAdapter;
    private final SharedSshConfigIdentityDBAdapter sharedSshConfigIdentityDBAdapter;
    private final SharedTelnetConfigIdentityDBAdapter sharedTelnetConfigIdentityDBAdapter;
    private final MultiKeyDBAdapter multiKeyDBAdapter;
    private final TagDBAdapter tagDBAdapter;
    private final TagHostDBAdapter tagHostDBAdapter;
    private final CompletionDBAdapter completionDBAdapter;
    private final HistoryDBAdapter historyDBAdapter;

    /**
     * Wrappers over some of the table adapters, built once per holder; they are not passed to add,
     * so they create no tables of their own.
     */
    private final ApiAdapter<HostDBModel> hostsApiAdapter;
    private final ApiAdapter<GroupDBModel> groupApiAdapter;
    private final ApiAdapter<IdentityDBModel> identityApiAdapter;
    private final ApiAdapter<ProxyDBModel> proxyApiAdapter;
    private final ApiAdapter<TagDBModel> tagApiAdapter;
    private final ApiAdapter<TagHostDBModel> tagHostApiAdapter;
    private final ApiAdapter<SshConfigDBModel> sshConfigApiAdapter;
    private final ApiAdapter<TelnetConfigDBModel> telnetConfigApiAdapter;
    private final ApiAdapter<ChainHostsDBModel> chainHostsApiAdapter;
    private final ApiAdapter<SshKeyDBModel> sshKeyApiAdapter;
    private final ApiAdapter<SshCertificateDBModel> sshCertificateApiAdapter;

    /**
     * One per holder: a later init builds a new holder with a new helper, and callers that still
     * hold the old one keep it.
     */
    private final SyncServiceHelper syncServiceHelper = new SyncServiceHelper();

    /**
     * Private, so holders come only from init; the helper is built first because every adapter
     * below takes it, and building it does not open the database yet.
     */
    private DatabaseHolder(Context context) {
        helper = new SQLiteOpenHelper(context, NAME, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // adapters is complete by now: the helper calls onCreate only on the first open of
                // a fresh file, and init opens only after the constructor has returned. On a fresh
                // install this runs all 23 createTable calls, from hosts to history.
                for (DbAdapter adapter : adapters) {
                    adapter.createTable(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A raised VERSION reruns the same createTable calls on the existing file; this
                // method does nothing else with the old tables or their rows.
                onCreate(db);
            }
        };
        // add registers and returns the adapter, so one assignment both sets the field and gives
        // the table to onCreate; an adapter assigned without add would get no table.
        hostDBAdapter = add(new HostsDBAdapter(helper));
        groupDBAdapter = add(new GroupDBAdapter(helper));
        snippetPackageDBAdapter = add(new SnippetPackageDBAdapter(helper));
        snippetDBAdapter = add(new SnippetDBAdapter(helper));
        identityDBAdapter = add(new IdentityDBAdapter(helper));
        pFRulesDBAdapter = add(new PFRulesDBAdapter(helper));
        sshKeyDBAdapter = add(new SshKeyDBAdapter(helper));
        knownHostsDBAdapter = add(new KnownHostsDBAdapter(helper));
        proxyDBAdapter = add(new ProxyDBAdapter(helper));
        snippetHostDBAdapter = add(new SnippetHostDBAdapter(helper));
        chainHostsDBAdapter = add(new ChainHostsDBAdapter(helper));
        sshCertificateDBAdapter = add(new SshCertificateDBAdapter(helper));
        sshConfigIdentityDBAdapter = add(new SshConfigIdentityDBAdapter(helper));
        sshConfigDBAdapter = add(new SshConfigDBAdapter(helper));
        telnetConfigDBAdapter = add(new TelnetConfigDBAdapter(helper));
        telnetConfigIdentityDBAdapter = add(new TelnetConfigIdentityDBAdapter(helper));
        sharedSshConfigIdentityDBAdapter = add(new SharedSshConfigIdentityDBAdapter(helper));
        sharedTelnetConfigIdentityDBAdapter = add(new SharedTelnetConfigIdentityDBAdapter(helper));
        multiKeyDBAdapter = add(new MultiKeyDBAdapter(helper));
        tagDBAdapter = add(new TagDBAdapter(helper));
        tagHostDBAdapter = add(new TagHostDBAdapter(helper));
        completionDBAdapter = add(new CompletionDBAdapter(helper));
        historyDBAdapter = add(new HistoryDBAdapter(helper));
        // These wrap the table adapters assigned above, so they have to follow them.
        hostsApiAdapter = new ApiAdapter<>(hostDBAdapter);
        groupApiAdapter = new ApiAdapter<>(groupDBAdapter);
        identityApiAdapter = new ApiAdapter<>(identityDBAdapter);
        proxyApiAdapter = new ApiAdapter<>(proxyDBAdapter);
        tagApiAdapter = new ApiAdapter<>(tagDBAdapter);
        tagHostApiAdapter = new ApiAdapter<>(tagHostDBAdapter);
        sshConfigApiAdapter = new ApiAdapter<>(sshConfigDBAdapter);
        telnetConfigApiAdapter = new ApiAdapter<>(telnetConfigDBAdapter);
        chainHostsApiAdapter = new ApiAdapter<>(chainHostsDBAdapter);
        sshKeyApiAdapter = new ApiAdapter<>(sshKeyDBAdapter);
        sshCertificateApiAdapter = new ApiAdapter<>(sshCertificateDBAdapter);
    }

    /**
     * Generic so the caller gets back the adapter's own type rather than DbAdapter and can store
     * it in a typed field.
     */
    private <T extends DbAdapter> T add(T adapter) {
        adapters.add(adapter);
        return adapter;
    }

    /** Opens the database of the given application, creating its tables on first use. */
    public static void init(Context context) {
        // Each call builds a whole new holder, with its own helper, adapters and wrappers.
        DatabaseHolder holder = new DatabaseHolder(context);
        // Opens the file now, so table creation or upgrade happens inside init rather than at the
        // first query.
        holder.helper.getWritableDatabase();
        // Published only after the open succeeds; if opening throws, instance keeps its earlier
        // value.
        instance = holder;
    }

    public static DatabaseHolder getInstance() {
        // Double-checked: the first test skips the lock once a holder exists, and the second stops
        // a thread that waited on the lock from building a second holder.
        if (instance == null) {
            synchronized (DatabaseHolder.class) {
                if (instance == null) {
                    // Falls back to the context from the application class, so code that runs
                    // before an explicit init still gets a database.
                    init(TermiusApplication.getTermiusAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Same holder as getInstance, under another name.
     */
    public static DatabaseHolder instance() {
        return getInstance();
    }

    /**
     * The same object for the whole life of this holder.
     */
    public SyncServiceHelper getSyncServiceHelper() {
        return syncServiceHelper;
    }

    public HistoryDBAdapter getHistoryDBAdapter() {
        return historyDBAdapter;
    }

    public HistorySyncService getSyncService() {
        // Not held here: each call returns HistorySyncService's own singleton.
        return HistorySyncService.getInstance();
    }

    public HostsDBAdapter getHostDBAdapter() {
        return hostDBAdapter;
    }

    public app.sync.HostDBRepository getHostDBRepository() {
        // A new repository on each call, over this holder's host, SSH config and identity
        // adapters.
        return new app.sync.HostDBRepository(hostDBAdapter, sshConfigDBAdapter, identityDBAdapter);
    }

    /** The signed-in account (its API key), null when signed out. */
    public Object getCurrentAccount() {
        // Read from storage on every call, so it follows sign-in and sign-out without anything
        // being cached here.
        return com.server.auditor.ssh.client.app.TermiusStorage.getInstance().getApiKey();
    }

    /** The hosts of an account: this database holds the signed-in account's only. */
    public HostsDBAdapter getHostManager(Object account) {
        // The account argument is never read, so any value, null included, returns the same
        // adapter.
        return hostDBAdapter;
    }

    public GroupDBAdapter getGroupDBAdapter() {
        return groupDBAdapter;
    }

    public SnippetPackageDBAdapter getSnippetPackageDBAdapter() {
        return snippetPackageDBAdapter;
    }

    public SnippetDBAdapter getSnippetDBAdapter() {
        return snippetDBAdapter;
    }

    public IdentityDBAdapter getIdentityDBAdapter() {
        return identityDBAdapter;
    }

    public PFRulesDBAdapter getPFRulesDBAdapter() {
        return pFRulesDBAdapter;
    }

    public SshKeyDBAdapter getSshKeyDBAdapter() {
        return sshKeyDBAdapter;
    }

    public KnownHostsDBAdapter getKnownHostsDBAdapter() {
        return knownHostsDBAdapter;
    }

    public ProxyDBAdapter getProxyDBAdapter() {
        return proxyDBAdapter;
    }

    public SnippetHostDBAdapter getSnippetHostDBAdapter() {
        return snippetHostDBAdapter;
    }

    public ChainHostsDBAdapter getChainHostsDBAdapter() {
        return chainHostsDBAdapter;
    }

    public SshCertificateDBAdapter getSshCertificateDBAdapter() {
        return sshCertificateDBAdapter;
    }

    public SshConfigIdentityDBAdapter getSshConfigIdentityDBAdapter() {
        return sshConfigIdentityDBAdapter;
    }

    public SshConfigDBAdapter getSshConfigDBAdapter() {
        return sshConfigDBAdapter;
    }

    public TelnetConfigDBAdapter getTelnetConfigDBAdapter() {
        return telnetConfigDBAdapter;
    }

    public TelnetConfigIdentityDBAdapter getTelnetConfigIdentityDBAdapter() {
        return telnetConfigIdentityDBAdapter;
    }

    public SharedSshConfigIdentityDBAdapter getSharedSshConfigIdentityDBAdapter() {
        return sharedSshConfigIdentityDBAdapter;
    }

    public SharedTelnetConfigIdentityDBAdapter getSharedTelnetConfigIdentityDBAdapter() {
        return sharedTelnetConfigIdentityDBAdapter;
    }

    public MultiKeyDBAdapter getMultiKeyDBAdapter() {
        return multiKeyDBAdapter;
    }

    public TagDBAdapter getTagDBAdapter() {
        return tagDBAdapter;
    }

    public TagHostDBAdapter getTagHostDBAdapter() {
        return tagHostDBAdapter;
    }

    public CompletionDBAdapter getCompletionDBAdapter() {
        return completionDBAdapter;
    }

    public ApiAdapter<HostDBModel> getHostsApiAdapter() {
        // Cached wrappers like this one return the same instance on every call.
        return hostsApiAdapter;
    }

    public ApiAdapter<GroupDBModel> getGroupApiAdapter() {
        return groupApiAdapter;
    }

    public ApiAdapter<IdentityDBModel> getIdentityApiAdapter() {
        return identityApiAdapter;
    }

    public ApiAdapter<ProxyDBModel> getProxyApiAdapter() {
        return proxyApiAdapter;
    }

    public ApiAdapter<TagDBModel> getTagApiAdapter() {
        return tagApiAdapter;
    }

    public ApiAdapter<TagHostDBModel> getTagHostApiAdapter() {
        return tagHostApiAdapter;
    }

    public ApiAdapter<SshConfigDBModel> getSshConfigApiAdapter() {
        return sshConfigApiAdapter;
    }

    public ApiAdapter<TelnetConfigDBModel> getTelnetConfigApiAdapter() {
        return telnetConfigApiAdapter;
    }

    public ApiAdapter<ChainHostsDBModel> getChainHostsApiAdapter() {
        return chainHostsApiAdapter;
    }

    public ApiAdapter<SshKeyDBModel> getSshKeyApiAdapter() {
        return sshKeyApiAdapter;
    }

    // Port-forwarding rules, snippets and snippet packages: the sync side of their tables.

    public ApiAdapter<RuleDBModel> getPFRulesApiAdapter() {
        // A new wrapper on each call over the same table adapter, unlike the cached ones above, so
        // two calls never return the same object.
        return new ApiAdapter<>(pFRulesDBAdapter);
    }

    public ApiAdapter<SnippetDBModel> getSnippetApiAdapter() {
        // Same pattern: a fresh wrapper on each call.
        return new ApiAdapter<>(snippetDBAdapter);
    }

    public ApiAdapter<SnippetPackageDBModel> getSnippetPackageApiAdapter() {
        return new ApiAdapter<>(snippetPackageDBAdapter);
    }

    public ApiAdapter<SshCertificateDBModel> getSshCertificateApiAdapter() {
        // Unlike its neighbours, this wrapper is cached in a field.
        return sshCertificateApiAdapter;
    }

    // The identity links have no models of their own: their sync side only clears them.

    public ApiAdapter<?> getSshConfigIdentityApiAdapter() {
        // The wildcard leaves the element type open; each call wraps the link adapter in a new
        // instance.
        return new ApiAdapter<>(sshConfigIdentityDBAdapter);
    }

    public ApiAdapter<?> getSharedSshConfigIdentityApiAdapter() {
        return new ApiAdapter<>(sharedSshConfigIdentityDBAdapter);
    }

    public ApiAdapter<?> getTelnetConfigIdentityApiAdapter() {
        return new ApiAdapter<>(telnetConfigIdentityDBAdapter);
    }

    public ApiAdapter<?> getSharedTelnetConfigIdentityApiAdapter() {
        // Same as the other three link getters: a fresh wrapper over its own table adapter.
        return new ApiAdapter<>(sharedTelnetConfigIdentityDBAdapter);
    }
}
