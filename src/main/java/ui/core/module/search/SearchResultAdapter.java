/*
 * Shows TaskBean rows in a RecyclerView. setData replaces the adapter's own list and redraws every
 * row, and each bound row shows the task's name and reward. A tap opens a detail page chosen by
 * the task type. Subclasses change only the row layout, through layoutId.
 */
package ui.core.module.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

import java.util.ArrayList;
import java.util.List;

/** Task rows (name and reward); a tap opens the task's detail page. */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<TaskBean> data = new ArrayList<>();

    public void setData(List<TaskBean> list) {
        data.clear();
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it. A null list leaves the adapter empty.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    protected int layoutId() {
        return R.layout.obrevel_item_task;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ViewHolder is an anonymous subclass because RecyclerView.ViewHolder is abstract. No
        // views are cached in it; they are looked up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(), parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskBean bean = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.app_name);
        ((TextView) holder.itemView.findViewById(R.id.tv_reward)).setText(bean.reward);
        holder.itemView.setOnClickListener(v -> {
            // The cast requires the RecyclerView to be inflated with an Activity as its context.
            Activity activity = (Activity) v.getContext();
            // Only the type "cpa" opens QuestionTaskDetailActivity. Any other type, null included,
            // opens CPLTaskDetailsActivity.
            if ("cpa".equals(bean.type)) {
                QuestionTaskDetailActivity.start(activity, bean.task_id);
            } else {
                CPLTaskDetailsActivity.start(activity, bean.task_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
