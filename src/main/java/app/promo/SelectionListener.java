package app.promo;

import java.io.File;

/**
 * Callbacks from the gallery grid to its hosting screen.
 */
interface SelectionListener {
    void onSelectionChanged(int i, File file, boolean z);

    void openImage(String str);

    void setEmptyVisible(boolean z);
}
