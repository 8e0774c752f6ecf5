package com.wf.dance.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.wf.dance.ui.activity.MainActivity;

/**
 * onCreate: getLayout() (subclasses may set window features in it), setContentView,
 * ButterKnife.bind, then init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * MainActivity instances created and not yet destroyed.
     */
    private static int sMainCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instanceof also counts subclasses of MainActivity.
        if (this instanceof MainActivity) {
            sMainCount++;
        }
        setContentView(getLayout());
        // Binding comes after setContentView so the views exist, and init then sees bound fields.
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this instanceof MainActivity) {
            sMainCount--;
        }
    }

    protected abstract int getLayout();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * True when the app's main screen is not running, so an entry screen has to start it.
     */
    protected boolean isExitApp() {
        // The count lives in a static, so it starts again at 0 in a new process.
        return sMainCount == 0;
    }
}
