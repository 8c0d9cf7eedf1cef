/*
 * Robolectric tests of the contact side of the SMS SDK. They register a contacts provider and call
 * ContactObserver.onChange directly, then run the main looper until the controller's sync callback
 * or a warning log appears. The permission alert test feeds PermissionAlertActivity.onResult maps
 * directly and checks which action lists ran and the stored "permission_asked" flag.
 */
package cn.zenvenix.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.torravio.AppTestCase.waitFor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Log;

import com.mob.MobSDK;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 8: the SMS SDK's contact part. */
@RunWith(RobolectricTestRunner.class)
public class ContactObserverTest {

    /** The device's contacts: two people, the first with two numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Rows have two values, so the caller's projection must have two columns. MatrixCursor
            // rejects rows whose length differs.
            MatrixCursor cursor = new MatrixCursor(columns);
            // The phone URI returns numbers and any other URI returns names, keyed by the same
            // contact ids 1 and 2.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                cursor.addRow(new Object[]{1L, "13800000001"});
                cursor.addRow(new Object[]{1L, "13800000002"});
                cursor.addRow(new Object[]{2L, "13900000000"});
            } else {
                cursor.addRow(new Object[]{1L, "王老师"});
                cursor.addRow(new Object[]{2L, "李同学"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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

    /**
     * Counts calls of the controller's sync callback.
     */
    final AtomicInteger synced = new AtomicInteger();
    ContactsController controller;

    @Before
    public void makeController() {
        controller = new ContactsController(RuntimeEnvironment.getApplication(), synced::incrementAndGet);
    }

    @Test
    public void contactChangeSyncsThenTellsTheListener() {
        // Registers the provider under the contacts authority, so the controller's queries reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        List<Boolean> told = new ArrayList<>();
        controller.contactListener = told::add;
        // The observer is triggered directly rather than through a provider notification.
        new ContactObserver(controller, new Handler(Looper.getMainLooper())).onChange(false);
        // Checked before any looper run, so the listener has already been told false by the time
        // onChange returns.
        assertEquals(Arrays.asList(false), told);
        // Sync is done once the callback has run exactly once.
        waitFor(() -> synced.get() == 1);
        assertEquals(2, controller.contacts.size());
        assertEquals("王老师", controller.contacts.get(0).get("name"));
        // Both numbers of contact 1 are grouped under its single entry, in row order.
        assertEquals(Arrays.asList("13800000001", "13800000002"), controller.contacts.get(0).get("phones"));
    }

    @Test
    public void failedSyncIsLoggedAndSkipsTheCallback() {
        // No provider is registered here, so the contacts query fails.
        new ContactObserver(controller, new Handler(Looper.getMainLooper())).onChange(false);
        // The failure must appear as a warning under the "SMSSDK" tag.
        waitFor(() -> ShadowLog.getLogsForTag("SMSSDK").stream().anyMatch(item -> item.type == Log.WARN));
        assertEquals(0, synced.get());
        assertTrue(controller.contacts.isEmpty());
    }

    @Test
    public void permissionAlertAnswerRunsItsOkOrCancelActions() {
        List<String> ran = new ArrayList<>();
        HashMap<String, Object> answer = new HashMap<>();
        // The null entry shows that onResult must skip null actions and still run the others.
        answer.put("okActions", new ArrayList<Runnable>(Arrays.asList(() -> ran.add("ok"), null)));
        answer.put("cancelActions", new ArrayList<Runnable>(Arrays.asList(() -> ran.add("cancel"))));
        PermissionAlertActivity alert = new PermissionAlertActivity(controller);
        answer.put("res", false);
        // A Boolean false answer runs the cancel actions and leaves the flag unset.
        alert.onResult(answer);
        assertFalse(MobSDK.getContext().getSharedPreferences("SMSSDK", Context.MODE_PRIVATE).getBoolean("permission_asked", false));
        // The string "true" counts as a yes, running the ok actions and setting the flag.
        answer.put("res", "true");
        alert.onResult(answer);
        // Only the first answer ran cancel and only the second ran ok.
        assertEquals(Arrays.asList("cancel", "ok"), ran);
        assertTrue(MobSDK.getContext().getSharedPreferences("SMSSDK", Context.MODE_PRIVATE).getBoolean("permission_asked", false));
    }
}
