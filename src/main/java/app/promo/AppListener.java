package app.promo;

import com.android.crosspromote.model.App;

/**
 * Two callbacks that carry an App: one for selection, one for loading.
 */
public interface AppListener {
	void onAppSelected(App app);
	void onAppLoaded(App app);
}
