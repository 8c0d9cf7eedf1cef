package com.mob.tools;

import java.util.HashMap;

/**
 * Stand-in for Mob's FakeActivity, a page the SDK shows inside a host activity. Here it keeps only
 * the part the app uses: a page that receives the result of another page through
 * {@link #onResult}.
 */
public abstract class FakeActivity {

    /** Receives the result data that the page shown for a result has set. */
    public abstract void onResult(HashMap<String, Object> data);
}
