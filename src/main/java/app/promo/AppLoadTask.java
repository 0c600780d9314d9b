/*
 * Picks a random promoted app on a background thread, resolves it through an AppResolver and reports
 * it to a listener on the main thread. All three collaborators are held weakly, so the task keeps
 * none of them alive. A missing collaborator means no work and no callback.
 */
package app.promo;

import android.os.AsyncTask;

import com.android.crosspromote.model.App;

import java.lang.ref.WeakReference;

public class AppLoadTask extends AsyncTask<Void, Void, App> {

    private final WeakReference<AppResolver> resolverRef;
    private final WeakReference<PromoAppProvider> sourceRef;
    private final WeakReference<AppResultListener> listenerRef;

    public AppLoadTask(AppResolver resolver, PromoAppProvider source, AppResultListener listener) {

        resolverRef = new WeakReference<>(resolver);
        sourceRef = new WeakReference<>(source);
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected App doInBackground(Void... voids) {

        return fetchApp(voids);
    }

    protected App fetchApp(Void... params) {

        // Either reference may already be cleared; the result is then null and the listener gets
        // onFailed.
        final AppResolver resolver = resolverRef.get();
        final PromoAppProvider source = sourceRef.get();

        if (resolver != null && source != null) {

            App app = source.pickRandomApp();

            return resolver.resolve(app);
        }

        return null;
    }

    @Override
    protected void onPostExecute(App app) {
        deliverResult(app);
    }

    /**
     * Runs on the main thread. Only a non-null app that reports isOnline counts as loaded;
     * otherwise onFailed receives the app, which may be null.
     */
    protected void deliverResult(App app) {

        final AppResultListener listener = listenerRef.get();

        if (listener != null) {

            if (app != null && app.isOnline()) {
                listener.onLoaded(app);
            } else {
                listener.onFailed(app);
            }
        }
    }
}
