package app.promo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen with a Presenter (its ads): created before the subclass sets itself up in
 * setupDelegate, and handed out as the ResultProvider's source.
 */
public abstract class BaseActivity extends AppCompatActivity implements ResultProvider {
    protected Presenter delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = new Presenter(this);
        setupDelegate(savedInstanceState, delegate);
    }

    public abstract void setupDelegate(Bundle savedInstanceState, Presenter presenter);

    @Override
    public Presenter getSource() {
        return delegate;
    }
}
