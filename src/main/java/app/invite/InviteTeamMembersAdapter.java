/*
 * Shows a team's members, pending invitations and an invite button in a RecyclerView. submitItems
 * replaces the whole list and redraws. getItemViewType maps each item to a view type (0 button, 1
 * invitation, 2 member), onCreateViewHolder inflates the matching binding, and bindItem passes the
 * item to that holder's bind method. Stable ids come from each item's hashCode. The invite
 * button's holder forwards clicks to the callback given to the adapter, while the member and
 * invitation holders fill name, email and avatar, and for members an invitation status.
 */
package app.invite;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseViewHolder;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.InvitationStatus;
import com.server.auditor.ssh.client.models.TeamMembersItem;

import dr.a_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.facebook.drawee.generic.RoundingParams;

import java.util.ArrayList;
import java.util.List;


import qq.s_2;

import debugpanel.InviteButtonBinding;
import debugpanel.InvitationBinding;
import debugpanel.MemberBinding;

public final class InviteTeamMembersAdapter extends RecyclerView.Adapter {
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_CAPACITY = 8;
    /**
     * Passed to every invite button holder, whose clicks call its a().
     */
    private final a_2 onInviteClicked;
    /**
     * Backing list read by position; only submitItems changes its contents.
     */
    private final ArrayList items;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public InviteTeamMembersAdapter(a_2 onInviteTeamMemberClicked) {
        Intrinsics.checkNotNullParameter(onInviteTeamMemberClicked, "onInviteTeamMemberClicked");
        onInviteClicked = onInviteTeamMemberClicked;
        items = new ArrayList();
        // Ids come from each item's hashCode in getItemId, so equal items get the same id.
        setHasStableIds(true);
    }

    /**
     * Binds only when the item's subtype matches the holder's class; a mismatched pair binds
     * nothing and the holder keeps whatever it showed before.
     */
    public void bindItem(BaseViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // index must lie within items, or get throws IndexOutOfBoundsException.
        TeamMembersItem item = (TeamMembersItem) items.get(index);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        TeamMembersItem teamMembersItem = item;
        if (teamMembersItem instanceof TeamMembersItem.InviteButton && (holder instanceof InviteButtonViewHolder)) {
            ((InviteButtonViewHolder) holder).bindButton((TeamMembersItem.InviteButton) teamMembersItem);
        } else if (teamMembersItem instanceof TeamMembersItem.Invitation && (holder instanceof InvitationViewHolder)) {
            ((InvitationViewHolder) holder).bindInvitation((TeamMembersItem.Invitation) teamMembersItem);
        } else if (teamMembersItem instanceof TeamMembersItem.Member && (holder instanceof MemberViewHolder)) {
            ((MemberViewHolder) holder).bindMember((TeamMembersItem.Member) teamMembersItem);
        }
    }

    /**
     * The click listener is attached once when the holder is built, so binding a button needs no
     * per-item work.
     */
    public static final class InviteButtonViewHolder extends BaseViewHolder {
        private final a_2 onClick;

        public InviteButtonViewHolder(InviteButtonBinding binding, a_2 onClick) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "getRoot(...)");
            this.onClick = onClick;
            // The whole row root is the click target.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    InviteTeamMembersAdapter.InviteButtonViewHolder.handleClick$lambda$0(InviteTeamMembersAdapter.InviteButtonViewHolder.this, view);
                }
            });
        }

        /**
         * Only checks that the item is non-null; the button row shows no item data.
         */
        public void bindButton(TeamMembersItem.InviteButton item) {
            Intrinsics.checkNotNullParameter(item, "item");
        }

        /**
         * Runs on each click and invokes the adapter's callback with no item data.
         */
        private static final void handleClick$lambda$0(InviteButtonViewHolder inviteButtonViewHolder, View it) {
            inviteButtonViewHolder.onClick.a();
        }
    }

    /**
     * Shows a member row: name or email, avatar, and an optional invitation status whose presence
     * also greys the title.
     */
    private static final class MemberViewHolder extends BaseViewHolder {
        private final MemberBinding binding;

        public MemberViewHolder(MemberBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "getRoot(...)");
            this.binding = binding;
        }

        public void bindMember(TeamMembersItem.Member item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The context is needed to load the avatar image from its URL.
            Context context = binding.getRoot().getContext();
            String firstName = item.getName();
            // When the name is blank, the name is dropped. The title then falls back to
            // the email, and the subtitle, which repeats the email, is hidden.
            if (StringsKt.isBlank(firstName)) {
                firstName = null;
            }
            String it = firstName;
            binding.title.setText(it != null ? it : item.getEmail());
            binding.subtitle.setText(item.getEmail());
            View subtitle = binding.subtitle;
            Intrinsics.checkNotNullExpressionValue(subtitle, "subtitle");
            // 8 is View.GONE and 0 is View.VISIBLE, so the subtitle is hidden only when no usable
            // name was found.
            subtitle.setVisibility(it == null || StringsKt.isBlank(it) ? 8 : 0);
            // Initials are set on every bind, even when a loaded image then hides them, so a
            // reused row never keeps another member's initials.
            binding.avatarText.setText(item.getInitials());
            // With a URL the image is loaded and the initials hidden; without one the initials
            // show over the fallback resource from getAvatarResId.
            if (item.getAvatarUrl() != null) {
                binding.avatar.setImageURI(item.getAvatarUrl(), context);
                binding.avatarText.setVisibility(8);
            } else {
                binding.avatarText.setVisibility(0);
                binding.avatar.setActualImageResource(item.getAvatarResId());
            }
            // The hierarchy may have no rounding params; then null is set back and the shape is
            // not applied.
            RoundingParams rounded = binding.avatar.getHierarchy().getRoundingParams();
            if (rounded != null) {
                // Only the Circle shape rounds; every other shape turns circle rounding off, which
                // matters when a row is reused.
                rounded.setRoundAsCircle(getAvatarRounding(item.getAvatarShape()));
            }
            binding.avatar.getHierarchy().setRoundingParams(rounded);
            InvitationStatus status = item.getInvitationStatus();
            View invitationStatus = binding.invitationStatus;
            Intrinsics.checkNotNullExpressionValue(invitationStatus, "invitationStatus");
            // A non-null status means the row shows a status label.
            invitationStatus.setVisibility(status != null ? 0 : 8);
            View invitationStatusSeparator = binding.invitationStatusSeparator;
            Intrinsics.checkNotNullExpressionValue(invitationStatusSeparator, "invitationStatusSeparator");
            // Reads the subtitle visibility set earlier in this method, so this step must stay
            // after it.
            View subtitle2 = binding.subtitle;
            Intrinsics.checkNotNullExpressionValue(subtitle2, "subtitle");
            // The separator only shows between a visible subtitle and a status
            invitationStatusSeparator.setVisibility(subtitle2.getVisibility() == 0 && status != null ? 0 : 8);
            if (status != null) {
                // Text is updated only when a status exists; with no status the label is hidden
                // and may keep earlier text.
                binding.invitationStatus.setText(getInvitationStatusText(status));
            }
            // Recomputed on every bind so a reused row drops an earlier grey.
            binding.title.setTextColor(getTitleColor(status));
        }
    }

    /**
     * Shows an invitation row like the member row, but without a status label or title color; a
     * blank name falls back to the email in the same way.
     */
    private static final class InvitationViewHolder extends BaseViewHolder {
        private final InvitationBinding binding;

        public InvitationViewHolder(InvitationBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "getRoot(...)");
            this.binding = binding;
        }

        public void bindInvitation(TeamMembersItem.Invitation item) {
            Intrinsics.checkNotNullParameter(item, "item");
            Context context = binding.getRoot().getContext();
            String firstName = item.getName();
            if (StringsKt.isBlank(firstName)) {
                firstName = null;
            }
            String it = firstName;
            binding.title.setText(it != null ? it : item.getEmail());
            binding.subtitle.setText(item.getEmail());
            View subtitle = binding.subtitle;
            Intrinsics.checkNotNullExpressionValue(subtitle, "subtitle");
            subtitle.setVisibility(it == null || StringsKt.isBlank(it) ? 8 : 0);
            // Initials are made visible first so a reused row that had hidden them shows them
            // again when there is no URL.
            binding.avatarText.setVisibility(0);
            if (item.getAvatarUrl() != null) {
                binding.avatar.setImageURI(item.getAvatarUrl(), context);
                binding.avatarText.setVisibility(8);
            } else {
                // Initials text is set only on this path; with a URL the hidden initials view
                // keeps its earlier text.
                binding.avatarText.setText(item.getInitials());
                binding.avatar.setActualImageResource(item.getAvatarResId());
            }
            RoundingParams rounded = binding.avatar.getHierarchy().getRoundingParams();
            if (rounded != null) {
                rounded.setRoundAsCircle(getAvatarRounding(item.getAvatarShape()));
            }
            binding.avatar.getHierarchy().setRoundingParams(rounded);
        }
    }

    /** Whether an avatar of the shape is drawn round. */
    private static boolean getAvatarRounding(TeamMembersItem.AvatarShape shape) {
        return shape == TeamMembersItem.AvatarShape.Circle;
    }

    /**
     * Every status maps to the same pending-invitation string resource.
     */
    private static int getInvitationStatusText(InvitationStatus status) {
        return R.string.team_members_invitation_pending;
    }

    /** A member whose invitation isn't accepted yet is greyed. */
    private static int getTitleColor(InvitationStatus status) {
        return status != null ? Color.GRAY : Color.BLACK;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                InviteButtonBinding inflate = InviteButtonBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
                return new InviteButtonViewHolder(inflate, onInviteClicked);
            case 1:
                InvitationBinding inflate2 = InvitationBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
                return new InvitationViewHolder(inflate2);
            case 2:
                MemberBinding inflate3 = MemberBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate3, "inflate(...)");
                return new MemberViewHolder(inflate3);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Replaces the whole list with the elements of newItems and redraws every row. Later changes
     * to the caller's list do not reach the adapter until it is submitted again.
     */
    public final void submitItems(List newItems) {
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // A position outside the list yields NO_ID instead of an exception.
        try {
            // The int hashCode is widened to the long id.
            return ((TeamMembersItem) items.get(position)).hashCode();
        } catch (IndexOutOfBoundsException e) {
            return RecyclerView.NO_ID;
        }
    }

    @Override
    public int getItemViewType(int position) {
        TeamMembersItem item = (TeamMembersItem) items.get(position);
        if (item instanceof TeamMembersItem.Invitation) {
            return 1;
        }
        if (item instanceof TeamMembersItem.Member) {
            return 2;
        }
        if (Intrinsics.areEqual(item, TeamMembersItem.InviteButton.INSTANCE)) {
            return 0;
        }
        throw new s_2();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((BaseViewHolder) holder, i);
    }
}
