package app.promo;

import android.content.Context;

import com.android.crosspromote.model.App;

/**
 * TODO helper: SQLite store of promoted apps
 */
public class AppDatabase implements AppProcessor {
    private final Context context;

    public AppDatabase(Context context) {
        this.context = context;
    }

    @Override
    public App process(App app) throws Exception {
        return app;
    }

    public boolean isStored(App app) {
        return false;
    }

    public void saveApp(App app) {
    }
}
