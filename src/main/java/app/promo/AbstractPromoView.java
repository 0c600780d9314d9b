/*
 * Base for ad sessions that supply their own view. load and show do nothing here, attachToLayout
 * reports false, and createView must be implemented. createLayoutParams gives a default placement.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import app.promo.AdTypeBase.BaseAdSession;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class AbstractPromoView extends BaseAdSession {

    public AbstractPromoView(Context context) {

        super(context);
    }

    @Override
    public void load() {

    }

    @Override
    public void show(Activity activity) {

    }

    public abstract View createView();

    /**
     * Returning false here means the view was not attached; subclasses override this to attach it.
     */
    public boolean attachToLayout(Activity host, RelativeLayout mainLayout) {
        return false;
    }

    public RelativeLayout.LayoutParams createLayoutParams() {

        // Each call returns a new wrap-content params object centred horizontally, so callers may
        // change it freely.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        return layoutParams;
    }

}
