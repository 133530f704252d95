package androidx.appcompat.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity: the served AAR has none of the members this
 * code calls. The support action bar is the platform's, set from the layout's toolbar. As the real
 * activity does, it owns a saved-state controller that restores at creation and saves on each
 * state save; its lifecycle leaves INITIALIZED once created.
 */
public class AppCompatActivity extends Activity implements SavedStateRegistryOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry();
    private final SavedStateRegistryController savedState = new SavedStateRegistryController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState.performRestore(savedInstanceState);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedState.performSave(outState);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
