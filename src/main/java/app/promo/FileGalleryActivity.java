/*
 * Shows the files from the gallery storage directory in a three-column grid and lets the user
 * select and delete them. The adapter reports taps through SelectionListener: selections collect
 * in the selected list and are counted against the files array, and openImage starts
 * ImageShareActivity with the path. The delete button hands the selected list to DeleteTask, which
 * removes the files off the main thread, then relists the directory, resets the selection and asks
 * the delegate to refresh. PermissionChecker is attached in setup, detached on pause and attached
 * again on a resume that follows a pause.
 */
package app.promo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileGalleryActivity extends BaseActivity implements SelectionListener {
    private ImageGridAdapter adapter;
    private TextView countText;
    private RelativeLayout emptyLayout;
    /**
     * Directory listing taken in setup and replaced after each delete; its length is the total
     * shown in the selection counter.
     */
    private File[] files;
    /**
     * Set in onPause; onResume attaches PermissionChecker only when this is true, leaving the
     * first attach to setupDelegate.
     */
    private boolean paused;
    private TextView selectedText;
    /**
     * Files chosen in the grid. The list itself is handed to DeleteTask, and it is cleared after
     * the deletion.
     */
    private List<File> selected = new ArrayList<>();

    @Override
    public void setupDelegate(Bundle bundle, Presenter presenter) {
        setContentView(R.layout.activity_file_gallery);
        setTitle(getString(R.string.title_activity_file_gallery));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        this.selectedText = (TextView) findViewById(R.id.selectedText);
        this.countText = (TextView) findViewById(R.id.countText);
        ((ImageButton) findViewById(R.id.deleteButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a new task with the current selection.
                new DeleteTask(FileGalleryActivity.this).execute(FileGalleryActivity.this.selected);
            }
        });
        this.files = SavedPictureLister.list(this);
        // When there are no files, the countText view is made visible.
        if (this.files.length == 0) {
            this.countText.setVisibility(View.VISIBLE);
        }
        this.adapter = new ImageGridAdapter(this, this.files);
        assert recyclerView != null;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(this.adapter);
        // Registers this activity as the adapter's SelectionListener, so grid taps reach
        // onSelectionChanged and openImage.
        this.adapter.setCallback(this);
        PermissionChecker.attach(this, R.id.toolbar, presenter);
    }

    @Override
    public void openImage(String path) {
        Intent intent = new Intent(this, ImageShareActivity.class);
        intent.putExtra("image", path);
        startActivity(intent);
    }

    @Override
    public void setEmptyVisible(boolean empty) {
        this.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelectionChanged(int position, File file, boolean nowSelected) {
        // add appends and remove drops the first equal File, so a file reported selected twice
        // stays listed once after one deselect. Selecting 2 of 10 files shows "2 / 10".
        if (nowSelected) {
            this.selected.add(file);
        } else {
            this.selected.remove(file);
        }
        this.selectedText.setText(this.selected.size() + " / " + this.files.length);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PermissionChecker.detach(this);
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.paused) {
            // Attaches again with the delegate field, not the presenter that setup received.
            PermissionChecker.attach(this, R.id.toolbar, this.delegate);
        }
        this.paused = false;
    }

    /**
     * An inner class, so onPostExecute can update the activity's views and fields on the main
     * thread.
     */
    private class DeleteTask extends AsyncTask<List<File>, Void, Void> {
        private ProgressDialog dialog;

        public DeleteTask(Context context) {
            this.dialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.dialog.setMessage("Deleting...");
            this.dialog.setIndeterminate(false);
            this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.dialog.dismiss();
            FileGalleryActivity.this.selected.clear();
            // The empty layout is hidden after a delete; countText is shown instead when no files
            // remain.
            FileGalleryActivity.this.emptyLayout.setVisibility(View.GONE);
            FileGalleryActivity.this.files = SavedPictureLister.list(FileGalleryActivity.this.getApplicationContext());
            // The counter restarts at 0 over the new total, for example "0 / 7" when 7 files are
            // left.
            FileGalleryActivity.this.selectedText.setText("0 / " + FileGalleryActivity.this.files.length);
            FileGalleryActivity.this.adapter.setFiles(FileGalleryActivity.this.files);
            // The grid leaves selection mode once the delete has finished.
            FileGalleryActivity.this.adapter.setSelectionMode(false);
            FileGalleryActivity.this.delegate.refresh();
            if (FileGalleryActivity.this.files.length == 0) {
                FileGalleryActivity.this.countText.setVisibility(View.VISIBLE);
            }
        }

        protected Void deleteFiles(List<File>... listArr) {
            List<File> list = listArr[0];
            // A null or empty list deletes nothing, and files that no longer exist are skipped.
            if (list != null && list.size() > 0) {
                for (File file : list) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            return null;
        }

        @Override
        protected Void doInBackground(List<File>... listArr) {
            return deleteFiles(listArr);
        }
    }
}
