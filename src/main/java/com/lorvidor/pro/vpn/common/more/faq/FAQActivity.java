/*
 * Shows the FAQ list. onCreate wires the views, then builds the items with FaqProvider on a
 * background executor. Back on the UI thread it hides the loading view, shows the list, hands the
 * items to FaqAdapter, and after layout toggles the first row through the adapter's expandManager
 * and expandListener. A row below the list opens FeedbackActivity.
 */
package com.lorvidor.pro.vpn.common.more.faq;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorvidor.pro.vpn.base.util.ActivityNavigator;
import com.lorvidor.pro.vpn.base.util.BackgroundExecutor;
import com.lorvidor.pro.vpn.common.more.feedback.FeedbackActivity;
import com.lorvidor.pro.vpn.common.ui.ToolbarCommonActivity;
import com.lorvidor.pro.vpn.config.R;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity extends ToolbarCommonActivity {

    private View loadingView = null;
    private RecyclerView recyclerView = null;
    private FaqAdapter adapter = null;
    /**
     * Replaced by the background task and then read inside runOnUiThread, after that assignment.
     */
    private List<FaqItem> faqItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setupToolbar();
        loadFaqItems();
    }

    /**
     * Sets the title and also creates the adapter and list and attaches the feedback click
     * listener.
     */
    private void setupToolbar() {
        setTitle("FAQ");
        loadingView = findViewById(R.id.wl_loading);
        recyclerView = findViewById(R.id.recyler_fqa_list);
        // A staggered grid with one span behaves as a plain vertical list.
        StaggeredGridLayoutManager layoutmgr = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        adapter = new FaqAdapter(this);
        recyclerView.setLayoutManager(layoutmgr);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        findViewById(R.id.more_question_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.start(FAQActivity.this, FeedbackActivity.class);
            }
        });
    }

    private void loadFaqItems() {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Passing the activity guarantees a non-null context, so FaqProvider returns its
                // full list here rather than null.
                faqItems = FaqProvider.buildItems(FAQActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the UI update if the user closed the screen while the items were
                        // being built.
                        if (isFinishing()) return;
                        // Switches from the loading view to the list only once, while the loading
                        // view is still showing.
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            loadingView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        adapter.setItems(faqItems);
                        adapter.notifyDataSetChanged();
                        // Expand the first entry once the list has been laid out
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The post runs after the list lays out its rows, when child 0
                                // exists; an empty list has no children, so nothing is toggled.
                                if (recyclerView.getChildCount() > 0) {
                                    adapter.expandManager.toggle((FaqAdapter.FaqViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(0)), adapter.expandListener);
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
