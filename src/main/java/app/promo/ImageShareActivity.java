/*
 * Displays an image file named by the "image" extra and, when the share button is tapped, shares
 * it with a store link through the system chooser. setupDelegate builds the screen, finishes early
 * if the extra is missing, and hands the presenter a view id to attach to.
 */
package app.promo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;

public class ImageShareActivity
  extends BaseActivity
  implements View.OnClickListener
{
  private String imagePath;
  
  private void shareImage()
  {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("image/*");
    // The text is the store page URL for this app's own package.
    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
    // The stream is a file URI built from the path read from the extra.
    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.imagePath)));
    startActivity(Intent.createChooser(intent, "Share via"));
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131558588: 
      shareImage();
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void setupDelegate(@Nullable Bundle savedInstanceState, Presenter presenter)
  {
    setContentView(2130903090);
    ImageView imageView = (ImageView)findViewById(2131558586);
    ImageButton shareButton = (ImageButton)findViewById(2131558588);
    assert (shareButton != null);
    shareButton.setOnClickListener(this);
    Bundle extras = getIntent().getExtras();
    // An intent with no extras finishes before imagePath is set, so the share button has no path
    // to send.
    if (extras == null)
    {
      finish();
      return;
    }
    if (!extras.containsKey("image")) {
      // Without an image there is nothing to share: finish and stop setup.
      finish();
      return;
    }
    this.imagePath = extras.getString("image");
    assert (imageView != null);
    // decodeFile returns null for a path it cannot decode, which leaves the image view empty.
    imageView.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
    presenter.attach(this, 2131558511);
  }
}
