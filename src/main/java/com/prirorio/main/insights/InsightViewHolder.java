/*
 * Looks up the icon and message views of one `item_insight` row once, when the holder is built.
 * `InsightRecyclerViewAdapter` then reads these package-private fields directly on each bind.
 */
package com.prirorio.main.insights;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.R;

public class InsightViewHolder extends RecyclerView.ViewHolder {

    ImageView insightImage;
    TextView insightMessage;

    public InsightViewHolder(View itemView) {
        super(itemView);

        insightMessage = itemView.findViewById(R.id.insight_message);
        insightImage = itemView.findViewById(R.id.insight_icon);
    }
}
