/*
 * Callbacks from the gallery grid: a selection change, opening an image by path, and showing or
 * hiding the empty view.
 */
package app.promo;

import java.io.File;

interface SelectionListener {
    void onSelectionChanged(int position, File file, boolean selected);

    void openImage(String path);

    void setEmptyVisible(boolean empty);
}
