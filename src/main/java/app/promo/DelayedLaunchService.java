/*
 * Waits the number of milliseconds given in the "timer" extra, then posts a rating notification
 * that opens the activity class named in the "class" extra and stops itself. The "unlock" extra
 * chooses which message set the notification uses. The static instance field points at the running
 * service between onCreate and onDestroy.
 */
package app.promo;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;

public final class DelayedLaunchService extends Service {

    public static Service instance;

    private CountDownTimer timer;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            final Bundle extras = intent.getExtras();

            if (extras == null) {
                // Without extras there is nothing to schedule, so the service asks not to be
                // restarted.
                return START_NOT_STICKY;
            }

            // A missing "timer" extra gives 0, so the timer finishes almost immediately.
            final int milliseconds = intent.getIntExtra("timer", 0);
            final String className = extras.getString("class");
            final boolean unlocked = extras.getBoolean("unlock");

            timer = new CountDownTimer(milliseconds, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    try {

                        Class<?> clazz = Class.forName(className);

                        new RatingNotifier(getApplicationContext())
                                .showNotification(clazz, unlocked);

                    } catch (Exception ignored) {

                    } finally {

                        // Runs even when the class name cannot be loaded or the notification
                        // fails, so the service never lingers after its one timer.
                        stopSelf();
                    }
                }

            }.start();

        } catch (Exception ignored) {
            // A start that fails (a sticky restart brings a null intent) schedules nothing, so the
            // service stops and asks not to be restarted.
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A stopped service posts nothing later.
        if (timer != null) {
            timer.cancel();
        }
        instance = null;
    }
}
