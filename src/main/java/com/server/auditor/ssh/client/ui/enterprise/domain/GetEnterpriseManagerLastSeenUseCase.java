/*
 * Turns the team owner's last-seen date, read from the injected interactor, into one of four
 * display states and then into localized text. getLastSeenStatus measures the elapsed time as a
 * kotlin.time.Duration and sorts it into one of four states: up to one hour, up to a day in whole
 * hours, whole days beyond that, or unknown. Unknown covers a missing date, a negative elapsed
 * time, or a value above Durations.infinite(). The resulting EnterpriseManagerLastSeen is later
 * rendered inside a Compose composition by asString. asString picks a plain or plural string
 * resource, or yields null for the unknown state.
 */
package com.server.auditor.ssh.client.ui.enterprise.domain;

import com.server.auditor.ssh.client.R;

import history.ObtainTeamOwnerInfoInteractor;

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

import durations.Durations;

public final class GetEnterpriseManagerLastSeenUseCase {

    public static final int $stable = 8;

    public static final Companion Companion = new Companion(null);

    // Upper bound of the "hours ago" range; longer durations are reported in days.
    private static final long recentThreshold = DurationKt.toDuration(24, DurationUnit.HOURS);

    /**
     * The only dependency; getLastSeenStatus reads it on every call and nothing is cached, so each
     * result reflects the date the interactor returns at that moment.
     */
    private final ObtainTeamOwnerInfoInteractor teamOwnerInfoInteractor;

    public GetEnterpriseManagerLastSeenUseCase(ObtainTeamOwnerInfoInteractor obtainTeamOwnerInfoInteractor) {
        // Rejects a null interactor at construction rather than on first use.
        Intrinsics.checkNotNullParameter(obtainTeamOwnerInfoInteractor, "obtainTeamOwnerInfoInteractor");
        this.teamOwnerInfoInteractor = obtainTeamOwnerInfoInteractor;
    }

    /**
     * Closed set of last-seen states: two singletons (Recently, Unknown) and two value types that
     * carry a count. asString branches over exactly these four and throws for any other subclass.
     */
    public abstract static class EnterpriseManagerLastSeen {

        /**
         * The marker argument is ignored; subclasses pass null here to reach the private no-arg
         * constructor.
         */
        public EnterpriseManagerLastSeen(DefaultConstructorMarker marker) {
            this();
        }

        private EnterpriseManagerLastSeen(){}

        public static final class Recently extends EnterpriseManagerLastSeen {

            /**
             * Shared singleton; asString recognizes this state by equality with INSTANCE.
             */
            public static final Recently INSTANCE = new Recently();

            private Recently(){
                super(null);
            }

            /**
             * Every Recently instance equals every other, which matches the constant hashCode
             * below; only INSTANCE exists because the constructor is private.
             */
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
                return 263574527;
            }

            @Override
            public String toString() {
                return "Recently";
            }
        }

        public static final class HoursAgo extends EnterpriseManagerLastSeen {

            /**
             * Whole hours, truncated from the elapsed duration; getLastSeenStatus only creates
             * values from 1 to 24.
             */
            private final int hours;

            public HoursAgo(int hours) {
                super(null);
                this.hours = hours;
            }

            public final int getHours() {
                return hours;
            }

            /**
             * Value equality on hours, so two HoursAgo(3) objects are equal and hash alike.
             */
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

            /**
             * Whole days, truncated; only durations above 24 hours reach DaysAgo, so 25 hours
             * gives 1 and 50 hours gives 2.
             */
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
                return 581028499;
            }

            @Override
            public String toString() {
                return "Unknown";
            }
        }

        /**
         * Must be called inside a composition with the current Composer. Each branch opens and
         * closes its own replaceable group inside the outer group, so the group structure stays
         * balanced whichever state is rendered. The int argument is only forwarded to the trace
         * call.
         */
        public final String asString(Composer composer, int index) {
            composer.startReplaceableGroup(-689100937);
            // Trace start and end are guarded by the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-689100937, index, -1, "com.server.auditor.ssh.client.ui.enterprise.domain.GetEnterpriseManagerLastSeenUseCase.EnterpriseManagerLastSeen.asString (GetEnterpriseManagerLastSeenUseCase.kt:64)");
            }
            String text;
            if (Intrinsics.areEqual(this, Recently.INSTANCE)) {
                composer.startReplaceableGroup(121725373);
                text = StringResources_androidKt.stringResource(R.string.enterprise_manager_last_seen_recently, composer, 6);
                composer.endReplaceableGroup();
            } else if (this instanceof HoursAgo) {
                composer.startReplaceableGroup(121728430);
                HoursAgo hoursAgo = (HoursAgo) this;
                // The hour count is used twice: it is the quantity that selects the plural form
                // and also the format argument, so HoursAgo(3) picks the form for 3 and inserts
                // the number 3.
                text = StringResources_androidKt.pluralStringResource(R.plurals.enterprise_manager_last_seen_hours_ago, hoursAgo.getHours(), new Object[]{Integer.valueOf(hoursAgo.getHours())}, composer, 6);
                composer.endReplaceableGroup();
            } else if (this instanceof DaysAgo) {
                composer.startReplaceableGroup(121731979);
                DaysAgo daysAgo = (DaysAgo) this;
                text = StringResources_androidKt.pluralStringResource(R.plurals.enterprise_manager_last_seen_days_ago, daysAgo.getDays(), new Object[]{Integer.valueOf(daysAgo.getDays())}, composer, 6);
                composer.endReplaceableGroup();
            } else if (Intrinsics.areEqual(this, Unknown.INSTANCE)) {
                composer.startReplaceableGroup(-521174173);
                // The unknown state has no text; callers of asString must handle a null result.
                text = null;
                composer.endReplaceableGroup();
            } else {
                // Reached only by a subclass other than the four nested ones; the group is closed
                // before throwing so the composer is not left with an open group.
                composer.startReplaceableGroup(121724453);
                composer.endReplaceableGroup();
                throw new NoWhenBranchMatchedException();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Closes the outer group opened on entry; it must come after the branch's own group
            // has ended.
            composer.endReplaceableGroup();
            return text;
        }
    }

    // Returns negative infinity when no last-seen date is known.
    private final long millisSinceLastSeen() {
        Date date = teamOwnerInfoInteractor.getLastSeenDate();
        if (date != null) {
            CalendarUtils.Companion companion = CalendarUtils.Companion;
            // The date is wrapped in a Calendar for durationSince; the long it returns is treated
            // as a kotlin.time.Duration by the range checks below.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Intrinsics.checkNotNullExpressionValue(calendar, "apply(...)");
            return companion.durationSince(calendar);
        } else {
            return DurationKt.toDuration(Double.NEGATIVE_INFINITY, DurationUnit.DAYS);
        }
    }

    /**
     * The checks run in order, and the order matters because the inclusive ranges share the
     * one-hour point. For example, 30 minutes or exactly 1 hour gives Recently, 5 hours 40 minutes
     * gives HoursAgo(5), exactly 24 hours gives HoursAgo(24), and 50 hours gives DaysAgo(2).
     */
    public final EnterpriseManagerLastSeen getLastSeenStatus() {
        long millisSinceLastSeen = millisSinceLastSeen();
        // Inclusive range from 0 to 1 hour; any negative duration, including the negative infinity
        // used for a missing date, falls through.
        if (RangesKt.rangeTo(Durations.box(DurationKt.toDuration(0, DurationUnit.HOURS)), Durations.box(DurationKt.toDuration(1, DurationUnit.HOURS))).contains(Durations.box(millisSinceLastSeen))) {
            return EnterpriseManagerLastSeen.Recently.INSTANCE;
        } else if (RangesKt.rangeTo(Durations.box(DurationKt.toDuration(1, DurationUnit.HOURS)), Durations.box(recentThreshold)).contains(Durations.box(millisSinceLastSeen))) {
            return new EnterpriseManagerLastSeen.HoursAgo((int) Durations.inWholeHours(millisSinceLastSeen));
        } else if (Durations.box(millisSinceLastSeen).compareTo(Durations.box(Durations.infinite())) > 0 || Durations.box(millisSinceLastSeen).compareTo(Durations.box(recentThreshold)) < 0) {
            return EnterpriseManagerLastSeen.Unknown.INSTANCE;
        } else {
            // Only durations above 24 hours reach here; inWholeDays truncates toward the lower
            // whole day.
            return new EnterpriseManagerLastSeen.DaysAgo((int) Durations.inWholeDays(millisSinceLastSeen));
        }
    }

    /**
     * Has no members; it exists only as the type of the static Companion field.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion(){}

    }
}
