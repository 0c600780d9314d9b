/*
 * Shows a confirmation dialog with a custom image, built from a drawable resource id, and an exit
 * button.
 */
package app.promo;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ConfirmDialog {

    public interface Callback {

        void onConfirm();
    }

    public static void showCustomDialog(Context context, int image, final Callback callback) {

        final LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final RelativeLayout confirmLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.alert_hint_layout, null);

        confirmLayout.findViewById(R.id.confirmed_image);

        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);

        dialog.setCustomImage(image);
        dialog.setTitleText(context.getString(R.string.confirmed));
        dialog.setConfirmText(context.getString(R.string.exit));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // A null callback is allowed. The callback runs before the dialog is cancelled, so
                // it sees the dialog still open.
                if (callback != null) {
                    callback.onConfirm();
                }
                sDialog.cancel();
            }
        });

        dialog.show();
    }
}
