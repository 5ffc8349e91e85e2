/*
 * Opens the task hall. buildIntent stores the user's credentials in the shared SdkConfig2 and
 * returns the launch intent. onCreate then fetches either the ongoing or the open CPL and CPA
 * lists, each through its own Append callback. Both callbacks add to the one tasks list and hand
 * it to the adapter, so rows appear in the order the two responses arrive. The lottery is loaded
 * only in the open-task view, and draw asks the server for a prize, animates the grid to it, then
 * reloads.
 */
package com.obrevel.sdk.home_page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_search.SearchCPLActivity;
import com.obrevel.sdk.everyday_188.LotteryBean;
import com.obrevel.sdk.everyday_188.SudokuLotteryView;
import com.obrevel.sdk.http.OnResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.sdk.core.config.SdkConfig2;
import lib.sdk.core.config.SdkHolder;
import lib.sdk.core.util.CommonUtils;
import ui.core.module.search.SearchResultAdapter;

/** The task hall: CPL and CPA tasks (or the user's ongoing ones), search, and the daily lottery. */
public class SDKHomeActivity extends ui.core.module.base.BaseActivity {
    public final ArrayList<TaskBean> tasks = new ArrayList<>();
    public final SearchResultAdapter adapter = new SearchResultAdapter();
    public SudokuLotteryView lotteryView;

    public static Intent buildIntent(Activity activity, String userKey, String userPassword) {
        return buildIntent(activity, userKey, userPassword, false);
    }

    /** Null when the SDK has no app id yet or no user is given. */
    public static Intent buildIntent(Activity activity, String userKey, String userPassword, boolean myTask) {
        // A failed init, or a null, empty or whitespace-only user key, returns null, so callers
        // must check the intent before starting it.
        if (!ObrevelSdkManager.init(activity.getApplication()) || CommonUtils.isEmpty(userKey)) {
            SdkHolder.logError("init error");
            return null;
        }
        // The cast holds because init made an SdkConfig2; SdkHolder.request adds the key and
        // password set here to every later server call.
        SdkConfig2 config = (SdkConfig2) SdkHolder.instance;
        config.userKey = userKey;
        config.userPassword = userPassword;
        return new Intent(activity, SDKHomeActivity.class).putExtra("my_task", myTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_home);
        RecyclerView list = findViewById(R.id.rv_tasks);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        lotteryView = findViewById(R.id.lottery);
        SdkConfig2 config = (SdkConfig2) SdkHolder.instance;
        boolean mine = getIntent().getBooleanExtra("my_task", false);
        if (mine) {
            ObrevelSdkManager.getListCplOngoing(this, config.userKey, config.userPassword, new Append("cpl"));
            ObrevelSdkManager.getListCpaOngoing(this, config.userKey, config.userPassword, new Append("cpa"));
        } else {
            ObrevelSdkManager.getListCpl(this, config.userKey, config.userPassword, new Append("cpl"));
            ObrevelSdkManager.getListCpa(this, config.userKey, config.userPassword, new Append("cpa"));
        }
        // Stays hidden until loadLottery gets at least eight cells, so the my-tasks view never
        // shows the grid.
        lotteryView.setVisibility(View.GONE);
        if (!mine) loadLottery();
    }

    /** The lottery grid: the balance and eight amounts. */
    public void loadLottery() {
        SdkHolder.call("lottery", new HashMap<>(), false, JsonObject.class, new OnResult<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                List<LotteryBean> beans = new com.google.gson.Gson().fromJson(data.get("items"), new TypeToken<List<LotteryBean>>() {}.getType());
                // Gson gives null when items is absent, and a list of, say, seven cells also
                // returns here, leaving the grid hidden.
                if (beans == null || beans.size() < 8) return;
                lotteryView.setVisibility(View.VISIBLE);
                // balance is optional and is passed as null when the response lacks it.
                lotteryView.bind(data.has("balance") ? data.get("balance").getAsString() : null, beans);
            }
        });
    }

    /** Draws on the server, runs the grid to the drawn cell, then shows the prize and reloads the balance. */
    public void draw() {
        SdkHolder.call("lottery/draw", new HashMap<>(), true, LotteryBean.class, new OnResult<LotteryBean>() {
            @Override
            public void onSuccess(LotteryBean won) {
                // The prize message and the reload wait until the animation stops on the won cell.
                lotteryView.startAnimation(won.id, data -> {
                    SdkHolder.showMessage(getString(R.string.obrevel_won, won.amount));
                    loadLottery();
                });
            }

            @Override
            public void onFailure(String message) {
                SdkHolder.showMessage(message);
            }
        });
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_finish) {
            finish();
        } else if (id == R.id.btn_search) {
            ArrayList<TaskBean> cpl = new ArrayList<>();
            // Filters on the type Append stamped and sees only the lists loaded at tap time, so a
            // tap before the CPL response arrives passes an empty list.
            for (TaskBean t : tasks) if (!"cpa".equals(t.type)) cpl.add(t);
            // The second list holds the first CPL tasks, at most four: 6 tasks give positions 0 to
            // 3, 2 tasks give both. It is copied so that it is not a view of cpl.
            SearchCPLActivity.start(this, cpl, new ArrayList<>(cpl.subList(0, Math.min(4, cpl.size()))));
        } else if (id == R.id.btn_draw) {
            draw();
        }
    }

    private class Append implements OnResult<List<TaskBean>> {
        private final String type;

        Append(String type) {
            this.type = type;
        }

        @Override
        public void onSuccess(List<TaskBean> data) {
            // Tags each row with the list it came from; the search button relies on this tag.
            for (TaskBean t : data) t.type = type;
            tasks.addAll(data);
            adapter.setData(tasks);
            // The empty text shows while every response so far was empty, and hides as soon as
            // either list brings rows.
            findViewById(R.id.tv_empty).setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFailure(String message) {
            SdkHolder.showMessage(message);
        }
    }
}
