package com.cydelor.ime.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Registers each screen with BaseApplication so that
 * finishOtherActivities can close them, and sets up the action bar title asked for by
 * initActionBar, which subclasses call before super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    private int titleRes;

    /**
     * Only records the title: the action bar exists once onCreate has installed the decor.
     * The ActionBar argument is the caller's own field; it is not assigned here.
     */
    public void initActionBar(Activity activity, ActionBar actionBar, int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
        ActionBar bar = getSupportActionBar();
        if (bar != null && titleRes != 0) {
            bar.setTitle(titleRes);
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The action bar's back arrow goes back. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
