/*
 * Local search screen over the CPL task list passed to start. onCreate reads the task and
 * recommendation lists from intent extras, shows recommendations in a four-column grid and
 * restores the comma-joined search history from preferences. Searching with btn_search moves the
 * key to the front of the history and redraws up to five history chips. It then filters taskList
 * into matchedTasks, with exact app_name matches first and substring matches after, skipping
 * duplicate task_ids, and shows either the result list or the empty view. finish saves the first
 * five history entries back as one comma-separated string.
 */
package com.obrevel.sdk.cpl_search;

import ui.core.module.search.SearchResultAdapter;
import ui.core.module.base.BaseActivity;
import ui.core.module.adapter.RecommendAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.sdk.core.config.SdkHolder;
import lib.sdk.core.util.CommonUtils;
import lib.sdk.core.util.DensityUtils;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchCPLActivity extends BaseActivity implements View.OnClickListener {

    public ArrayList<TaskBean> taskList;
    public ArrayList<TaskBean> recommendList;
    /**
     * Reused across searches: filterTasks clears it, and the adapter is given this same list
     * object.
     */
    public ArrayList<TaskBean> matchedTasks = new ArrayList<>();

    public RecyclerView resultList;
    public RecyclerView recommendView;
    public EditText searchInput;
    public View clearButton;
    public View searchButton;
    public TextView emptyTitle;
    public View emptyView;
    public ViewGroup historyContainer;

    /**
     * Newest key first, since each search inserts at index 0.
     */
    public List<String> searchHistory = new ArrayList<>();

    public SearchResultAdapter resultAdapter = new SearchResultAdapter();


    public static void start(Context context, ArrayList<TaskBean> taskBeanList, ArrayList<TaskBean> recommendTasks) {
        // A null or empty task list starts nothing; recommendTasks is passed as is and may be
        // null.
        if(taskBeanList!=null&&!taskBeanList.isEmpty()) {
            Intent intent = new Intent(context, SearchCPLActivity.class);
            intent.putExtra("task_list", taskBeanList);
            intent.putExtra("recommend_list", recommendTasks);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_search_c_p_l);
        CommonUtils.setStatusBarColor(this, R.color.pure_white);
        CommonUtils.setLightStatusBar(this,true);
        searchInput = findViewById(R.id.et);
        clearButton = findViewById(R.id.btn_clear);
        searchButton = findViewById(R.id.btn_search);
        resultList = findViewById(R.id.obrevel_rv_result);
        recommendView = findViewById(R.id.rv_recommend);
        emptyView = findViewById(R.id.empty_view);
        emptyTitle=findViewById(R.id.tv_empty_title);
        historyContainer= findViewById(R.id.container_key_history);

        // Both extras are cast from Serializable; recommendList is null if the caller passed null.
        taskList= (ArrayList<TaskBean>) getIntent().getSerializableExtra("task_list");
        recommendList = (ArrayList<TaskBean>) getIntent().getSerializableExtra("recommend_list");
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(resultAdapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s!=null&&s.length()>0){
                    clearButton.setVisibility(View.VISIBLE);
                }else{
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        recommendView.setLayoutManager(new GridLayoutManager(this,4));
        recommendView.setAdapter(new RecommendAdapter().withData(recommendList));
        // Example: a stored "a,b,c" becomes [a, b, c]. A key that itself contains a comma comes
        // back as several entries, and an empty value keeps the empty list.
        String string = PreferenceManager.getDefaultSharedPreferences(this).getString("cpl_search_key_history", "");
        if(!CommonUtils.isEmpty(string)){
            String[] split = string.split(",");
            searchHistory=new ArrayList<>(Arrays.asList(split));
        }
        refreshHistoryViews();
    }

    /**
     * 模糊查找
     */
    public void filterTasks(String s){
        // Matching is case-sensitive. Example: with names "My Farm", "Farm" and "Farm Story" and s
        // = "Farm", the first pass adds "Farm". The second pass adds "My Farm" and "Farm Story"
        // and skips "Farm" by task_id. The result is Farm, My Farm, Farm Story. Since equals
        // implies contains, the first pass only moves exact matches to the front.
        matchedTasks.clear();
        for (TaskBean accessRequest: taskList) {
            if(accessRequest.app_name.equals(s)){
                addMatchedTask(accessRequest);
            }
        }
        for (TaskBean accessRequest: taskList) {
            if(accessRequest.app_name.contains(s)){
                addMatchedTask(accessRequest);
            }
        }
    }

    /**
     * 添加到匹配项目
     */
    public void addMatchedTask(TaskBean taskBean){
        // Duplicates are detected by task_id with a linear scan of the current matches, not by
        // object identity.
        boolean exist=false;
        for (TaskBean t:matchedTasks) {
            if(t.task_id.equals(taskBean.task_id)){
                exist=true;
                break;
            }
        }
        if(!exist) {
            matchedTasks.add(taskBean);
        }

    }

    @Override
    public void finish() {
        // History is saved after the base finish, on every call, including the btn_finish path.
        super.finish();

        String history="";
        // Example: [c, b, a, x, y, z] builds "c,b,a,x,y," and the trailing comma is then cut,
        // storing "c,b,a,x,y". An empty list writes nothing, so the previously stored value
        // remains.
        for (int i = 0; i < searchHistory.size()&&i<5; i++) {
            history+=searchHistory.get(i)+",";
        }
        if(!CommonUtils.isEmpty(history)) {
            PreferenceManager.getDefaultSharedPreferences(SearchCPLActivity.this).edit().putString("cpl_search_key_history", history.substring(0,history.length()-1)).apply();
        }
    }

    /**
     * 刷新历史记录控件
     */
    public void refreshHistoryViews(){
        // The chips are rebuilt from scratch each time, so their order always follows
        // searchHistory.
        historyContainer.removeAllViews();
        int index=0;
        for (String key: searchHistory) {
            index++;
            // At most the first five keys get chips; later entries are kept in the list but not
            // shown.
            if(index>5){
                break;
            }
            TextView textView=new TextView(this);
            textView.setPadding(DensityUtils.getInstance().dpToPx(13),DensityUtils.getInstance().dpToPx(4),DensityUtils.getInstance().dpToPx(13),DensityUtils.getInstance().dpToPx(4));
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundResource(R.drawable.round_f6f6f6);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin=DensityUtils.getInstance().dpToPx(4);
            layoutParams.topMargin=DensityUtils.getInstance().dpToPx(15);
            layoutParams.rightMargin=DensityUtils.getInstance().dpToPx(4);
            layoutParams.bottomMargin=DensityUtils.getInstance().dpToPx(15);
            textView.setLayoutParams(layoutParams);
            textView.setText(key);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking a chip reruns the search through the search button, which also
                    // moves that key to the front of the history.
                    searchInput.setText(key);
                    searchButton.performClick();
                }
            });
            historyContainer.addView(textView);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_finish) {
            finish();

        } else if (i == R.id.btn_clear) {
            // Clearing returns to the history view and hides both the results and the empty state.
            searchInput.setText(null);
            historyContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);

        } else if (i == R.id.btn_search) {
            String key = searchInput.getText().toString();
            // An empty key shows a message and returns before the history or results change.
            if (CommonUtils.isEmpty(key)) {
                SdkHolder.showMessage("");
                return;
            }
            historyContainer.setVisibility(View.GONE);
            // Removing first, then inserting at 0, deduplicates and moves the key to the front.
            // Example: [a, b, c] searched with "b" becomes [b, a, c].
            searchHistory.remove(key);
            searchHistory.add(0, key);
            refreshHistoryViews();
            filterTasks(key);
            if(matchedTasks!=null&&!matchedTasks.isEmpty()){
                emptyView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                resultAdapter.setData(matchedTasks);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                // The empty state shows the searched key in its title.
                emptyTitle.setText(""+key+"");
            }

        }
    }
}
