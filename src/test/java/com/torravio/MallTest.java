/*
 * Checks the coin mall: filtering things by a two-level type pop-up, and buying one with coins. A
 * purchase must create an order, charge the price on the server and in prefs, and lead to the
 * service contact. Other cases are buying without a login or without enough coins, and the hot
 * sort. openMall opens the mall from the circle tab and returns its list fragment once rows have
 * loaded.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.MallActivity;
import com.torravio.activity.MallContactActivity;
import com.torravio.activity.MallDetailActivity;
import com.torravio.activity.OrderActivity;
import com.torravio.fragment.MallFragment;
import com.torravio.model.bean.MallBean;
import com.torravio.model.bean.OrderBean;
import com.torravio.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 25: the coin mall: types, a thing's page, buying with coins, orders, the service contact. */
public class MallTest extends CircleTestCase {

    /**
     * Waits for at least one row, so callers can count or tap items right away.
     */
    MallFragment openMall() {
        circleTab().findViewById(R.id.ll_mall).performClick();
        MallActivity mall = open(MallActivity.class);
        MallFragment things = (MallFragment) mall.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
        waitFor(() -> adapter(things.getView()).getCount() > 0);
        return things;
    }

    @Test
    public void aThingChosenByTypeIsBoughtWithCoins() {
        logIn("1001");
        MallFragment things = openMall();
        assertEquals(3, adapter(things.getView()).getCount());
        tap(view(things.getActivity()), "全部");
        // The type chooser is the latest popup window. Its first level has to load before the
        // second level is offered.
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> find(types, "图书") != null);
        tap(types, "图书");
        waitFor(() -> find(types, "课外读物") != null);
        tap(types, "课外读物");
        // Choosing the second-level type narrows the list to one thing.
        waitFor(() -> adapter(things.getView()).getCount() == 1 && find(things.getView(), "昆虫记") != null);

        tap(things.getView(), "草房子");
        MallDetailActivity thing = open(MallDetailActivity.class);
        waitFor(() -> thing.findViewById(R.id.civ_image_1).getVisibility() == View.VISIBLE);
        thing.findViewById(R.id.tv_buy).performClick();
        waitForToast("兑换成功");
        OrderActivity orders = open(OrderActivity.class);
        waitFor(() -> adapter(view(orders)).getCount() == 1);
        assertEquals("草房子", ((OrderBean) adapter(view(orders)).getItem(0)).getName());
        // The order records a pay of 40, and the user's coins stand at 80 both on the server and
        // in the cached prefs value.
        assertEquals(40, ((OrderBean) adapter(view(orders)).getItem(0)).getPay());
        assertEquals(80, server.store.find("users", "uid", "1001").getIntValue("coin"));
        assertEquals(80, PrefsUtils.getInt("SP_USER_COIN"));
        refusedRefreshEnds((PullToRefreshListView) orders.findViewById(R.id.pullToRefresh), orders, "mall/orderlist");

        tap(view(orders), "客服");
        MallContactActivity contact = open(MallContactActivity.class);
        waitFor(() -> texts(view(contact)).contains("微信：torravio_kefu"));
    }

    @Test
    public void buyingNeedsALoginAndEnoughCoins() {
        tap(openMall().getView(), "双肩书包");
        MallDetailActivity thing = open(MallDetailActivity.class);
        thing.findViewById(R.id.tv_buy).performClick();
        // Without a login, buying leads to the login screen instead of an order.
        open(LoginActivity.class);

        logIn("1002");
        thing.findViewById(R.id.tv_buy).performClick();
        // User 1002 holds 30 coins, and the toast names a shortfall of 90, so this thing costs 30
        // + 90 = 120.
        waitForToast("学币不足，还差90学币");
        assertEquals(30, server.store.find("users", "uid", "1002").getIntValue("coin"));
        // The coins are unchanged and the orders table still has one row, so a refused purchase
        // writes nothing.
        assertEquals(1, server.store.table("mallorders").size());
    }

    @Test
    public void bestSellersComeFirstUnderHot() {
        MallFragment things = openMall();
        tap(view(things.getActivity()), "热卖");
        // The hot sort lists four things, ordered by sales, so the first two positions are fixed.
        waitFor(() -> adapter(things.getView()).getCount() == 4);
        assertEquals("错题本", ((MallBean) adapter(things.getView()).getItem(0)).getTitle());
        assertEquals("彩色铅笔", ((MallBean) adapter(things.getView()).getItem(1)).getTitle());
    }
}
