/*
 * Binds FaqItems to rows that show a question, an answer, a tinted icon and an arrow. Expand state
 * goes through expandManager: bindState on each bind and toggle on each row tap. expandListener
 * rotates the arrow when a row's state changes. Both members are public because FAQActivity uses
 * them directly to toggle the first row after loading.
 */
package com.lorvidor.pro.vpn.common.more.faq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.pro.vpn.base.widget.baserecyclerview.BaseRecyclerAdapter;
import com.lorvidor.pro.vpn.base.widget.baserecyclerview.BaseViewHolder;
import com.lorvidor.pro.vpn.common.more.faq.expand.FaqAnimations.ExpandableHolder;
import com.lorvidor.pro.vpn.common.more.faq.expand.FaqAnimations.ExpandListener;
import com.lorvidor.pro.vpn.common.more.faq.expand.FaqAnimations.ExpandManager;
import com.lorvidor.pro.vpn.config.R;

public class FaqAdapter extends BaseRecyclerAdapter<FaqItem> {

    private int selectedIndex;

    public FaqAdapter(Activity act) {
        super(act);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Typed to FaqViewHolder, whose getExpandView gives it the answer text to show or hide.
     */
    public ExpandManager<FaqViewHolder> expandManager = new ExpandManager<>();
    public ExpandListener expandListener = new ExpandListener() {
        @Override
        public void onExpandChanged(RecyclerView.ViewHolder holder, boolean isExpanded) {
            if (!(holder instanceof FaqViewHolder)) {
                return;
            }
            // Expanded rows point the arrow at 0 degrees and collapsed rows at -180; the icon gets
            // the same tint in both states.
            if (isExpanded) {
                ((FaqViewHolder) holder).arrowView.setRotation(0);
                ((FaqViewHolder) holder).icon.setColorFilter(context.getResources().getColor(R.color.color_50D84A));
            } else {
                ((FaqViewHolder) holder).arrowView.setRotation(-180);
                ((FaqViewHolder) holder).icon.setColorFilter(context.getResources().getColor(R.color.color_50D84A));
            }
        }
    };

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Also returns when the item at this position is null, because instanceof is false for
        // null.
        if (holder == null || !(holder instanceof FaqViewHolder) || !(getItem(position) instanceof FaqItem)) {
            return;
        }
        int questionTextColor = context.getResources().getColor(R.color.white);
        int answerTextColor = context.getResources().getColor(R.color.color_939497);

        // 初始化view
        ((FaqViewHolder) holder).icon.setColorFilter(context.getResources().getColor(R.color.color_50D84A));
        ((FaqViewHolder) holder).questionView.setText(items.get(position).getQuestion());
        ((FaqViewHolder) holder).questionView.setTextColor(questionTextColor);
        ((FaqViewHolder) holder).answerView.setText(items.get(position).getAnswer());
        ((FaqViewHolder) holder).answerView.setTextColor(answerTextColor);
        // Called after the texts are set, passing the recycled holder together with its new
        // position so the manager can match state to the position.
        expandManager.bindState(((FaqViewHolder) holder), position);
        // A new listener is created on each bind, capturing the current holder; errors from toggle
        // are printed and the tap is otherwise ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    expandManager.toggle(((FaqViewHolder) holder), expandListener);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = inflater.inflate(R.layout.faq_list_item, parent, false);
        if (itemView == null) {
            return null;
        }
        // Tags the row with its parent RecyclerView.
        itemView.setTag(parent);
        return new FaqViewHolder(itemView, parent);
    }

    /**
     * Holds the row's views; parentGroup keeps the RecyclerView the row was created for.
     */
    public class FaqViewHolder extends BaseViewHolder implements ExpandableHolder {
        public ViewGroup parentGroup;
        ImageView arrowView;
        TextView answerView;
        TextView questionView;
        ImageView icon;

        public FaqViewHolder(View itemView, ViewGroup parent) {
            super(itemView, parent);
            this.parentGroup = parent;
            icon = itemView.findViewById(R.id.img_faq);
            questionView = itemView.findViewById(R.id.tv_faq_question);
            answerView = itemView.findViewById(R.id.tv_faq_answer);
            arrowView = itemView.findViewById(R.id.iv_faq_forward);
        }

        @Override
        public View getExpandView() {
            return answerView;
        }
    }

}
