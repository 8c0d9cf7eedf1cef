/*
 * Drives the work book and top students' note screens the way a user would. The tests open each
 * screen from the Study tab, pick options in the filter tab popups and compare the row texts with
 * what the local server returns. A book is followed into the page strip, then the multi-image
 * browser, checking the page counter and the back button; the single-image browser is started
 * directly and must turn its picture. The last test holds back the first list answer with
 * HeldAnswers so that a filter is picked while the load is still pending. It then checks that the
 * filtered rows stay on screen.
 */
package com.torravio.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;
import com.torravio.activity.ImageBrowserActivity;
import com.torravio.activity.MultiImageBrowserActivity;
import com.torravio.activity.ViewPagesActivity;
import com.torravio.activity.WorkBookActivity;
import com.torravio.activity.XuebaNoteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import backend.HeldAnswers;

/** Jobs 15 and 16: work books and top students' notes, their filters, and the page viewers. */
public class WorkBookTest extends StudyTestCase {

    /** Opens filter tab (0 stage, 1 grade, 2 subject) and taps its option, as a user does. */
    static void pick(Activity screen, int tab, int option) {
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.expandtab_view);
        // The tab views sit at even child positions of expandtab_view, so tab n is child 2n; the
        // same index is used in tab().
        tabs.getChildAt(tab * 2).performClick();
        // The options are read from the latest popup window, which is why the tab must be clicked
        // first. Otherwise this would read an earlier tab's popup or find none.
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        // The option's row view is made by the adapter and clicked directly, so the popup's
        // ListView never has to be laid out.
        options.getAdapter().getView(option, null, options).performClick();
    }

    /**
     * The tab shows the option picked, or the filter's default name when no option is set.
     */
    static String tab(Activity screen, int tab) {
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.expandtab_view)).getChildAt(tab * 2)).getText().toString();
    }

    @Test
    public void workBooksAreFilteredAndABookOpensItsPages() {
        studyTab().findViewById(R.id.btn_lianxi).performClick();
        WorkBookActivity books = open(WorkBookActivity.class);
        PullToRefreshListView list = list(books);
        // Five rows is the list before any filter is picked.
        waitFor(() -> rowCount(list) == 5);

        // The stage filter alone gives six rows, each book's title followed by its answer label.
        pick(books, 0, 2);
        waitFor(() -> rowTexts(list).equals("[初一数学同步练习] [有解答] [初一语文阅读训练] [有解答] [初二物理课时作业] [有解答] "
                + "[初二英语语法专项] [暂无答案] [初三化学实验练习] [有解答] [初三数学中考冲刺] [有解答] "));
        assertEquals("初中", tab(books, 0));
        // The subject pick keeps the stage already chosen, so the two filters combine down to one
        // book.
        pick(books, 2, 3);
        waitFor(() -> rowTexts(list).equals("[初二英语语法专项] [暂无答案] "));
        assertEquals("英语", tab(books, 2));
        // A book without answers shows a toast instead of opening its pages.
        row(list, 0).findViewById(R.id.rl_left).performClick();
        waitForToast("很遗憾，暂无答案!");
        // Option 0 clears the subject, so its tab returns to the default label while the stage
        // stays picked.
        pick(books, 2, 0);
        waitFor(() -> rowCount(list) == 3);
        assertEquals("科目", tab(books, 2));

        row(list, 0).findViewById(R.id.rl_left).performClick();
        ViewPagesActivity pages = open(ViewPagesActivity.class);
        assertEquals("初一数学同步练习", ((TextView) pages.findViewById(R.id.tv_title)).getText().toString());
        // The strip is the scroll view's only child and holds one view per page, so the ten
        // children are the book's ten pages.
        ViewGroup strip = (ViewGroup) ((ViewGroup) pages.findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
        assertEquals(10, strip.getChildCount());
        // Child 2 is the third page. Clicking it loads that page from file/pageview, and tapping
        // the content then opens the browser at 3/10.
        strip.getChildAt(2).performClick();
        waitFor(() -> server.calls.contains("file/pageview"));
        pages.findViewById(R.id.id_content).performClick();

        MultiImageBrowserActivity browser = open(MultiImageBrowserActivity.class);
        TextView page = (TextView) browser.findViewById(R.id.tv_page);
        assertEquals("3/10", page.getText().toString());
        assertEquals("初一数学同步练习", ((TextView) browser.findViewById(R.id.tv_name)).getText().toString());
        ((ViewPager) browser.findViewById(R.id.imgs_viewpager)).setCurrentItem(3);
        // Moving the pager to item 3 shows 4/10, so the counter is the pager index plus one.
        assertEquals("4/10", page.getText().toString());
        browser.findViewById(R.id.img_browse_back).performClick();
        assertTrue(browser.isFinishing());
        refusedRefreshEnds(list, books, "workbook/list");
    }

    @Test
    public void aPageImageOpensInTheSingleImageBrowserAndTurns() {
        // The screen is launched through its static method from host(), with no tap leading to it.
        // Its address asks file/pageview for page 3.
        ImageBrowserActivity.launch(host(), server.url() + "file/pageview?type=1&myid=4&page=3");
        ImageBrowserActivity browser = open(ImageBrowserActivity.class);
        waitFor(() -> server.calls.contains("file/pageview"));
        ImageView photo = (ImageView) browser.findViewById(R.id.dv_photo);
        // A copy is kept so the later comparison is against the state before the tap.
        Matrix before = new Matrix(photo.getImageMatrix());
        // A change of the image matrix is the only sign checked that the tap turned the picture.
        browser.findViewById(R.id.rl_right).performClick();
        assertNotEquals(before, photo.getImageMatrix());
        browser.findViewById(R.id.iv_back).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void topStudentsNotesAreFilteredAndOpenTheirPages() {
        studyTab().findViewById(R.id.btn_note).performClick();
        XuebaNoteActivity notes = open(XuebaNoteActivity.class);
        PullToRefreshListView list = list(notes);
        // Four notes is the list before any filter is picked.
        waitFor(() -> rowCount(list) == 4);
        // Grade option 4 leaves one note whose row says it has no content, so tapping it gives a
        // toast rather than opening pages.
        pick(notes, 1, 4);
        waitFor(() -> rowTexts(list).equals("[初三化学方程式笔记] [暂无内容] "));
        row(list, 0).findViewById(R.id.rl_left).performClick();
        waitForToast("很遗憾，暂无笔记内容!");
        // Subject option 7 together with that grade matches nothing, so the empty-list view is
        // shown.
        pick(notes, 2, 7);
        waitFor(() -> notes.findViewById(R.id.ll_no_data).getVisibility() == android.view.View.VISIBLE);
        // The subject pick stays while the grade changes, and the result is one note with eight
        // pages.
        pick(notes, 1, 3);
        waitFor(() -> rowTexts(list).equals("[初二物理力学笔记] [笔记共8页] "));
        assertEquals("初二", tab(notes, 1));

        row(list, 0).findViewById(R.id.rl_left).performClick();
        Intent pages = waitForStartedActivity();
        assertEquals(ViewPagesActivity.class.getName(), pages.getComponent().getClassName());
        // These extras are what the page screen is started with; pages is 8, the same as the row
        // text.
        assertEquals(2, pages.getIntExtra("type", 0));
        assertEquals(104, pages.getIntExtra("myid", 0));
        assertEquals(8, pages.getIntExtra("pages", 0));
        refusedRefreshEnds(list, notes, "supernote/list");
    }

    @Test
    public void aFilterPickedWhileTheListLoadsIsTheOneShown() {
        // The latch holds the first supernote/list answer until countDown(), so the filter below
        // is picked while the first, unfiltered load is still pending.
        CountDownLatch notesOnTheirWay = HeldAnswers.holdFirst(server, "supernote/list");
        studyTab().findViewById(R.id.btn_note).performClick();
        XuebaNoteActivity notes = open(XuebaNoteActivity.class);
        pick(notes, 1, 4);
        // The unfiltered answer arrives only after the pick, and the expected rows show it must
        // not replace the filtered list.
        notesOnTheirWay.countDown();
        waitFor(() -> rowTexts(list(notes)).equals("[初三化学方程式笔记] [暂无内容] "));

        CountDownLatch booksOnTheirWay = HeldAnswers.holdFirst(server, "workbook/list");
        studyTab().findViewById(R.id.btn_lianxi).performClick();
        WorkBookActivity books = open(WorkBookActivity.class);
        pick(books, 0, 2);
        booksOnTheirWay.countDown();
        // The books screen goes through the same race, held on workbook/list.
        waitFor(() -> rowCount(list(books)) == 3 && rowTexts(list(books)).startsWith("[初一数学同步练习]"));
        // After the remaining work settles, both lists are read again. This shows that no late
        // answer, and no load of the second screen, changed either list.
        settle();
        assertEquals("[初三化学方程式笔记] [暂无内容] ", rowTexts(list(notes)));
        assertEquals(3, rowCount(list(books)));
    }
}
