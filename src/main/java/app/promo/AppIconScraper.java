/*
 * Reads an icon link from a parsed HTML document, sets its size part to the app's thumbnail size
 * and downloads it into the App. The selector, the attribute name and the size markers are all
 * built at run time by unpackString from the byte table. Only a square bitmap is accepted; any
 * other outcome throws, so the caller must catch.
 */
package app.promo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.crosspromote.model.App;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressWarnings("Duplicates")
public class AppIconScraper implements Callback {

    private static final byte[] table = new byte[] {

            54, 23, 58, -47, -31, -68, 68, -12, -7, -62,
            -37, 68, -11, -64, -68, -14, -4, -31, -64, 64,
            -12, -7, -62, -37, 68, -11, -9, 5
    };

    private static int seed = 77;

    public void loadIconFromDocument(Document document, App destination) throws Exception {

        Elements elements = document.select(unpackString((byte) 10, (byte) -(table[8]), (byte) (seed & 0x1f3)));
        // Throws if the selector matched nothing.
        final Element element = elements.get(0);
        final String attribute = element.attr(unpackString((byte) 21, (byte) -(table[8]), (byte) (seed-2)));
        String link = passThrough(attribute);

        // Two marker forms are tried; the first found decides which part is replaced with the
        // marker plus getThumbnailSize. A link with neither is fetched unchanged.
        if (link.contains(unpackString((byte) (seed & 0x3a), (byte) (seed & 0x3a), (byte) (21)))) {
            link = link.replaceAll(unpackString((byte) (-(table[7])), (byte) (0), (byte) (0)), unpackString((byte) (seed & 0x3a), (byte) (seed & 0x3a), (byte) (21)) + destination.getThumbnailSize());
        } else if (link.contains(unpackString((byte) (-table[26]), (byte) (-(table[26])-1), (byte) (21)))) {
            link = link.replaceAll(unpackString((byte) (-1), (byte) (0), (byte) (0)), unpackString((byte) (-table[26]), (byte) (-(table[26])-1), (byte) (21)) + destination.getThumbnailSize());
        }

        URL url = new URL(link);
        URLConnection conn = url.openConnection();

        InputStream input = conn.getInputStream();
        // An undecodable stream gives null, so the size check below throws a NullPointerException.
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        input.close();

        if (bitmap.getHeight() != bitmap.getWidth()) {
            throw new Exception();
        }

        destination.setBitmap(bitmap);
    }

    private String passThrough(String data) {

        return data;
    }

    /**
     * Builds a string of 10 - count bytes. The first byte is 40 + key, and each next byte is the
     * previous one minus the next table entry after offset + 4, minus 10. The result is interned.
     */
    private static String unpackString(byte offset, byte count, byte key) {

        int nextValue = 40 + key;

        offset += 4;
        final byte[] tableCopy = table;
        int size = 10 - count;
        final byte[] chars = new byte[size];
        int dataIndex = 0;

        if (tableCopy == null) {
            nextValue = offset + -size - 10;
        }

        while (true) {

            chars[dataIndex++] = (byte) nextValue;

            if (dataIndex == size) {
                break;
            }

            nextValue = (byte) (nextValue + -tableCopy[++offset] - 10);
        }

        // The hibyte 0 constructor turns each byte into a char with a zero high byte.
        return new String(chars, 0).intern();
    }
}
