/*
 * Drives the book screen end to end: it logs in, reaches BookActivity from the Statistics tab,
 * checks the two category tabs, and pages the visible BookFragment's list with a pull-up. It then
 * follows a book into DownloadActivity and checks that screen's intent extras, and the file it
 * writes to external storage, against the server's store. A second test opens BookActivity without
 * a login and checks the two refusals a book's download button can give. Each test sets the books
 * field after building BookActivity, and page() and count() read it, so those helpers are used
 * only after that point.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.torravio.activity.BookActivity;
import com.torravio.activity.DownloadActivity;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.MainActivity;
import com.torravio.fragment.BookFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** Job 18: the books (the Statistics tab's ebook button), paged by pulling, and a book's download. */
public class BooksTest extends AppTestCase {

    /**
     * Set inside each test once BookActivity is built; page() and count() dereference it, so
     * calling them before that throws a NullPointerException.
     */
    BookActivity books;

    /** The book page that the pager shows. */
    BookFragment page() {
        // The pager keeps more than one BookFragment attached, so the shown page is taken as the
        // first one whose user-visible hint is set.
        for (Fragment fragment : books.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookFragment && fragment.getUserVisibleHint()) {
                return (BookFragment) fragment;
            }
        }
        // Null while no book page is attached or visible yet, which count() treats as an empty
        // page.
        return null;
    }

    int count() {
        // Gives 0 instead of throwing while the page or its list view does not exist yet, so it
        // can be polled from the moment the activity starts. It counts adapter rows, not books:
        // with two books a row, a full page of 10 books is 5 rows, and a second page of one or two
        // books adds one more row for 6.
        return page() == null || page().listView == null ? 0 : rows(page().listView).getCount();
    }

    @Test
    public void theEbookButtonListsBooksPageByPageAndOneDownloads() {
        logIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rl_statistics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fm_statistics).findViewById(R.id.tv_right).performClick();
        Intent started = waitForStartedActivity();
        assertEquals(BookActivity.class.getName(), started.getComponent().getClassName());
        books = Robolectric.buildActivity(BookActivity.class, started).setup().visible().get();
        assertEquals("[教辅材料] [文学书籍] ", texts(books.findViewById(R.id.top_indicator)));

        // Ten books a page, two a row; a short page ends the paging.
        waitFor(() -> count() == 5);
        // BOTH after a full first page allows another pull-up; once the short second page arrives,
        // the list drops to PULL_FROM_START only.
        assertEquals(Mode.BOTH, page().listView.getMode());
        page().onPullUpToRefresh(page().listView);
        waitFor(() -> count() == 6);
        assertEquals(Mode.PULL_FROM_START, page().listView.getMode());
        assertTrue(texts(row(page().listView, 5)).contains("高考作文素材"));

        // The left half of row 0 holds the first book; clicking it starts DownloadActivity with
        // the extras checked below instead of downloading on this screen.
        row(page().listView, 0).findViewById(R.id.rl_left).performClick();
        Intent download = waitForStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("小学数学口算天天练", download.getStringExtra("name"));
        assertEquals(server.url() + "file/book-kousuan.pdf", download.getStringExtra("url"));
        assertEquals(2, download.getIntExtra("type", 0));
        assertEquals(1, download.getIntExtra("did", 0));
        assertEquals("pdf", download.getStringExtra("extension"));

        // DownloadActivity registers the download and fetches the file from the stand-in.
        Robolectric.buildActivity(DownloadActivity.class, download).setup().visible();
        // The path is built from the name extra plus the pdf extension under a fixed folder. The
        // wait compares the file's length with the size in the server's files table, so it ends
        // only after every byte has been written.
        File file = new File(Environment.getExternalStorageDirectory(), "jigongshi/download/小学数学口算天天练.pdf");
        int size = server.store.find("files", "name", "book-kousuan.pdf").getIntValue("size");
        waitFor(() -> file.length() == size);
        // The recorded download belongs to the logged-in user 1001.
        assertEquals("1001", server.store.find("downloads", "title", "小学数学口算天天练").getString("u_id"));
        assertTrue(server.calls.contains("file/book-kousuan.pdf"));
    }

    @Test
    public void aBookDownloadsOnlyAfterLoggingInAndWhenItHasAFile() {
        // No logIn in this test, so the first download attempt must be refused.
        books = Robolectric.buildActivity(BookActivity.class).setup().visible().get();
        ((ViewGroup) books.findViewById(R.id.top_indicator)).getChildAt(1).performClick();
        // Index 1 of the indicator is the second category; the wait checks both the row count and
        // the first title, so rows left over from the first category cannot satisfy it.
        waitFor(() -> count() == 3 && texts(row(page().listView, 0)).contains("西游记"));

        row(page().listView, 0).findViewById(R.id.rl_left).performClick();
        assertEquals("请登录，登陆后免费下载!", toast());
        assertEquals(LoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());

        // Still not logged in, yet row 2 gives the no-file toast rather than the login one, so for
        // this book the file check is made before the login check.
        row(page().listView, 2).findViewById(R.id.rl_left).performClick();
        assertEquals("很遗憾，暂时无法下载!", toast());
    }
}
