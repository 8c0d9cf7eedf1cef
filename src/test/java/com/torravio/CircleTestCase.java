/*
 * Shared base for the Circle tab's tests. open() drains the application's queue of started
 * activities until it finds the intent for the wanted class. build() then creates that activity
 * from the same intent and records its controller, so closeScreens() can destroy every screen
 * after the test. tap() and find() locate views by visible text and climb up to a click listener,
 * while adapter() and row() reach the list inside a pull-to-refresh view. pickImage() answers a
 * gallery request with a new file whose path the nested provider reports back.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.activity.CircleCategoryActivity;
import com.torravio.activity.MainActivity;
import com.torravio.activity.PostDetailActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the Circle tab's tests: opens screens the way the app starts them, taps what shows a
 * text, picks images through the media store, reads the app's toasts.
 */
public abstract class CircleTestCase extends AppTestCase {

    /**
     * Controllers of every screen made through build(), in creation order; a test may remove one
     * early and destroy it itself, as CircleTopicsTest does with index 0.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Screens stay on the EventBus until destroyed; later tests must not reach them.
        for (ActivityController<?> screen : screens) {
            // Each controller is taken through pause, stop and destroy in lifecycle order.
            screen.pause().stop().destroy();
        }
    }

    /** The main screen with the Circle tab shown and its categories loaded. */
    protected MainActivity circleTab() {
        // Built through build(), so this main screen is also destroyed after the test.
        MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rl_note).performClick();
        // Returns only once the notes fragment shows a category name, so the categories have
        // loaded.
        waitFor(() -> texts(main.findViewById(R.id.fm_note)).contains("学习交流"));
        return main;
    }

    /** Waits until the app starts the screen, then builds it with the app's intent. */
    protected <T extends Activity> T open(Class<T> screen) {
        // A one-slot array carries the found intent out of the lambda, which can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent;
            // Intents for other screens are taken off the queue and dropped, so an earlier start
            // cannot be matched later. The queue is read again on every poll until the first match
            // returns true.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return build(screen, started[0]);
    }

    <T extends Activity> T build(Class<T> screen, Intent intent) {
        // setup() brings the activity through its start-up lifecycle, and visible() attaches its
        // window so views can be found and clicked.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        screens.add(controller);
        return controller.get();
    }

    /** Taps the view that shows the text: the nearest one that listens for clicks. */
    protected static void tap(View root, String text) {
        // find() returns the first visible TextView, in depth-first order, whose text contains the
        // given text; that view is often a child of the clickable row.
        View view = find(root, text);
        // The failure message lists the texts under root, to show what was there instead.
        assertTrue("no view shows " + text + " in " + texts(root), view != null);
        // Climbs from the matching text to the nearest ancestor with a click listener, for example
        // from a title TextView up to its list row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        // Views that are not VISIBLE are skipped with their whole subtree, so text in a collapsed
        // panel never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A substring match, so a piece of a post's text is enough.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the screen shows. */
    protected static View view(Activity screen) {
        // android.R.id.content is the activity's content frame, the root used for text searches.
        return screen.findViewById(android.R.id.content);
    }

    /** The adapter of the pull-to-refresh list under root. */
    @SuppressWarnings("unchecked")
    protected static <A extends Adapter> A adapter(View root) {
        Adapter adapter = ((PullToRefreshListView) root.findViewById(R.id.pullToRefresh)).getRefreshableView().getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added;
        // returning the wrapped adapter keeps positions aligned with the app's items. The cast is
        // unchecked, so a wrong type argument fails where the caller uses it.
        return (A) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /** The view of the list's row at the position (counted in the adapter). */
    protected static View row(Activity screen, int position) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefresh)).getRefreshableView();
        // Children exist only for rows on screen, so the adapter position is shifted by the header
        // count and the first visible position. For example, one header, first visible position 0
        // and position 2 give child 3; a row scrolled out of view gives null.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Opens a topic of a category from the Circle tab, by a piece of its text. */
    protected PostDetailActivity openPost(String category, String text) {
        // Builds a fresh main screen on every call.
        return openPost(circleTab(), category, text);
    }

    protected PostDetailActivity openPost(MainActivity main, String category, String text) {
        tap(main.findViewById(R.id.fm_note), category);
        CircleCategoryActivity topics = open(CircleCategoryActivity.class);
        // The topic list loads after the screen opens, so the text is waited for before it is
        // tapped.
        waitFor(() -> find(view(topics), text) != null);
        tap(view(topics), text);
        PostDetailActivity post = open(PostDetailActivity.class);
        // More than one row means the post row plus at least one reply, so this helper suits only
        // posts that already have replies.
        waitFor(() -> adapter(view(post)).getCount() > 1);
        return post;
    }

    /** Types into the screen's input view and sends. */
    protected static void send(Activity screen, String text) {
        // The text is set directly, without key events, and the send button then reads the field.
        type(screen, R.id.edit_content, text);
        screen.findViewById(R.id.btn_send).performClick();
    }

    /** The bytes the address serves. */
    protected static byte[] get(String url) throws Exception {
        // Reads the whole stream; try-with-resources closes it even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void waitForToast(String text) {
        waitFor(() -> toast().contains(text));
    }

    /** Answers the screen's request for a picture with a new image file from the media store. */
    protected static File pickImage(Activity screen, String name) throws Exception {
        // The file goes into the app's cache directory with its own name as content, so two picked
        // images differ in their bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("image " + name).getBytes("UTF-8"));
        }
        // Registers the provider below under the media store's authority, so the app's queries
        // about the picked URI reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Takes the next activity started for result by this screen, so the screen must already
        // have asked for a picture.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The gallery lists the user's photos, which are on external storage.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media" + file.getAbsolutePath())));
        return file;
    }

    /** The device's media store as far as the app asks it: the file path of a picked image. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with only the DATA column, holding the URI's path, whatever projection,
            // selection or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
