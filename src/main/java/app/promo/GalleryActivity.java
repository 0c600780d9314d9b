/*
 * Shows a picked image in a GL filter preview with a row of filter thumbnails, and returns the
 * chosen filter's index as the activity result. onCreate loads the bitmap from the intent's data
 * URI, binds the renderer to the GL view and starts LoadTask. LoadTask fills the static
 * galleryItems list in the background, then builds the thumbnails on the main thread. Each
 * thumbnail's view id is its list index plus 10, and onClick uses that to map a tap back to a
 * filter.
 */
package app.promo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity
  extends Activity
  implements View.OnClickListener
{
  /**
   * Static, so every instance shares it, and each populateItems call replaces it.
   */
  public static List<FilterEffect> galleryItems;
  private ImageButton backButton;
  private GLSurfaceView glView;
  Uri imageUri;
  private ImageFilter renderer;
  private Bitmap sourceBitmap;
  /**
   * Side in pixels of each square thumbnail and of the scaled copy that is rendered into it.
   */
  private final int thumbSize = 184;
  /**
   * Stays -1 until a thumbnail is tapped; the back button returns it as the result code.
   */
  private int selectedIndex = -1;
  
  private void buildThumbnails()
  {
    HorizontalScrollView scrollView = (HorizontalScrollView)findViewById(2131558516);
    LinearLayout row = new LinearLayout(this);
    row.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
    params.setMargins(12, 12, 12, 12);
    params.gravity = Gravity.CENTER;
    scrollView.addView(row);
    for (int i = 0; i < galleryItems.size(); i++)
    {
      try
      {
        ImageView thumbnail = new ImageView(this);
        // onClick subtracts 10 to get the index back, so the filter at index 3 gets id 13.
        thumbnail.setId(i + 10);
        thumbnail.setLayoutParams(params);
        thumbnail.setOnClickListener(this);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageFilter filter = new ImageFilter(this);
        filter.setFilter(galleryItems.get(i));
        // Scaling to 184 by 184 ignores the source's aspect ratio, and FIT_CENTER then shows the
        // square result. A null sourceBitmap makes this throw, so that thumbnail is skipped.
        filter.setBitmap(Bitmap.createScaledBitmap(this.sourceBitmap, thumbSize, thumbSize, false));
        thumbnail.setImageBitmap(filter.render());
        row.addView(thumbnail);
      }
      catch (Exception e) {}
    }
  }
  
  private void populateItems()
  {
    // The order of adds below fixes each filter's index and so the result code it produces.
    galleryItems = new ArrayList<>();
    galleryItems.add(new GrayscaleFilterEffect());
    galleryItems.add(new SepiaFilterEffect());
    galleryItems.add(new NegativeFilterEffect());
    galleryItems.add(new VividFilterEffect());
    galleryItems.add(new WarmFilterEffect());
    galleryItems.add(new CoolFilterEffect());
    galleryItems.add(new ContrastFilterEffect());
    galleryItems.add(new BrightFilterEffect());
    galleryItems.add(new FadedFilterEffect());
    galleryItems.add(new ChannelSwapFilterEffect());
    galleryItems.add(new NoirFilterEffect());
    galleryItems.add(new HueShiftFilterEffect());
  }
  
  @Override
  public void onBackPressed()
  {
    // A back press reports -1 whatever filter was tapped.
    setResult(-1);
    super.onBackPressed();
  }
  
  @Override
  public void onClick(View view)
  {
    int i = view.getId();
    if (i == this.backButton.getId())
    {
      // The result code is the picked filter's index, -1 (no filter) when none was picked.
      setResult(this.selectedIndex);
      finish();
    }
    else if (galleryItems.get(i - 10) != null)
    {
      this.renderer.setFilter(galleryItems.get(i - 10));
      this.selectedIndex = (i - 10);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903069);
    new AdController(this, savedInstanceState).showAd();
    Intent intent = getIntent();
    if ((intent != null) && (intent.getData() != null))
    {
      this.imageUri = intent.getData();
      try
      {
        // If loading fails, or the intent carries no data URI, sourceBitmap stays null when it is
        // handed to the renderer and when thumbnails are scaled from it.
        this.sourceBitmap = BitmapLoader.load(this, this.imageUri, this, Boolean.valueOf(true));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    this.renderer = new ImageFilter(this);
    this.renderer.setBitmap(this.sourceBitmap);
    this.glView = ((GLSurfaceView)findViewById(2131558515));
    this.renderer.setGlView(this.glView);
    this.backButton = ((ImageButton)findViewById(2131558514));
    this.backButton.setOnClickListener(this);
    // doInBackground ignores the single empty-string argument.
    new LoadTask().execute(new String[] { "" });
  }
  
  private class LoadTask
    extends AsyncTask<String, Void, String>
  {
    private LoadTask() {}
    
    @Override
    protected void onPreExecute() {}
    
    @Override
    protected void onProgressUpdate(Void... values) {}
    
    @Override
    protected void onPostExecute(String result)
    {
      // Runs on the main thread after populateItems has filled galleryItems, so the list is ready
      // before any view is built.
      GalleryActivity.this.buildThumbnails();
    }
    
    @Override
    protected String doInBackground(String... params)
    {
      try
      {
        // Only fills the list; view work waits for onPostExecute on the main thread.
        GalleryActivity.this.populateItems();
        return "Executed";
      }
      catch (Exception e) {}
      return "Executed";
    }
  }
}
