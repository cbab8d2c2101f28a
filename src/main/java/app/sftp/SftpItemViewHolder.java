/*
 * Shows one SFTP directory entry as a list row. bindItem casts the generic item to SftpEntry and
 * hands it to bindEntry, which sets the icon and title. bindDetails is called separately and fills
 * or hides the details area from the entry's detail strings at indices 0 to 3.
 */
package app.sftp;

import android.text.TextUtils;
import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.sftp.SftpUtils;

import databinding.ItemSftpBinding;

import fileicons.FileIconResolver;

import listeners.ItemListener;

import sftpmodel.SftpEntry;

import viewholders.BaseItemViewHolder;

public class SftpItemViewHolder extends BaseItemViewHolder {
    private final ItemSftpBinding binding;

    public SftpItemViewHolder(ItemSftpBinding itemSftpBinding, ItemListener itemViewHolderListener) {
        super(itemSftpBinding.getRoot(), itemViewHolderListener);
        binding = itemSftpBinding;

        // These three start visible; bindDetails switches visibility on the detail view's parent
        // rather than on them.
        itemSftpBinding.detailText.setVisibility(View.VISIBLE);
        itemSftpBinding.dateText.setVisibility(View.VISIBLE);
        itemSftpBinding.extraText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindItem(Object sftpItem, boolean isSelected) {
        bindEntry((SftpEntry) sftpItem, isSelected);
    }

    protected void bindEntry(SftpEntry entry, boolean selected) {
        // Symbolic links get the folder icon too, with no check of their target; other entries get
        // an icon resolved from the name.
        if (entry.isDirectory() || entry.isSymbolicLink()) {
            getIconView().setImageResource(R.drawable.ic_folder_sftp);
        } else {
            int resId = FileIconResolver.resolveIcon(itemView.getContext(), entry.getName());
            getIconView().setImageResource(resId);
        }

        // The "." entry is shown as a refresh item
        switch (entry.getName()) {
            // For "." the icon set above is replaced and the title becomes the refresh label; ".."
            // shows its own name just like the default case.
            case ".":
                getIconView().setImageResource(android.R.drawable.ic_popup_sync);
                getTitleView().setText(R.string.refresh);
                break;
            case "..":
                getTitleView().setText(entry.getName());
                break;
            default:
                getTitleView().setText(entry.getName());
                break;
        }
        getTitleView().setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    public void bindDetails(SftpEntry entry, boolean showDetails, boolean requestFocus) {
        // Nothing is shown unless details are requested and detail 0 is non-empty.
        if (showDetails && !TextUtils.isEmpty(entry.getDetail(0))) {
            ((View) getDetailView().getParent()).setVisibility(View.VISIBLE);

            getDetailView().setText(entry.getDetail(0));
            binding.detailText.setText(entry.getDetail(1));
            long modified = 0;
            // A null or non-numeric detail 2 keeps modified at 0 and so blanks the date, e.g.
            // "abc" gives "".
            try {
                modified = Long.parseLong(entry.getDetail(2));
            } catch (Exception ignored) {
                // leave it as it is
            }
            if (modified != 0) {
                binding.dateText.setText(SftpUtils.formatTime(modified, true));
            } else {
                binding.dateText.setText("");
            }

            binding.extraText.setText(entry.getDetail(3));

        } else {
            ((View) getDetailView().getParent()).setVisibility(View.GONE);
        }
        // Focus is requested whether or not the details were shown.
        if (requestFocus) {
            itemView.requestFocus();
        }
    }

}
