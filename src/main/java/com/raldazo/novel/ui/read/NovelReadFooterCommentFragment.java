/*
 * Shows a novel's hot comments with a write link and an all-comments line, and builds the whole
 * layout in code rather than from XML. initView creates the request center, the adapter and the
 * views, and initListener relies on them, so it must run after initView. refresh sends a
 * hot-comments request and a count request. Their callbacks check gone() and then apply the
 * results on the UI thread to the adapter and to commentCount. Deleting a comment calls refresh
 * again. Praising updates the comment item in place and then redraws the list.
 */
package com.raldazo.novel.ui.read;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanOnItemListener;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.novel.ui.adapter.NovelHotCommentAdapter;
import com.raldazo.novel.ui.comment.NovelCommentActivity;
import com.raldazo.novel.ui.comment.NovelCommentDetailActivity;
import com.raldazo.novel.ui.comment.NovelCommentEditActivity;
import com.raldazo.novel.ui.comment.logic.CommentAuthCallback;
import com.raldazo.novel.ui.comment.logic.NovelCommentCenter;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentDeleteRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelCommentPraiseRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetCommentCountRequest;
import com.raldazo.novel.ui.comment.logic.request.NovelGetHotCommentsRequest;

import java.util.List;

/**
 * The comment block under a novel's detail and at the end of the book: the hot comments of the
 * novel, "写评论" to write one, and a link to all comments with their count. A tap on a comment
 * opens it, its praise button praises (or takes the praise back).
 */
public class NovelReadFooterCommentFragment extends BaseFragment {

    /**
     * Page size of the hot-comments request. It always asks for page 1, so this caps how many
     * comments the block asks for.
     */
    private static final int HOT_SIZE = 3;

    /**
     * Read from the arguments in initView; it stays 0 if the fragment has no arguments.
     */
    private int novelId;
    private String novelName;
    /**
     * Starts at 0, so until the count request answers, showCount shows the hint text instead of a
     * count.
     */
    private long commentCount;
    private TextView tvMore;
    private RecyclerView recycler;
    private NovelHotCommentAdapter adapter;
    private NovelCommentCenter center;

    /**
     * The keys written here are the ones initView reads back. Arguments survive recreation of the
     * fragment, unlike fields set by hand.
     */
    public static NovelReadFooterCommentFragment newInstance(int novelId, String novelName) {
        NovelReadFooterCommentFragment fragment = new NovelReadFooterCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_id", novelId);
        bundle.putString("intent_title", novelName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Changes the name used by later clicks. If initView runs afterwards with arguments present,
     * their name replaces this one.
     */
    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            novelId = getArguments().getInt("intent_id");
            novelName = getArguments().getString("intent_title");
        }
        // One center serves every request method below, so those methods need initView to have run
        // first.
        center = new NovelCommentCenter(context);
        int pad = PhoneHelper.getInstance().dp2Px(15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        // 15dp padding on three sides; with no bottom padding the header sits directly on the
        // list.
        header.setPadding(pad, pad, pad, 0);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(R.string.novel_hot_comment);
        tvTitle.setTextColor(getResources().getColor(R.color.themeBlack3));
        // A width of 0 with weight 1 lets the title fill the remaining width, which pushes the
        // write link to the right edge.
        header.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView tvWrite = new TextView(context);
        tvWrite.setText(R.string.novel_opr_edit_comment);
        tvWrite.setTextColor(getResources().getColor(R.color.novelColorBright));
        header.addView(tvWrite);
        root.addView(header);
        recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off, so the list does not take part in nested scrolling with a
        // scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        adapter = new NovelHotCommentAdapter(recycler, 0);
        recycler.setAdapter(adapter);
        root.addView(recycler);
        tvMore = new TextView(context);
        tvMore.setGravity(Gravity.CENTER);
        tvMore.setPadding(pad, pad, pad, pad);
        tvMore.setTextColor(getResources().getColor(R.color.themeBlack9));
        root.addView(tvMore);
        setContentView(root);
        // commentCount is still 0 here, so this shows the hint text until the count arrives.
        showCount();

        tvWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelCommentEditActivity.startActivity(context, novelId, novelName, "");
            }
        });
        // The title and the bottom line share one listener, and both open the full comment list.
        View.OnClickListener all = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NovelCommentActivity.startActivity(context, novelName, novelId);
            }
        };
        tvTitle.setOnClickListener(all);
        tvMore.setOnClickListener(all);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // A tap on the praise area (ll_parise) praises; a tap on any other child view
                // opens the comment's detail page. Positions with no item are ignored.
                CommentBean item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (view.getId() == R.id.ll_parise) {
                    praise(item);
                } else {
                    NovelCommentDetailActivity.startActivity(context, item);
                }
            }
        });
        adapter.setItemListener(new NovelHotCommentAdapter.ItemClickListener() {
            @Override
            public void deleteItem(final CommentBean item) {
                // The relate id is added only when it is non-empty. On success, refresh reloads
                // both the list and the count; on failure a network error is shown.
                NovelCommentDeleteRequest request = new NovelCommentDeleteRequest();
                request.setCommentId(item.id);
                request.setSsid(item.ssid);
                if (!TextUtils.isEmpty(item.RelateId)) {
                    request.setRelateId(item.RelateId);
                }
                center.doCommentDelete(request, new CommentAuthCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        refresh();
                    }

                    @Override
                    public void onFailed(int code) {
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                }, false);
            }

            @Override
            public void itemChapterInfo(CommentBean item) {
                // Opens the comment list for the item's related entry, with the relate id parsed
                // as an integer.
                NovelCommentActivity.startActivity(context, novelName, item.ssid, Integer.valueOf(item.RelateId), item.relateInfo);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refresh();
    }

    private void refresh() {
        getComment();
        getCommentsCount();
    }

    /**
     * True once the activity is gone or finishing, or before the adapter exists. Callbacks check
     * it both before posting and inside the posted runnable, because the activity can finish in
     * between.
     */
    private boolean gone() {
        return context == null || context.isFinishing() || adapter == null;
    }

    /** Loads the novel's first hot comments. */
    public void getComment() {
        NovelGetHotCommentsRequest request = new NovelGetHotCommentsRequest();
        request.setSsid(novelId);
        request.setPage(1);
        request.setPageSize(HOT_SIZE);
        request.setContentType(3);
        center.getHotComments(request, new CommentAuthCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(final Object data) {
                if (gone()) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!gone()) {
                            adapter.setList((List<CommentBean>) data);
                        }
                    }
                });
            }

            // A failed load keeps whatever list is already shown.
            @Override
            public void onFailed(int code) {
            }
        }, false);
    }

    /** Loads how many comments the novel has. */
    public void getCommentsCount() {
        NovelGetCommentCountRequest request = new NovelGetCommentCountRequest();
        request.setSsid(novelId);
        center.getCommentCounts(request, new CommentAuthCallback() {
            @Override
            public void onSuccess(final Object data) {
                if (gone()) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!gone()) {
                            // The result is taken as a Long, for example 12, which showCount turns
                            // into "查看全部12条评论".
                            commentCount = (Long) data;
                            showCount();
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code) {
            }
        }, false);
    }

    private void showCount() {
        // Any count above 0 shows the "see all N comments" text; 0, and also no answer at all,
        // shows the hint string.
        tvMore.setText(commentCount > 0 ? "查看全部" + commentCount + "条评论" : getString(R.string.novel_edit_comment_hint1));
    }

    private void praise(final CommentBean item) {
        NovelCommentPraiseRequest request = new NovelCommentPraiseRequest();
        request.setCommentId(item.id);
        request.setSsid(item.ssid);
        // Asks for status 0 (take the praise back) when the item is already praised, and 1
        // otherwise.
        request.setStatus(item.issupport == 1 ? 0 : 1);
        center.doCommentPraise(request, new CommentAuthCallback() {
            @Override
            public void onSuccess(Object data) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Flips the item's local state from its current value. For example,
                        // issupport 1 with supportcount 5 becomes 0 and 4. A count of 0 stays at 0
                        // because of the clamp. The item changes even when gone() is true; only
                        // the redraw is skipped.
                        boolean praised = item.issupport != 1;
                        item.issupport = praised ? 1 : 0;
                        item.supportcount = Math.max(0, item.supportcount + (praised ? 1 : -1));
                        if (!gone()) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                // On failure the item is not changed, so the list still shows the old praise
                // state.
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        }, false);
    }
}
