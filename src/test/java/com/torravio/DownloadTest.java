/*
 * Checks the download list from start to finish: starting a download, pausing and resuming it,
 * opening the finished file, deleting it, and adding a file sent in from elsewhere. The static
 * helpers read a row's progress text and locate the saved file on disk. served fetches the
 * server's own bytes so the saved copy can be compared byte for byte. slowFirstDownload sends the
 * first download through a SlowNetwork that stalls after a set number of bytes.
 * bindNewDownloadService runs before each main screen whose service must start fresh. Each test
 * waits on list counts, progress text or file existence rather than on timing.
 */
package com.torravio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravio.activity.DownloadActivity;
import com.torravio.activity.MainActivity;
import com.torravio.down.DownloadFileService;
import com.torravio.util.StorageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 31: the user's downloads, run from the stand-in, paused, resumed, opened and deleted. */
public class DownloadTest extends AppTestCase {

    /**
     * The file lives in a fixed jigongshi/download folder under StorageUtil's storage path, and
     * name is the title plus extension, such as 初中数学公式大全.pdf.
     */
    static File saved(String name) {
        return new File(StorageUtil.getStoragePath() + "/jigongshi/download", name);
    }

    /**
     * Reads the progress label of the row at position, the way the user sees it, such as "0%",
     * "32%" or "100%".
     */
    static String progress(DownloadActivity screen, int position) {
        return ((TextView) row(screen.listView, position).findViewById(R.id.progress_txv)).getText().toString();
    }

    /**
     * Drops the percent sign and parses the rest, so "32%" gives 32. A label that is not a number
     * throws NumberFormatException.
     */
    static int percent(DownloadActivity screen) {
        return Integer.parseInt(progress(screen, 0).replace("%", ""));
    }

    /** Binds a new download service, as Android makes one anew after its last client has left. */
    static void bindNewDownloadService() {
        // setupService creates the service and runs onCreate. Its binder is then registered for
        // the component, so the next bindService from the app gets this new instance instead of an
        // earlier one.
        DownloadFileService service = Robolectric.setupService(DownloadFileService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadFileService.class), service.onBind(null));
    }

    /**
     * Reads the file straight from the server. The saved copy must match these bytes exactly.
     */
    byte[] served(String name) throws Exception {
        return new URL(server.url() + "file/" + name).openStream().readAllBytes();
    }

    /** Puts the user's first download behind a slow network that stalls after limit bytes. */
    SlowNetwork slowFirstDownload(int limit) throws Exception {
        SlowNetwork network = new SlowNetwork(server.url(), limit);
        // Points download 101's stored url at the slow network, so the app's next fetch of that
        // row goes through it and stalls after limit bytes.
        server.store.find("downloads", "did", 101).put("url", network.url() + "file/math-formulas.pdf");
        return network;
    }

    @Test
    public void aDownloadShowsItsProgressOpensWhenDoneAndIsDeletedWithItsFile() throws Exception {
        logIn("1001");
        DownloadActivity downloads = openFromMyTab(DownloadActivity.class, R.id.rl_download);
        // The list loads asynchronously, so the test waits until both of user 1001's downloads are
        // there.
        waitFor(() -> rows(downloads.listView).getCount() == 2);
        assertEquals("[初中数学公式大全] [0%] [下载] [删除] ", texts(row(downloads.listView, 0)));
        assertEquals("[七年级英语单词表] [0%] [下载] [删除] ", texts(row(downloads.listView, 1)));
        // A row view made for one item and bound again to another is given the other's icon.
        View recycled = rows(downloads.listView).getView(1, row(downloads.listView, 0), downloads.listView.getRefreshableView());
        String icon = ImageLoader.getInstance().getLoadingUriForView((ImageView) recycled.findViewById(R.id.iv_type));
        // The icon uri is also the failure message, so a wrong icon shows what was loaded instead.
        // The check holds only if binding resets the type icon for the new item.
        assertTrue(icon, icon != null && icon.contains("img/down_doc.png"));

        row(downloads.listView, 0).findViewById(R.id.btn_down).performClick();
        File file = saved("初中数学公式大全.pdf");
        // Waits for both the file on disk and the 100% label, since either can come first.
        waitFor(() -> file.exists() && progress(downloads, 0).equals("100%"));
        assertArrayEquals(served("math-formulas.pdf"), Files.readAllBytes(file.toPath()));
        assertEquals("[初中数学公式大全] [100%] [打开] [删除] ", texts(row(downloads.listView, 0)));

        row(downloads.listView, 0).findViewById(R.id.btn_open).performClick();
        // Opening asks for confirmation first. Only after the confirm button does the view intent
        // start.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_modify_confirm).performClick();
        Intent open = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent must point at the saved file itself, through a file uri.
        assertEquals(Uri.fromFile(file), open.getData());

        row(downloads.listView, 0).findViewById(R.id.btn_delete).performClick();
        // Deleting removes the row from the list (two rows become one), the file from disk and the
        // record from the server's downloads table.
        waitFor(() -> rows(downloads.listView).getCount() == 1);
        assertFalse(file.exists());
        assertNull(server.store.find("downloads", "did", 101));
        // The list's refresh is checked against its own endpoint, userdown/list.
        refusedRefreshEnds(downloads.listView, downloads, "userdown/list");
    }

    @Test
    public void aTapOnDownloadAfterTheMainScreenHasClosedQueuesNothing() {
        logIn("1001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rl_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.fm_setting).findViewById(R.id.rl_download).performClick();
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, waitForStartedActivity()).setup().get();
        waitFor(() -> rows(downloads.listView).getCount() == 2);
        View first = row(downloads.listView, 0);
        // The row view is captured before the main screen is destroyed. The tap then reaches a row
        // whose main screen is gone.
        main.pause().stop().destroy();
        first.findViewById(R.id.btn_down).performClick();
        // After everything pending has run, no file may appear, because the tap must not have
        // queued a download.
        settle();
        assertFalse(saved("初中数学公式大全.pdf").exists());
    }

    @Test
    public void aPausedDownloadStaysWhereItStoppedUntilItIsResumed() throws Exception {
        logIn("1001");
        // The limit of 65536 bytes is 32% of the 204800-byte file, which is why the test waits for
        // "32%".
        SlowNetwork network = slowFirstDownload(65536);
        DownloadActivity downloads = openFromMyTab(DownloadActivity.class, R.id.rl_download);
        waitFor(() -> rows(downloads.listView).getCount() == 2);
        AtomicInteger reports = new AtomicInteger();
        // Counts every change report from the list adapter. The later waits measure time in
        // reports, not in sleeps.
        rows(downloads.listView).registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reports.incrementAndGet();
            }
        });
        row(downloads.listView, 0).findViewById(R.id.btn_down).performClick();
        waitFor(() -> progress(downloads, 0).equals("32%"));

        View running = row(downloads.listView, 0);
        assertEquals("暂停", ((TextView) running.findViewById(R.id.btn_down)).getText().toString());
        running.findViewById(R.id.btn_down).performClick();
        // The row view is fetched again because the label change shows on the current row. The
        // button now offers resume instead of pause.
        assertEquals("继续", ((TextView) row(downloads.listView, 0).findViewById(R.id.btn_down)).getText().toString());
        int tapped = reports.get();
        // Two reports after the tap show the list is still refreshing while the download is
        // paused.
        waitFor(() -> reports.get() >= tapped + 2);
        // The network goes on, the paused download does not: two more reports, no more bytes.
        network.release();
        int released = reports.get();
        waitFor(() -> reports.get() >= released + 2);
        String paused = progress(downloads, 0);
        int lastReport = reports.get();
        waitFor(() -> reports.get() >= lastReport + 2);
        // The progress label matches the one read two reports earlier, so no bytes were added
        // while paused.
        assertEquals(paused, progress(downloads, 0));
        assertFalse(saved("初中数学公式大全.pdf").exists());

        row(downloads.listView, 0).findViewById(R.id.btn_down).performClick();
        waitFor(() -> saved("初中数学公式大全.pdf").exists());
        assertArrayEquals(served("math-formulas.pdf"), Files.readAllBytes(saved("初中数学公式大全.pdf").toPath()));
        // Exactly one range is recorded, which is what the test requires after the pause and
        // resume.
        assertEquals(1, network.ranges.size());
        network.stop();
    }

    @Test
    public void aDownloadInterruptedByClosingTheAppGoesOnFromWhereItStopped() throws Exception {
        logIn("1001");
        SlowNetwork network = slowFirstDownload(65536);
        // Twice the app is closed while the download waits on the network: the main screen stops
        // the downloads, and what was on its way still arrives. Each time Android makes the
        // service anew once its last client has left.
        for (int closed = 1; closed <= 2; closed++) {
            bindNewDownloadService();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.get().findViewById(R.id.rl_setting).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.get().findViewById(R.id.fm_setting).findViewById(R.id.rl_download).performClick();
            ActivityController<DownloadActivity> downloads = Robolectric.buildActivity(DownloadActivity.class, waitForStartedActivity()).setup();
            waitFor(() -> rows(downloads.get().listView).getCount() == 2);
            row(downloads.get().listView, 0).findViewById(R.id.btn_down).performClick();
            // The stall point grows by 32% each round: round 1 waits for 32% (65536 bytes), round
            // 2 for 64% (131072 bytes).
            int stalled = 32 * closed;
            waitFor(() -> percent(downloads.get()) >= stalled);
            downloads.pause().stop().destroy();
            main.pause().stop().destroy();
            // The network is released only after both screens are destroyed, so the stalled bytes
            // arrive after the downloads were stopped.
            network.release();
        }

        bindNewDownloadService();
        // Lifting the limit lets the final attempt run to the end without stalling.
        network.limit = Integer.MAX_VALUE;
        DownloadActivity again = openFromMyTab(DownloadActivity.class, R.id.rl_download);
        waitFor(() -> rows(again.listView).getCount() == 2 && percent(again) >= 64);
        String stopped = progress(again, 0);
        // After the restarts the row offers the plain start label, not pause or resume.
        assertEquals("下载", ((TextView) row(again.listView, 0).findViewById(R.id.btn_down)).getText().toString());

        row(again.listView, 0).findViewById(R.id.btn_down).performClick();
        waitFor(() -> saved("初中数学公式大全.pdf").exists());
        assertArrayEquals(served("math-formulas.pdf"), Files.readAllBytes(saved("初中数学公式大全.pdf").toPath()));
        // Three recorded ranges, one for each start: two in the loop and the final one.
        assertEquals(3, network.ranges.size());
        // Takes the start offset from the third range, a header value like "bytes=131072-". The
        // regex keeps just the number.
        int from = Integer.parseInt(network.ranges.get(2).replaceAll("bytes=(\\d+)-.*", "$1"));
        // The shown progress must equal that offset over the 204800-byte size. For example, 131072
        // * 100 / 204800 = 64, giving "64%".
        assertEquals(from * 100 / 204800 + "%", stopped);
        network.stop();
    }

    @Test
    public void aFileSentFromABookIsAddedAndDownloadedAndOnceDoneNotFetchedAgain() throws Exception {
        logIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sends a file with record id 201. The download screen then adds it to the user's list and
        // starts fetching it.
        DownloadActivity.startWithFile(main, "高中物理实验手册", server.url() + "file/physics-lab.pdf", 2, 201, "pdf");
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, waitForStartedActivity()).setup().get();
        waitFor(() -> "成功添加到下载列表！".equals(toast()));
        waitFor(() -> rows(downloads.listView).getCount() == 3);
        // The new server record belongs to the logged-in user 1001.
        assertEquals("1001", server.store.find("downloads", "did", 201).getString("u_id"));
        waitFor(() -> saved("高中物理实验手册.pdf").exists());
        assertArrayEquals(served("physics-lab.pdf"), Files.readAllBytes(saved("高中物理实验手册.pdf").toPath()));

        DownloadActivity.startWithFile(main, "高中物理实验手册", server.url() + "file/physics-lab.pdf", 2, 201, "pdf");
        Robolectric.buildActivity(DownloadActivity.class, waitForStartedActivity()).setup();
        // A second send of the same finished file only shows a toast.
        waitFor(() -> "文件已下载完成！".equals(toast()));
        // The server still holds one record with did 201, so the repeat send added no duplicate.
        assertEquals(1, server.store.where("downloads", download -> download.getIntValue("did") == 201).size());
    }
}
