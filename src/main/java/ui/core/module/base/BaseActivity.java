package ui.core.module.base;

import android.app.Activity;

/** Base of the task-hall screens; their buttons reach onClick through android:onClick in the layouts. */
public abstract class BaseActivity extends Activity {
}
