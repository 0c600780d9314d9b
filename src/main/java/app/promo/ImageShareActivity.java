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

/**
 * Shows an image passed by path and shares it with a store link.
 */
public class ImageShareActivity
  extends BaseActivity
  implements View.OnClickListener
{
  private String imagePath;
  
  private void shareImage()
  {
    Intent localIntent = new Intent("android.intent.action.SEND");
    localIntent.setType("image/*");
    localIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
    localIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.imagePath)));
    startActivity(Intent.createChooser(localIntent, "Share via"));
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131558588: 
      shareImage();
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void setupDelegate(@Nullable Bundle paramBundle, Presenter paramPresenter)
  {
    setContentView(2130903090);
    ImageView localImageView = (ImageView)findViewById(2131558586);
    ImageButton localImageButton = (ImageButton)findViewById(2131558588);
    assert (localImageButton != null);
    localImageButton.setOnClickListener(this);
    Bundle localBundle = getIntent().getExtras();
    // Without extras, finish and stop setup.
    if (localBundle == null)
    {
      finish();
      return;
    }
    if (!localBundle.containsKey("image")) {
      // Without an image there is nothing to share: finish and stop setup.
      finish();
      return;
    }
    this.imagePath = localBundle.getString("image");
    assert (localImageView != null);
    // decodeFile returns null for a missing or unreadable file, which leaves the view empty.
    localImageView.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
    // The presenter is attached with the container id on every path that gets this far.
    paramPresenter.attach(this, 2131558511);
  }
}
