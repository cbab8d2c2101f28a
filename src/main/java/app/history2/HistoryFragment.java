/*
 * Shows connection history grouped by day and lets the user connect, add an entry to hosts, delete
 * selected entries or clear all of them. A loader returns UsedHost lists, and onDataLoaded
 * flattens each list into header and host rows inside the list the adapter shares. It then updates
 * the empty view, the clear-all item and the stored count. A long press starts an action mode
 * tracked by actionModeController, and further taps toggle selection until none is left. Writes
 * that touch synced data go through AccessChecker, which passes a permission flag to a callback
 * that either proceeds or shows a snackbar. Bus events trigger reloads and stop the refresh
 * spinner, and the fragment receives them only between onStart and onStop.
 */
package app.history2;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.analytics.AvoAnalytics;
import app.analytics.AvoEvents;

import ui.callbacks.CountProvider;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.widget.SwipeRefreshHelper;

import common.ItemClickListener;
import common.SelectionAnimator;
import common.SpacingItemDecoration;

import app.di.DatabaseHolder;

import dialogs.AlertDialogHelper;

import helpers.EmptyViewHelper;
import helpers.RecyclerHelper;
import helpers.ToolbarMenuHelper;

import app.history2.HistoryAdapter.HistoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.squareup.otto.Subscribe;

import kotlin.Unit;

import storage.HostCryptoProvider;

import utils.AccessChecker;
import utils.BusProvider;
import utils.DateHelper;
import utils.SnackbarHelper;
import utils.ThemeColors;

public class HistoryFragment extends Fragment implements CountProvider, ActionMode.Callback, ItemClickListener, LoaderManager.LoaderCallbacks {

    /**
     * Rows that back the adapter, filled only by onDataLoaded and emptied on loader reset; adapter
     * positions index into this list directly.
     */
    private final List<HistoryItem> connections = new ArrayList<>();
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private final EmptyViewHelper emptyView = new EmptyViewHelper();
    private RecyclerView recyclerView;
    private HistoryAdapter adapter;
    private final RecyclerHelper recyclerHelper = new RecyclerHelper();
    
    private final TermiusStorage appState = TermiusStorage.getInstance();
    private final AvoAnalytics analytics = AvoAnalytics.getInstance();
    
    private ToolbarMenuHelper toolbarMenu;
    private final ActionModeController actionModeController = new ActionModeController();
    private final HostCryptoProvider connectionStore = HostCryptoProvider.Companion.getInstance();
    
    /**
     * Must be set through setListener before the action menu or the delete path runs, because
     * those call it without a null check.
     */
    private HistoryActionHandler listener;
    
    @Override
    public int getTitleResId() {
        return R.string.history_title;
    }
    
    @Override
    public boolean onItemClick(int viewType, SelectionAnimator connection) {
        // Passes the first argument on as the position, with no touch point.
        return onItemSelected(viewType, null, connection);
    }
    
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader delivers a List of UsedHost, and this cast depends on that.
        onDataLoaded(loader, (List<UsedHost>) data);
    }
    
    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        // Every restartLoader call in this fragment uses id 0, so one HistoryLoader serves every
        // reload.
        return new HistoryLoader(requireContext(), appState,
                connectionStore, DatabaseHolder.getInstance().getHostDBAdapter(), SessionManager.getInstance());
    }
    
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        List<Integer> selectedItems = adapter.getSelectedPositions();
        // Connect and add-to-host act on the first selected row, while delete covers every
        // selected row; with nothing selected the list scrolls to the top and the click is left
        // unhandled.
        if (selectedItems.isEmpty()) {
            recyclerView.smoothScrollToPosition(0);
            return false;
        }
        UsedHost usedHost = connections.get(selectedItems.get(0)).host;
        switch (menuItem.getItemId()) {
            case R.id.connect:
                listener.connect(usedHost);
                break;
            case R.id.add_to_host:
                analytics.trackHostCreation(AvoEvents.HostOrigin.HISTORY);
                listener.addToHost(usedHost);
                break;
            case R.id.delete:
                deleteSelected();
                break;
            default:
                return false;
        }
        // Finishing the mode leads to onDestroyActionMode, which clears the selection and restores
        // the normal menu.
        mode.finish();
        return true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        analytics.trackSelection(AvoEvents.Screen.HISTORY);
        // Passing 0 skips inflation in the controller; the call sets active first, so getMenuResId
        // on the next line returns the contextual menu.
        actionModeController.onActionModeStarted(mode, menu, 0);
        toolbarMenu.inflateMenu(getMenuResId());
        requireActivity().getWindow().setStatusBarColor(ThemeColors.resolveColor(requireContext(), R.attr.termius_background_foreground));
        return true;
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.grid_view_layout, container, false);
        FrameLayout content = result.findViewById(R.id.content_frame);
        // Inflating with a parent attaches the layout to content_frame and returns that parent, so
        // outer is content_frame itself.
        View outer = inflater.inflate(R.layout.history_swipable_recycler_fragment, content);
        ViewGroup emptyViewContainer = outer.findViewById(R.id.empty_view_container);
        // The empty view is set up only when the layout provides a container for it.
        if (getEmptyLayoutRes() != 0 && emptyViewContainer != null) {
            View emptyView = inflater.inflate(getEmptyLayoutRes(), emptyViewContainer, true);
            this.emptyView.setView(emptyView);
            this.emptyView.setHint(R.string.empty_hint_history);
        }
        setupRecyclerView(result);
        setupOptionsMenu();
        swipeRefreshLayout = result.findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshHelper.setup(swipeRefreshLayout);
        swipeRefreshLayout.setSwipeableChildren(R.id.recycler_view);
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());
        // The helper is attached after setupRecyclerView, because the recycler field is assigned
        // there.
        recyclerHelper.attach(getActivity(), recyclerView);
        // lastSyncState starts null, so the first sync-availability value delivered always
        // triggers refreshData.
        observeSyncState();
        return result;
    }
    
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // The active flag is cleared first, so getMenuResId below returns the normal history menu.
        actionModeController.onActionModeEnded();
        
        if (adapter.getSelectedCount() > 0) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
        
        toolbarMenu.inflateMenu(getMenuResId());
        // The clear-all item is hidden while the list has no rows.
        MenuItem menuItem = toolbarMenu.findItem(R.id.clear_all_connections);
        if (menuItem != null) {
            menuItem.setVisible(!connections.isEmpty());
        }
    }
    
    @Override
    public void onDestroyView() {
        recyclerHelper.detach();
        super.onDestroyView();
    }
    
    @Subscribe
    public void onHistoryUpdated(HistoryChangedEvent event) {
        // recyclerView is null before the view is created; posting runs the reload on the UI
        // thread after the current work.
        if (recyclerView != null) {
            recyclerView.post(this::reloadHistory);
        }
    }
    
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Menu menuItems = toolbarMenu.getMenu();
        if (menuItems != null) {
            // The title shows the selection count, and the individual group is visible only for
            // exactly one selection; with 2 selected, for example, it is hidden.
            mode.setTitle(getString(R.string.d_selected, adapter.getSelectedPositions().size()));
            menuItems.setGroupVisible(R.id.menu_group_individual, adapter.getSelectedPositions().size() == 1);
            menuItems.setGroupVisible(R.id.menu_group_individual, adapter.getSelectedPositions().size() == 1);
        }
        return true;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Registration here, matched by the unregister in onStop, means bus events arrive only
        // while the fragment is started.
        BusProvider.getInstance().register(this);
    }
    
    @Override
    public void onStop() {
        recyclerView.stopScroll();
        BusProvider.getInstance().unregister(this);
        super.onStop();
    }
    
    @Subscribe
    public void stopRefreshing(RefreshEvent refreshEvent) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    
    @Override
    public boolean onItemSelected(int position, Point point, SelectionAnimator connection) {
        // Selection changes animate over 300 ms.
        adapter.setSelectionDuration(300L);
        // Outside action mode, a successful toggle animates the row and starts the mode; inside
        // the mode, the call is handled like a tap.
        if (!actionModeController.isActive()) {
            if (adapter.toggleSelection(position)) {
                connection.animate(adapter.isSelected(position), adapter.getSelectionDuration());
                actionModeController.startActionMode((AppCompatActivity) requireActivity(), this);
            }
        } else {
            onItemTapped(position, connection);
        }
        return true;
    }
    
    @Override
    public void onItemTapped(int position, SelectionAnimator connection) {
        if (actionModeController.isActive()) {
            adapter.setSelectionDuration(300L);
            if (adapter.toggleSelection(position)) {
                connection.animate(adapter.isSelected(position), adapter.getSelectionDuration());
                // Deselecting the last row ends the mode; otherwise invalidate reruns
                // onPrepareActionMode so the count and groups update.
                if (adapter.getSelectedCount() == 0) {
                    actionModeController.getActionMode().finish();
                } else {
                    actionModeController.getActionMode().invalidate();
                }
            }
        } else {
            HistoryItem historyItemItem = connections.get(position);
            // Outside action mode, a tap on a host row reports it as used, and taps on header rows
            // do nothing.
            if (this.listener != null && historyItemItem.getViewType() != HistoryAdapter.TYPE_HEADER) {
                listener.saveConnection(historyItemItem.host, historyItemItem.host.getId());
            }
        }
    }
    
    public int getContextMenuResId() {
        return R.menu.history_contextual_menu;
    }
    
    public void setListener(HistoryActionHandler listener) {
        this.listener = listener;
    }
    
    @Override
    public void onLoaderReset(Loader loader) {
        connections.clear();
        adapter.notifyDataSetChanged();
    }
    
    protected boolean onContextItemClicked(MenuItem item) {
        // While action mode is active, toolbar clicks are handled as contextual actions.
        if (actionModeController.isActive()) {
            return onActionItemClicked(actionModeController.getActionMode(), item);
        }
        if (item.getItemId() == R.id.clear_all_connections) {
            requestClearAll();
            return true;
        }
        return false;
    }
    
    private SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return this::startFullSync2;
    }
    
    private int getMenuResId() {
        if (actionModeController.isActive()) {
            return getContextMenuResId();
        }
        return R.menu.history_menu;
    }
    
    private void observeSyncState() {
        // The AtomicReference carries the last seen value between observer calls, because a lambda
        // cannot reassign a local variable.
        AtomicReference<Boolean> lastSyncState = new AtomicReference<>();
        appState.getSyncAvailability().observe(getViewLifecycleOwner(), exportStartedSync -> refreshIfChanged(lastSyncState, exportStartedSync));
    }
    
    private void setupRecyclerView(View result) {
        recyclerView = result.findViewById(R.id.recycler_view);
        int marginBetweenItems = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int verticalSpaceGrid = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        recyclerView.addItemDecoration(new SpacingItemDecoration(marginBetweenItems, verticalSpaceGrid));
        // The adapter gets the same list object, so edits made in onDataLoaded show up after
        // notify.
        adapter = new HistoryAdapter(connections, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
    
    private Unit handleClearRequest(Boolean writePermissionGranted) {
        // With sync on and no write permission a snackbar appears; without sync the confirm dialog
        // opens whatever the permission is.
        if (appState.isSyncAvailable() && !writePermissionGranted) {
            showSnackbar();
        } else {
            showClearDialog();
        }
        return null;
    }
    
    private Unit deleteConnections(long[] connectionIds, Boolean writePermissionGranted) {
        if (appState.isSyncAvailable() && !writePermissionGranted) {
            showSnackbar();
        } else {
            // The handler deletes the rows, posts a change event and starts a sync; the stored
            // count then comes from all entries when sync is on, otherwise from local entries
            // only.
            listener.onIdsSelected(connectionIds, true);
            List<UsedHost> allHistory = appState.isSyncAvailable() ?
                    connectionStore.getAllEntries() :
                    connectionStore.getLocalEntries();
            appState.setHistoryCount(allHistory.size());
        }
        return null;
    }
    
    private void refreshIfChanged(AtomicReference<Boolean> lastSyncState, Boolean newVal) {
        // Reloads only when the value changes: the sequence true, true, false reloads on the first
        // and third values.
        if (lastSyncState.get() == null || lastSyncState.get() != newVal) {
            lastSyncState.set(newVal);
            refreshData();
        }
    }
    
    private static Boolean alwaysTrue() {
        // Used as the menu's enabled check, so the toolbar menu is always enabled.
        return Boolean.TRUE;
    }
    
    private Boolean isMenuEmpty(Boolean writePermissionGranted) {
        Menu menu = toolbarMenu.getMenu();
        // The menu counts as empty when it is not inflated or has no visible item.
        return (menu == null || !menu.hasVisibleItems());
    }
    
    private Unit onClearAllConfirmed(Boolean writePermissionGranted) {
        // With permission, clears the local store, asks sync to delete all history, then reloads;
        // without it, only the snackbar appears.
        if (writePermissionGranted) {
            connectionStore.clearAll();
            DatabaseHolder.getInstance().getSyncService().deleteAllHistory();
            refreshData();
        } else {
            showSnackbar();
        }
        return null;
    }
    
    private void reloadHistory() {
        // Reloads only while the fragment is visible; the RefreshEvent lets stopRefreshing end the
        // spinner.
        if (isVisible()) {
            getLoaderManager().restartLoader(0, null, HistoryFragment.this).forceLoad();
            BusProvider.getInstance().post(new RefreshEvent());
        }
    }
    
    private void onClearDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Without sync, entries are cleared locally at once; with sync, clearing waits for the
            // permission check. The change event is posted in both cases.
            if (!appState.isSyncAvailable()) {
                connectionStore.clearAll();
            } else {
                AccessChecker.check(this::onClearAllConfirmed);
            }
            BusProvider.getInstance().post(new HistoryChangedEvent());
        }
        dialog.cancel();
        dialog.dismiss();
    }
    
    private void onUndoClicked(View v) {
        // The snackbar action restarts the clear-all flow, which checks permission again.
        requestClearAll();
    }
    
    private Unit updateRefreshEnabled(Boolean writePermissionGranted) {
        // Pull to refresh is enabled only when sync is available and writes are allowed; enabling
        // it also starts a full sync, so each refreshData with both true syncs again.
        if (!appState.isSyncAvailable() || !writePermissionGranted) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
            startFullSync2();
        }
        return null;
    }
    
    private void setupOptionsMenu() {
        // Without an attached activity, the toolbar helper is not created.
        if (getActivity() == null) {
            return;
        }
        toolbarMenu = new ToolbarMenuHelper();
        toolbarMenu.attach(requireActivity());
        toolbarMenu.inflateMenu(getMenuResId());
        MenuItem clearItem = toolbarMenu.findItem(R.id.clear_all_connections);
        if (clearItem != null) {
            clearItem.setVisible(!connections.isEmpty());
        }
        toolbarMenu.setOnMenuItemClickListener(this::onContextItemClicked);
        toolbarMenu.setActiveCheck(this::isResumed);
        toolbarMenu.setEnabledCheck(HistoryFragment::alwaysTrue);
        toolbarMenu.setEmptyMenuCheck(this::isMenuEmpty);
    }
    
    private void showClearDialog() {
        DialogInterface.OnClickListener clickListener = this::onClearDialogClick;
        new AlertDialogHelper(new MaterialAlertDialogBuilder(requireContext())).setupClearHistory().setPositiveButton(R.string.ok, clickListener)
                .setNegativeButton(R.string.cancel, clickListener)
                .create()
                .show();
    }
    
    private void showSnackbar() {
        View view = getView();
        if (view == null) {
            return;
        }
        SnackbarHelper.INSTANCE.make(requireContext(), view, R.string.history_snackbar_message, 0)
                .setAction(R.string.history_snackbar_action, this::onUndoClicked)
                .show();
    }
    
    private void startFullSync2() {
        DatabaseHolder.getInstance().getSyncService().startFullSync();
    }
    
    private void refreshData() {
        getLoaderManager().restartLoader(0, null, this).forceLoad();
        AccessChecker.check(this::updateRefreshEnabled);
    }
    
    private void requestClearAll() {
        AccessChecker.check(this::handleClearRequest);
    }
    
    private int getEmptyLayoutRes() {
        return R.layout.history_empty_layout;
    }
    
    public void deleteSelected() {
        List<Integer> indexes = adapter.getSelectedPositions();
        List<Long> ids = new ArrayList<>();
        if (indexes != null) {
            // Positions at or beyond the list size are skipped: a selection of positions 1 and 5
            // on a 3-row list yields only the id at position 1.
            int size = connections.size();
            for (int index : indexes) {
                if (index < size) {
                    long id = connections.get(index).host.getId();
                    ids.add(id);
                }
            }
        }
        // The ids go into a primitive array because onIdsSelected takes long[], and the lambda
        // below captures that array.
        long[] connectionIds = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            connectionIds[i] = ids.get(i);
        }
        AccessChecker.check(exportStartedSync -> deleteConnections(connectionIds, exportStartedSync));
    }
    
    private String formatCreatedDate(UsedHost host) {
        // Turns the entry's creation time into a day label; entries with the same label share one
        // header.
        return DateHelper.getDayLabel(DateHelper.parseDate(host.getCreatedAt()).getTime()).toString();
    }

    public void onDataLoaded(Loader loader, List<UsedHost> connections) {
        this.connections.clear();
        String currentHeader = null;
        // A header row is inserted whenever the day of the entries changes.
        for (UsedHost connection : connections) {
            // A header is added only when the label differs from the previous entry's label. Days
            // A, A, B give header A, entry, entry, header B, entry, and a day that comes back
            // later gets a second header.
            if (currentHeader == null) {
                currentHeader = formatCreatedDate(connection);
                this.connections.add(new HistoryItem(currentHeader));
            } else {
                String header = formatCreatedDate(connection);
                if (!currentHeader.equals(header)) {
                    currentHeader = header;
                    this.connections.add(new HistoryItem(currentHeader));
                }
            }
            this.connections.add(new HistoryItem(connection));
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
        MenuItem clearItem = toolbarMenu.findItem(R.id.clear_all_connections);
        if (clearItem != null) {
            clearItem.setVisible(!this.connections.isEmpty());
        }
        // The parameter shadows the field, so the stored count covers host entries only: 3 entries
        // over 2 days make 5 rows but store a count of 3.
        appState.setHistoryCount(connections.size());
        toolbarMenu.invalidate();
    }

    public void updateEmptyView() {
        // The empty view shows only when there are no rows and no refresh is running;
        // swipeRefreshLayout is assigned in onCreateView and must be set by then.
        emptyView.show(connections.isEmpty() && !swipeRefreshLayout.isRefreshing(), null);
    }

    /**
     * Posted after each visible reload; this fragment's stopRefreshing subscriber uses it to end
     * the refresh spinner.
     */
    public static class RefreshEvent {
    }
    
}
