/*
 * Lets a NativeAdAdapter hand its loaded items to the queue that owns it; returns whether the
 * adapter was accepted.
 */
package app.promo;

import java.util.List;

public interface ItemQueue {

    boolean enqueue(NativeAdAdapter initiator, List items);
}
