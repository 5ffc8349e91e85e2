/*
 * Puts a WalletTaskAdapter in a plain activity's RecyclerView, feeds it the task list the server
 * returns for user 11 after five gift/advert claims, and checks each row's button colour. Rows
 * whose task type is 2 must be black and all other rows the red 0xFFFD4B4D.
 */
package com.cy.hengyou.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cy.hengyou.R;
import com.cy.hengyou.bean.TaskBean;
import com.cy.hengyou.testing.ServerTestBase;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's task list: a task claimed up to its daily limit on the server shows as finished. */
@RunWith(RobolectricTestRunner.class)
public class WalletTaskAdapterTest extends ServerTestBase {
    @Test
    public void aTaskClaimedToItsLimitShowsFinishedAndTheOthersStayOpen() throws Exception {
        String token = login(11);
        // Five gift/advert claims on the server for this user before the task list is read.
        for (int i = 0; i < 5; i++) call("gift/advert", token, "");
        TaskBean bean = new Gson().fromJson(JsonParser.parseString(call("welfare/taskCenter", token, ""))
                .getAsJsonObject().get("data"), TaskBean.class);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        WalletTaskAdapter adapter = new WalletTaskAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setNewData(bean.getTask());
        // Measuring and laying out a list 4000 px tall binds the rows, so
        // findViewHolderForAdapterPosition returns a holder for each index read below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        for (int i = 0; i < bean.getTask().size(); i++) {
            TextView button = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.atv_btn);
            int expected = bean.getTask().get(i).getType() == 2 ? Color.BLACK : Color.parseColor("#FFFD4B4D");
            // The failure message carries the task's title, so it shows which row has the wrong
            // colour.
            assertEquals("task " + bean.getTask().get(i).getTitle(), expected, button.getCurrentTextColor());
        }
    }
}
