package com.server.auditor.ssh.client.ui.enterprise.domain;

import com.server.auditor.ssh.client.R;

import interactor.ObtainTeamOwnerInfoInteractor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.Calendar;
import java.util.Date;

import kotlin.ranges.RangesKt;

import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import kotlin.NoWhenBranchMatchedException;

import androidx.compose.ui.res.StringResources_androidKt;

import util.CalendarUtils;

public final class GetEnterpriseManagerLastSeenUseCase {

    public static final int $stable = 8;

    public static final Companion Companion = new Companion(null);

    // Upper bound of the "hours ago" range; longer durations are reported in days.
    private static final long recentThreshold = DurationKt.s(24, DurationUnit.HOURS);

    private final ObtainTeamOwnerInfoInteractor teamOwnerInfoInteractor;

    public GetEnterpriseManagerLastSeenUseCase(ObtainTeamOwnerInfoInteractor obtainTeamOwnerInfoInteractor) {
        Intrinsics.f(obtainTeamOwnerInfoInteractor, "obtainTeamOwnerInfoInteractor");
        this.teamOwnerInfoInteractor = obtainTeamOwnerInfoInteractor;
    }

    public abstract static class EnterpriseManagerLastSeen {

        public EnterpriseManagerLastSeen(DefaultConstructorMarker marker) {
            this();
        }

        private EnterpriseManagerLastSeen(){}

        public static final class Recently extends EnterpriseManagerLastSeen {

            public static final Recently INSTANCE = new Recently();

            private Recently(){
                super(null);
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Recently)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Every Recently is equal to every other, so a fixed hash keeps it consistent with
                // equals.
                return 263574527;
            }

            @Override
            public String toString() {
                return "Recently";
            }
        }

        public static final class HoursAgo extends EnterpriseManagerLastSeen {

            private final int hours;

            public HoursAgo(int hours) {
                super(null);
                this.hours = hours;
            }

            public final int getHours() {
                return hours;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof HoursAgo)) {
                    return false;
                }
                HoursAgo other = (HoursAgo) o;
                return hours == other.hours;
            }

            @Override
            public int hashCode() {
                return Integer.hashCode(hours);
            }

            @Override
            public String toString() {
                return "HoursAgo(hours=" + hours + ")";
            }
        }

        public static final class DaysAgo extends EnterpriseManagerLastSeen {

            private final int days;

            public DaysAgo(int days) {
                super(null);
                this.days = days;
            }

            public final int getDays() {
                return days;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof DaysAgo)) {
                    return false;
                }
                DaysAgo other = (DaysAgo) o;
                return days == other.days;
            }

            @Override
            public int hashCode() {
                return Integer.hashCode(days);
            }

            @Override
            public String toString() {
                return "DaysAgo(days=" + days + ")";
            }
        }

        public static final class Unknown extends EnterpriseManagerLastSeen {

            public static final Unknown INSTANCE = new Unknown();

            private Unknown(){
                super(null);
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Unknown)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Every Unknown is equal to every other, so a fixed hash keeps it consistent with
                // equals.
                return 581028499;
            }

            @Override
            public String toString() {
                return "Unknown";
            }
        }

        /**
         * Each composer.S start-group call must be matched by composer.M in every branch,
         * including the one that throws, so the composition groups stay balanced. Returns null for
         * Unknown, so callers must accept a missing text.
         */
        public final String asString(Composer composer, int index) {
            composer.S(-689100937);
            if (ComposerKt.H()) {
                ComposerKt.Q(-689100937, index, -1, "com.server.auditor.ssh.client.ui.enterprise.domain.GetEnterpriseManagerLastSeenUseCase.EnterpriseManagerLastSeen.asString (GetEnterpriseManagerLastSeenUseCase.kt:64)");
            }
            String text;
            // Recently and Unknown are singletons, so equality with INSTANCE identifies them.
            // HoursAgo and DaysAgo carry a count and are matched by type instead.
            if (Intrinsics.a(this, Recently.INSTANCE)) {
                composer.S(121725373);
                text = StringResources_androidKt.b(R.string.enterprise_manager_last_seen_recently, composer, 6);
                composer.M();
            } else if (this instanceof HoursAgo) {
                composer.S(121728430);
                HoursAgo hoursAgo = (HoursAgo) this;
                // The count is passed twice: once to pick the plural form and once as the format
                // argument.
                text = StringResources_androidKt.a(R.plurals.enterprise_manager_last_seen_hours_ago, hoursAgo.getHours(), new Object[]{Integer.valueOf(hoursAgo.getHours())}, composer, 6);
                composer.M();
            } else if (this instanceof DaysAgo) {
                composer.S(121731979);
                DaysAgo daysAgo = (DaysAgo) this;
                text = StringResources_androidKt.a(R.plurals.enterprise_manager_last_seen_days_ago, daysAgo.getDays(), new Object[]{Integer.valueOf(daysAgo.getDays())}, composer, 6);
                composer.M();
            } else if (Intrinsics.a(this, Unknown.INSTANCE)) {
                composer.S(-521174173);
                // Unknown has no text of its own. The caller decides what to show.
                text = null;
                composer.M();
            } else {
                // This is reached only by a subclass not handled above, which would break the
                // exhaustive match.
                composer.S(121724453);
                composer.M();
                throw new NoWhenBranchMatchedException();
            }
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
            composer.M();
            return text;
        }
    }

    // Returns negative infinity when no last-seen date is known.
    private final long millisSinceLastSeen() {
        // A null date means the last-seen time is unknown.
        Date date = teamOwnerInfoInteractor.getLastSeenDate();
        if (date != null) {
            CalendarUtils.Companion companion = CalendarUtils.Companion;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The calendar is set to the last-seen date before the elapsed time is measured from
            // it.
            Intrinsics.e(calendar, "apply(...)");
            return companion.durationSince(calendar);
        } else {
            // Negative infinity lies outside the recent and hourly ranges and below
            // recentThreshold, so getLastSeenStatus reports it as Unknown.
            return DurationKt.r(Double.NEGATIVE_INFINITY, DurationUnit.DAYS);
        }
    }

    public final EnterpriseManagerLastSeen getLastSeenStatus() {
        long millisSinceLastSeen = millisSinceLastSeen();
        // The ranges are tested in order, so a duration on a shared bound such as exactly one hour
        // gets the earlier result. A missing or negative duration matches neither of the first two
        // ranges.
        if (RangesKt.c(Duration.i(DurationKt.s(0, DurationUnit.HOURS)), Duration.i(DurationKt.s(1, DurationUnit.HOURS))).m(Duration.i(millisSinceLastSeen))) {
            return EnterpriseManagerLastSeen.Recently.INSTANCE;
        } else if (RangesKt.c(Duration.i(DurationKt.s(1, DurationUnit.HOURS)), Duration.i(recentThreshold)).m(Duration.i(millisSinceLastSeen))) {
            // The hour count is cut down to an int. Inside this range it is at most 24, so it
            // cannot overflow.
            return new EnterpriseManagerLastSeen.HoursAgo((int) Duration.q(millisSinceLastSeen));
        } else if (Duration.i(millisSinceLastSeen).compareTo(Duration.i(Duration.Companion.a())) > 0 || Duration.i(millisSinceLastSeen).compareTo(Duration.i(recentThreshold)) < 0) {
            return EnterpriseManagerLastSeen.Unknown.INSTANCE;
        } else {
            // Only durations from recentThreshold up to the upper bound reach this point, so the
            // day count is at least 1. For example, 50 hours gives 2 days once cut down to an int.
            return new EnterpriseManagerLastSeen.DaysAgo((int) Duration.p(millisSinceLastSeen));
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion(){}

    }
}
