package app.promo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

/**
 * A step that reads part of an app's store page into the App; by default it reads nothing.
 */
public interface Callback {

    default void loadIconFromDocument(Document document, App destination) throws Exception {
    }
}
