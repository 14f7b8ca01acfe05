/*
 * Feeds a `RecyclerView` one row per `Insight` in the given list. `onCreateViewHolder` inflates
 * `item_insight` into an `InsightViewHolder`. `onBindViewHolder` loads the insight's icon through
 * `GlideImageLoader` and sets its message text. The adapter keeps the caller's list itself, so the
 * item count follows that list's current size.
 */
package com.prirorio.main.insights;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.R;
import com.prirorio.main.glide.GlideImageLoader;

import java.util.ArrayList;

public class InsightRecyclerViewAdapter extends RecyclerView.Adapter<InsightViewHolder> {

    private Context context;
    private ArrayList<Insight> insightList;

    public InsightRecyclerViewAdapter(Context context, ArrayList<Insight> insightList) {
        this.context = context;
        this.insightList = insightList;
    }


    @Override
    public int getItemCount() {
        return insightList.size();
    }

    @Override
    public void onBindViewHolder(InsightViewHolder holder, int position) {
        Insight insight = insightList.get(position);
        // The icon comes from the insight's type and positive flag, via
        // `getIconResourceFromInsightType`.
        GlideImageLoader.loadImageByResId(context, insight.getIconResourceFromInsightType(), 0, holder.insightImage);
        holder.insightMessage.setText(insight.getMessage());
    }

    @Override
    public InsightViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // `attachToRoot` is `false` because the `RecyclerView` attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_insight, viewGroup, false);
        InsightViewHolder holder = new InsightViewHolder(v);
        return holder;
    }

}
