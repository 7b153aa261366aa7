/*
 * Drop-down popup on a comic page that shows whether the comic is in the user's collection and
 * lists the user's books so the comic can be added to one of them. show() fetches the book list
 * from the server every time it opens. response() then rebuilds one row per book and marks the
 * books that already hold comicId. Tapping an unmarked row posts an addcomic request through
 * addBookMenuComic(). The create-book and my-subscriber rows get their click handlers from the
 * caller through the two setters. The hosting Activity is kept to load strings, tag requests and
 * skip work once it is finishing.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookCollectBean;
import com.raldazo.icartoon.model.BookComicInfoBean;
import com.raldazo.icartoon.model.BookListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.toast.NewToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KMHComicDetailPopup extends PopupWindow {

    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.ll_my_subscriber)
    View mLlMySubscriber;
    @BindView(R.id.ll_root_view)
    LinearLayout mLlRootView;
    @BindView(R.id.tv_create_book)
    TextView mTvCreateBook;
    @BindView(R.id.rl_dialog_root)
    LinearLayout mRlDialogRoot;
    @BindView(R.id.scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    private Activity mActivity;
    private boolean isShowCall;
    private List<BookListBean> mBookCollectBeanList;
    private String comicId;

    /**
     * context must be an Activity because it is cast directly; comicId is the comic that is
     * checked and added throughout.
     */
    public KMHComicDetailPopup(Context context, String comicId, boolean isShowCall) {
        super(context);
        this.mActivity = (Activity) context;
        this.comicId = comicId;
        this.isShowCall = isShowCall;
        View mView = LayoutInflater.from(context).inflate(R.layout.kmh_popup_comic_detail, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        // Fixed popup size given in dp and converted to pixels for the current screen.
        setWidth(PhoneHelper.getInstance().dp2Px(182));
        setHeight(PhoneHelper.getInstance().dp2Px(190));
        // Starts empty so getItemBeanList() returns a list even before the first response arrives.
        mBookCollectBeanList = new ArrayList<>();
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置PopupWindow是否能响应外部点击事件
        setOutsideTouchable(true);
        setClippingEnabled(true);
        // Focusable lets the popup take key input, so the back key closes it.
        setFocusable(true);

        // The label reflects the local collection state only at construction; later show() calls
        // do not refresh it.
        if(isCollectionSync()){
            tvCollection.setText(mActivity.getString(R.string.subscriber_4));
        }else{
            tvCollection.setText(mActivity.getString(R.string.subscriber_3));
        }
    }

    public void setCreateOnclick(View.OnClickListener listener) {
        mTvCreateBook.setOnClickListener(listener);
    }

    public void setSubsciberOnclick(View.OnClickListener listener) {
        mLlMySubscriber.setOnClickListener(listener);
    }

    public void show(View anchor, boolean isCollect) {
        // Nothing is fetched or shown once the Activity is finishing.
        if(mActivity.isFinishing()){
            return;
        }
        // The request is asynchronous, so the popup appears first and the book rows fill in when
        // response() runs.
        getMyBookList();
        if (isCollect) {
            ivIcon.setImageResource(R.mipmap.icon_16_base_icon_select_small);
            tvCollect.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
        } else {
            ivIcon.setImageResource(R.mipmap.icon_16_base_icon_unselect_small);
            tvCollect.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
        }
        // The negative offsets move the popup 10dp left of the anchor and 238dp up from its bottom
        // edge, so it opens over and above the anchor rather than below it.
        showAsDropDown(anchor, -PhoneHelper.getInstance().dp2Px(10), -PhoneHelper.getInstance().dp2Px(238));
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped when there is no activity. The isShowing check makes
        // repeated calls harmless.
        if(mActivity == null){
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Returns the live list, which response() replaces on every successful load.
     */
    public List<BookListBean> getItemBeanList() {
        return mBookCollectBeanList;
    }

    /**
     * 是否收藏
     */
    public boolean isCollectionSync() {
        // True when CollectionSync holds an entry for comicId.
        return CollectionSync.getCollectionBeanByComicId(comicId)!=null;
    }
    public void getMyBookList() {
        // Without a logged-in user no request is made and the book rows stay as they were.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        // Posts user_id to the getuserinfo_book interface; a reply goes to response().
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserinfo_book")).add("user_id", userBean.Uid).setTag(mActivity).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override public void onResponse(Object o) {
                response(o);
            }

            @Override public void onFailure(int stateCode, int errorNo, String strMsg) {
                super.onFailure(stateCode, errorNo, strMsg);
                // The network error is shown only while the Activity is still alive.
                if (mActivity.isFinishing()) {
                    return;
                }
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }

    private void response(Object o) {
        ResultBean bean = Utils.getResultBean(o);
        // An unreadable result is ignored silently, while a non-zero status shows the server
        // message; in both cases the existing rows are left as they are.
        if (bean == null) {
            return;
        }
        if (bean.status != 0) {
            PhoneHelper.getInstance().show(bean.msg);
            return;
        }
        // Any parsing or view error in this block is printed and swallowed; for example, a reply
        // whose book_list is null leaves the container already emptied by removeAllViews().
        try {
            BookCollectBean collectBean = JSON.parseObject(bean.data, BookCollectBean.class);
            if (collectBean == null) {
                return;
            }
            mBookCollectBeanList = collectBean.book_list;
            // Rows from an earlier load are removed first so reopening the popup does not
            // duplicate them.
            mLlRootView.removeAllViews();
            for (int i = 0; i < mBookCollectBeanList.size(); i++) {
                BookListBean bookBean = mBookCollectBeanList.get(i);
                View view = View.inflate(mActivity, R.layout.kmh_item_dialog_comic_detail_add, null);
                ImageView img_collect = view.findViewById(R.id.iv_icon);
                TextView tv_title = view.findViewById(R.id.tv_book_title);

                // Computed once per row; the click handler uses this captured value rather than
                // checking again.
                boolean isCollect = isCollectComic(bookBean);

                if (isCollect) {
                    img_collect.setImageResource(R.mipmap.icon_16_base_icon_select_small);
                    tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
                } else {
                    img_collect.setImageResource(R.mipmap.icon_16_base_icon_unselect_small);
                    tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
                }
                tv_title.setText(bookBean.title);

                View rl_dialog_root = view.findViewById(R.id.rl_dialog_root);
                // A book holding 100 or more comics gets a disabled row, so taps on it are
                // ignored; a book with 99 still accepts them.
                if (bookBean.comic_num >= 100) {
                    rl_dialog_root.setEnabled(false);
                } else {
                    rl_dialog_root.setEnabled(true);
                }

                // The index is captured because the click reads the book from getItemBeanList() at
                // tap time, and the rows are rebuilt whenever that list is replaced.
                int finalI = i;
                rl_dialog_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.noMultiRequestClick(v);
                        if (isCollect) {
                            String message = mActivity.getString(R.string.msg_comic_collect);
                            NewToast.show(message, true);
                        } else {
                            BookListBean bookMenuItemBean = getItemBeanList().get(finalI);
                            addBookMenuComic(bookMenuItemBean, comicId);
                        }
                        // Both branches close the popup; the add request finishes in the
                        // background.
                        dismiss();
                    }
                });
                mLlRootView.addView(view);
            }
            // More than four books fixes the scroll area at 300dp so the list scrolls; with four
            // or fewer the height is left untouched.
            if (mBookCollectBeanList != null && mBookCollectBeanList.size() > 4) {
                ViewGroup.LayoutParams rlParame = mNestedScrollView.getLayoutParams();
                rlParame.height = PhoneHelper.getInstance().dp2Px(300);
                mNestedScrollView.setLayoutParams(rlParame);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean isCollectComic(BookListBean bookMenuItemBean) {
        // A null book, or one with no comic_info, never counts as holding the comic; otherwise the
        // first comic_id equal to comicId returns true.
        if (bookMenuItemBean != null && Utils.isNotEmpty(bookMenuItemBean.comic_info)) {
            List<BookComicInfoBean> comic_infoBeanList = bookMenuItemBean.comic_info;
            for (BookComicInfoBean bookComicInfoBean : comic_infoBeanList) {
                if (bookComicInfoBean.comic_id.equals(comicId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void addBookMenuComic(final BookListBean bookMenuItemBean, final String comic_id) {
        final UserBean userBean = App.getInstance().getUserBean();
        // Without a user or a book no request is sent.
        if (userBean == null || bookMenuItemBean == null) {
            return;
        }
        // Sends the user's identity fields, the target book_id, action addcomic and the single
        // comic id as comic_id_list.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("setbookinfo")).add("type", userBean.type).add("openid", userBean.openid).add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean)).add("book_id", bookMenuItemBean.book_id).add("action", "addcomic").add("comic_id_list", comic_id).setTag(mActivity).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override public void onResponse(Object o) {
                ResultBean bean;
                // Results that arrive after the Activity is gone or finishing are dropped.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                bean = Utils.getResultBean(o);
                if (bean == null) {
                    return;
                }
                if (bean.status == 0) {
                    NewToast.show(bookMenuItemBean.title, false);
                    // 添加漫画成功的Action
                    EventBus.getDefault().post(new Intent("ACTION_ADD_COMIC_SUCCESS"));
                    RecordUserBehavior.getInstance().reportUserCollectComic(comic_id, false, true);
                } else {
                    // A server error that carries no message is not shown.
                    if (!TextUtils.isEmpty(bean.msg)) {
                        PhoneHelper.getInstance().show(bean.msg);
                    }
                }
            }

            @Override
            public void onFailure(int stateCode, int errorNo, String strMsg) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // stateCode 2 shows the network-error message; any other failure code shows the
                // clear_fail string.
                PhoneHelper.getInstance().show(stateCode == 2 ? R.string.msg_network_error : R.string.clear_fail);
            }
        });
    }

}
