/*
 * Walks the Study tab's bookmark. Start study first refuses without one. SetBookMarkActivity then
 * records a level and subject taps, after which start study opens CategoryActivity for several
 * subjects or SubActivity directly for one. The second bookmark screen, again, stays alive and is
 * tapped further while start study is pressed on main, so the choice is read at each press.
 */
package com.torravio.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.activity.CategoryActivity;
import com.torravio.activity.MainActivity;
import com.torravio.activity.SetBookMarkActivity;
import com.torravio.activity.SubActivity;

import org.junit.Test;

/** Job 13: the bookmark picks a level and subjects, which "start study" then opens. */
public class BookmarkTest extends StudyTestCase {

    @Test
    public void theBookmarkIsKeptAndStartStudyOpensItsSubjects() {
        MainActivity main = studyTab();
        main.findViewById(R.id.btn_start_study).performClick();
        waitForToast("请先设置书签！");
        SetBookMarkActivity bookmark = open(SetBookMarkActivity.class);
        // Each subject tap toggles it, and the checks below show which of these ended selected.
        bookmark.findViewById(R.id.tv_chuzhong).performClick();
        bookmark.findViewById(R.id.tv_huaxue).performClick();
        bookmark.findViewById(R.id.tv_lishi).performClick();
        bookmark.findViewById(R.id.tv_yuwen).performClick();
        bookmark.findViewById(R.id.iv_back).performClick();
        assertTrue(bookmark.isFinishing());

        // Kept across restarts: a new bookmark screen shows what was picked.
        main.findViewById(R.id.iv_bookmark).performClick();
        SetBookMarkActivity again = open(SetBookMarkActivity.class);
        // tv_wuli is shown because it belongs to the chosen level, though it is not selected.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_wuli).getVisibility());
        assertFalse(again.findViewById(R.id.tv_yuwen).isSelected());
        assertTrue(again.findViewById(R.id.tv_huaxue).isSelected());
        assertTrue(again.findViewById(R.id.tv_lishi).isSelected());
        assertFalse(again.findViewById(R.id.tv_wuli).isSelected());

        main.findViewById(R.id.btn_start_study).performClick();
        CategoryActivity categories = open(CategoryActivity.class);
        // Rows follow the list's own order, not tap order: history comes before chemistry although
        // chemistry was tapped first.
        waitFor(() -> rowTexts(list(categories)).equals("[历史] [化学] "));
        assertEquals("初中", ((TextView) categories.findViewById(R.id.tv_title)).getText().toString());

        // One subject alone opens its list at once.
        again.findViewById(R.id.tv_wuli).performClick();
        // wuli on and huaxue and lishi off leaves one subject, so start study skips the category
        // list.
        again.findViewById(R.id.tv_huaxue).performClick();
        again.findViewById(R.id.tv_lishi).performClick();
        main.findViewById(R.id.btn_start_study).performClick();
        Intent sub = waitForStartedActivity();
        assertEquals(SubActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("初中物理", sub.getStringExtra("CURRENT_TITLE"));
        // The extras carry the title joined from level and subject names, and the subject's type
        // id.
        assertEquals(27, sub.getIntExtra("CURRENT_TYPE_ID", 0));

        // With every subject turned off, one turned on again is kept under the level shown.
        again.findViewById(R.id.tv_wuli).performClick();
        // wuli off leaves no subject, then huaxue on leaves only chemistry, which opens directly
        // with its own id.
        again.findViewById(R.id.tv_huaxue).performClick();
        main.findViewById(R.id.btn_start_study).performClick();
        Intent chemistry = waitForStartedActivity();
        assertEquals("初中化学", chemistry.getStringExtra("CURRENT_TITLE"));
        assertEquals(28, chemistry.getIntExtra("CURRENT_TYPE_ID", 0));
    }
}
