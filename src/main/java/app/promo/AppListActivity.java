/*
 * Shows a grid of image resources with native ads mixed into the rows, and manages an interstitial
 * ad and several prompt dialogs around it. onCreate builds an ImageAdapter over the image ids and
 * wraps it in a NativeAdAdapter. If building the ad adapter fails for any reason, the plain image
 * adapter is used instead. Ad lifecycle callbacks arrive through the ExtendedPromoCallbacks
 * methods and go to handleAdEvent or execute, which update PrefCounter and LaunchCounter, toggle
 * the close button and refresh the list. Stored preferences decide which dialogs appear: the
 * "introduced" flag, the rated flag and the launch count.
 */
package app.promo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

/**
 * perform and handle both route to handleAdEvent, execute only reveals the close button, and
 * accept and dismiss ignore their step.
 */
public class AppListActivity extends AppCompatActivity
        implements ExtendedPromoCallbacks, ItemClickCallback<Integer> {

    /**
     * Starts at 30 but is overwritten from items_per_page in onCreate before it is first used.
     */
    public int pageSize = 30;
    private ImageButton closeButton;
    private ImageAdapter imageAdapter;
    private AdController adManager;
    private PrefCounter<Integer> counter;
    private BaseAdWithHost interstitialAd;
    /**
     * handleAdEvent does nothing unless this flag is true.
     */
    private boolean awaitingUnlock = false;
    /**
     * Created while the activity is constructed, so it posts to the main thread; it delays the
     * unlock dialog by 500 ms.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_activity);
        ActivityCounter.getCount(this);

        adManager = new AdController(this, savedInstanceState);

        List<Integer> items = ImageResources.listImageResIds(this);

        pageSize = getResources().getInteger(R.integer.items_per_page);

        counter = new PrefCounter<>(this);
        // The counter gets the full image list and the page size before it is committed, so
        // counter.current() and the PrefCounter statics read consistent values.
        counter.setItems(items).setPercent(pageSize).commit();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Default layout: one column gives a vertical list, more gives a grid. It is replaced
        // below if the ad adapter builds.
        recyclerView.setLayoutManager(createLayoutManager());

        ((RelativeLayout) findViewById(R.id.layout_root)).setBackgroundColor(getResources().getColor(R.color.list_background));
        closeButton = (ImageButton) findViewById(R.id.close_button);

        closeButton.setOnClickListener(v -> showConfirmDialog());

        final boolean showTitles = getResources().getBoolean(R.bool.show_titles);

        // Starts from PrefCounter.lastCount, so the number of shown images survives restarts; the
        // activity is passed as the adapter's callback.
        imageAdapter = new ImageAdapter(this, items, this, PrefCounter.lastCount(this)) {

            @Override
            protected void bindImage(ImageView imageView, int resourceId) {
                // Decodes at the requested size 120, matching setImageSize(120) below, rather than
                // loading each resource at full resolution.
                Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(context, resourceId, 120);
                imageView.setImageBitmap(bitmap);
            }
        };

        imageAdapter.setShowTitles(showTitles);
        imageAdapter.setMultiSelect(true);
        imageAdapter.setImageSize(120);
        imageAdapter.setSpacing(20);

        imageAdapter.setSelectable(false);

        try {
            // Factory item 8 must be a NativeAdBuilder; a failed cast or build falls to the catch
            // and shows images without ads.
            NativeAdBuilder builder = (NativeAdBuilder) adManager.getAdFactory().createItem(this, 8);
            builder.setSourceAdapter(imageAdapter);
            final NativeAdAdapter adapter = builder.build();

            int columnCount = getResources().getInteger(R.integer.grid_columns);

            // Example: with 3 grid columns the frequency is 8 + 3 = 11.
            adapter.setFrequency(8 + columnCount);
            adapter.setRefillThreshold(5);
            adapter.setNoVideo(true);

            recyclerView.setAdapter(adapter);

            final GridLayoutManager layoutManager = new FixedGridLayoutManager(this, columnCount);
            // Content cells (type 0) take one column and ad rows (type 1) take the whole row, so
            // an ad never sits beside images.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    switch (adapter.getItemViewType(position)) {

                        case 0:
                            return 1;

                        case 1:
                            return layoutManager.getSpanCount();

                        default:
                            return -1;
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);

        } catch (Exception ex) {
            // Keeps the layout manager from createLayoutManager, because setLayoutManager below
            // was never reached.
            recyclerView.setAdapter(imageAdapter);
        }

        showInterstitial();

        adManager.onActivityCreate();

        ConnectionCheckHelper.check(this, R.id.ad_container, adManager);

        // Shows a rating prompt only once the default has changed and rate_required_posts is 0;
        // otherwise it shows the default notification.
        if (PrefCounter.hasChangedDefault(this)
                && getResources().getInteger(R.integer.rate_required_posts) == 0) {
            NotificationHelper.showRating(this);
        } else {
            NotificationHelper.showDefault(this);
        }

        if(PrefCounter.consumeRated(this)) {

            adManager.showAd();
            adManager.preloadAd();

            // Index of the last remaining image, e.g. remaining 4 shows image index 3.
            int image = PrefCounter.remaining(this) - 1;

            ConfirmDialog.showCustomDialog(this, ImageResources.getImageResId(this, image), new ConfirmDialog.Callback() {
                @Override
                public void onConfirm() {

                }
            });
        }

        final Bundle extras = getIntent().getExtras();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The show_video extra is honoured only after the intro has been seen. The first time, the
        // intro dialog sets "introduced", so a later launch with the extra plays the video or asks
        // to confirm, but only if the interstitial is already loaded.
        if (extras != null && extras.containsKey("show_video")) {

            if (preferences.contains("introduced")) {
                boolean show = extras.getBoolean("show_video", false);

                if (interstitialAd != null && interstitialAd.isReady()) {

                    if (show) {
                        awaitingUnlock = true;
                        interstitialAd.show(this);
                    } else {
                        showConfirmDialog();
                    }
                }

            } else {
                showIntroDialog();
            }
        }
    }

    /**
     * Builds the interstitial once from factory item 7 and reloads it on every call. It returns
     * early until the default has changed; any failure is printed and not rethrown.
     */
    private void showInterstitial() {

        if (!PrefCounter.hasChangedDefault(this)) {
            return;
        }

        final ItemFactory factory = adManager.getAdFactory();

        try {

            if (interstitialAd == null) {
                BaseDialogAd dialogAd = (BaseDialogAd) factory.createItem(this, 7);
                dialogAd.init(this);
                interstitialAd = dialogAd.build();
            }

            interstitialAd.load();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private RecyclerView.LayoutManager createLayoutManager() {

        int columnCount = getResources().getInteger(R.integer.grid_columns);

        return columnCount == 1
                ? new LinearLayoutManager(this)
                : new GridLayoutManager(this, columnCount);
    }

    /**
     * Acts only for type-7 steps while awaitingUnlock is set. It bumps the stored count and hides
     * the close button. If consumeRated returns true, it updates the adapter's count and the
     * launch count, then shows the unlock dialog after 500 ms.
     */
    private void handleAdEvent(ActivityStep step) {

        if (awaitingUnlock && step.getType() == 7) {

            PrefCounter.increment(this);

            closeButton.setVisibility(View.GONE);

            boolean ratingRequired = PrefCounter.consumeRated(this);

            if (ratingRequired) {

                final int count = counter.current();

                imageAdapter.setCount(PrefCounter.lastCount(this));
                imageAdapter.notifyDataSetChanged();

                LaunchCounter.incrementLaunchCount(this);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ConfirmDialog.showCustomDialog(
                                AppListActivity.this,
                                count,
                                new ConfirmDialog.Callback() {

                                    @Override
                                    public void onConfirm() {

                                        // Reloads the interstitial only while the launch count is
                                        // within arrow_num_launches and the default has changed.
                                        if (LaunchCounter.getLaunchCount(AppListActivity.this)
                                                <= getResources().getInteger(R.integer.arrow_num_launches)) {

                                            if (PrefCounter.hasChangedDefault(AppListActivity.this)) {

                                                if (interstitialAd != null) {
                                                    interstitialAd.load();
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                }, 500);

            } else {
                closeButton.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void perform(ActivityStep step) throws Exception {

        handleAdEvent(step);
    }

    @Override
    public void accept(ActivityStep step) throws Exception {

    }

    @Override
    public void handle(ActivityStep step) throws Exception {

        handleAdEvent(step);
    }

    @Override
    public void execute(ActivityStep step) throws Exception {

        // For a type-7 step the close button returns only during the first arrow_num_launches
        // launches.
        if (step.getType() == 7) {

            if (LaunchCounter.getLaunchCount(this) <= getResources().getInteger(R.integer.arrow_num_launches)) {
                closeButton.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void dismiss(ActivityStep step) throws Exception {

    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.onActivityPause();

        if (interstitialAd != null) {
            interstitialAd.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        adManager.onActivityResume();

        if (interstitialAd != null) {
            interstitialAd.resume();
        }
    }

    @Override
    protected void onDestroy() {

        // Ad objects are released before super.onDestroy, while the activity is still valid.
        adManager.onActivityDestroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    private void showIntroDialog() {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The flag is written before the dialog shows, so the intro appears at most once even if
        // the dialog is dismissed.
        if (!preferences.contains("introduced")) {

            preferences.edit().putBoolean("introduced", true).apply();

            new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                    .setTitleText(getString(R.string.matching_videos_allowed))
                    .setContentText(getString(R.string.in_case_of_a_match_you_can_immediately_unlock_your_vision_impairment))
                    .setConfirmText(getString(R.string.take_a_break))
                    .setCustomImage(R.drawable.icon)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {

                            dialog.cancel();
                        }
                    })
                    .show();
        }
    }

    /**
     * Marks the intro as seen, then offers the interstitial if one is loaded, and shows an info
     * dialog otherwise.
     */
    private void showWelcome() {

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (!preferences.contains("introduced")) {
            preferences.edit().putBoolean("introduced", true).apply();
        }

        if (interstitialAd != null && interstitialAd.isReady()) {
            showRateDialog();
        } else {
            showInfoDialog();
        }
    }

    private void showRateDialog() {

        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(this.getString(R.string.difference_s))
                .setContentText(this.getString(R.string.either_analyze_the_differences_or_remove_the_ad))
                .setConfirmText(this.getString(R.string.ok))
                .setCustomImage(R.drawable.icon)
                .setCancelText(this.getString(R.string.goto_store))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {

                        dialog.cancel();

                        if (interstitialAd != null) {
                            awaitingUnlock = true;
                            interstitialAd.show(AppListActivity.this);
                        }
                    }
                })
                .show();
    }

    /**
     * Reached from the close button and from show_video=false; confirming plays the interstitial
     * if one exists.
     */
    private void showConfirmDialog() {

        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.play_video))
                .setContentText(getString(R.string.are_you_sure_to_exit_the_app))
                .setConfirmText(getString(R.string.play))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {

                        dialog.cancel();

                        if (interstitialAd != null) {
                            awaitingUnlock = true;
                            interstitialAd.show(AppListActivity.this);
                        }
                    }
                })
                .show();
    }

    private void showInfoDialog() {

        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(this.getString(R.string.difference_s))
                .setContentText(this.getString(R.string.multiple_objects_are_brought_together_to_form_common_scenes))
                .setConfirmText(this.getString(R.string.got_confirmed))
                .setCustomImage(R.drawable.icon)
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Runs after an unlock ad completes: increments the stored count and, if consumeRated returns
     * true, refreshes the list only after the user confirms the dialog.
     */
    private void refreshAfterUnlock() {
        PrefCounter.increment(this);

        boolean ratingRequired = PrefCounter.consumeRated(this);

        if (ratingRequired) {

            final int count = counter.current();

            imageAdapter.setCount(PrefCounter.lastCount(this));

            ConfirmDialog.showCustomDialog(this, count, new ConfirmDialog.Callback() {
                @Override
                public void onConfirm() {
                    imageAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onItemClicked(int position, Integer data, boolean locked) {

        // An unlocked item ends the activity with result code -3 and the data in the "data" extra.
        if (locked) {

            int values = ActivityCounter.storedCount(this);
            // Example: 5 stored activity counts, not yet rated and 4 remaining images gives true;
            // 3 remaining gives false.
            boolean counter = values >= 3 && !RatingPrefs.isRated(this) && PrefCounter.remaining(this) > 3;

            if (getResources().getBoolean(R.bool.adGmob) && counter) {

                UnlockAd.show(this, new UnlockAd.Callback() {
                    @Override
                    public void onComplete() {
                        refreshAfterUnlock();
                    }
                });

            } else {
                showWelcome();
            }

        } else {

            Intent intent = new Intent();
            intent.putExtra("data", data);
            setResult(-3, intent);
            finish();
        }
    }

}
