package scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import p1.h;

import q1.k_2;

import y1.d;
import y1.e_2;
import y1.g_2;
import y1.i_2;

import z1.f_2;

public final class AlarmScheduler {

    public static final String TAG = h.e("Alarms");


    /**
     * Schedules an exact alarm for the work spec. A spec that already has a stored system id keeps
     * it, so its old alarm is cancelled and replaced under the same request code instead of piling
     * up.
     */
    public static void scheduleAlarm(Context context, k_2 workManagerImpl, String workSpecId, long time) {
        int alarmId;
        WorkDatabase workDatabase = workManagerImpl.c;
        i_2 systemIdInfoDao = (i_2) workDatabase.k();
        g_2 systemIdInfo = systemIdInfoDao.a(workSpecId);
        if (systemIdInfo != null) {
            // Cancels the alarm registered under the existing id before it is set again with the
            // new time.
            cancelAlarm(context, workSpecId, systemIdInfo.b);
            alarmId = systemIdInfo.b;
        } else {
            // Take the stored id for this work spec and store the following one for the next alarm
            synchronized (f_2.class) {
                // The class lock keeps callers that take it from reading the same counter value
                // and getting the same id.
                workDatabase.c();
                try {
                    Long value = ((y1.f_2) workDatabase.j()).a("next_alarm_manager_id");
                    // With no stored counter the first id is 0, and the stored value becomes 1.
                    int nextAlarmId = value != null ? value.intValue() : 0;
                    // Wraps to 0 after Integer.MAX_VALUE rather than overflowing to a negative id.
                    int systemId = nextAlarmId == Integer.MAX_VALUE ? 0 : nextAlarmId + 1;
                    e_2 preferenceStore = workDatabase.j();
                    d id = new d("next_alarm_manager_id", systemId);
                    ((y1.f_2) preferenceStore).b(id);
                    workDatabase.h();
                    alarmId = nextAlarmId;
                } finally {
                    workDatabase.f();
                }
            }
            // Stores the id for this work spec so later calls reuse it and can cancel the same
            // alarm.
            systemIdInfoDao.b(new g_2(workSpecId, alarmId));
        }
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm id is the request code, which keeps each work spec's PendingIntent distinct.
        // FLAG_UPDATE_CURRENT refreshes an existing match in place.
        PendingIntent pendingIntent = PendingIntent.getService(context, alarmId,
                androidx.work.impl.background.systemalarm.a_2.a(context, workSpecId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (manager != null) {
            // Type 0 is RTC_WAKEUP, so time is wall-clock milliseconds. No alarm is set if the
            // service lookup returned null.
            manager.setExact(0, time, pendingIntent);
        }
    }

    /**
     * FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is logged or
     * cancelled then. n must be the request code used when scheduling.
     */
    public static void cancelAlarm(Context context, String string, int n) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = androidx.work.impl.background.systemalarm.a_2.a(context, string);
        PendingIntent pendingIntent = PendingIntent.getService(context, n, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent == null || alarmManager == null) {
            return;
        }
        h.c().a(TAG, String.format(
                "Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", new Object[]{string, Integer.valueOf(n)}));
        alarmManager.cancel(pendingIntent);
    }
}
