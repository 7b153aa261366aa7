/*
 * Shows a bottom-anchored dialog that lets a signed-in user add one comic to one of their book
 * lists, and can also show who collected that comic. The constructor inflates and binds the layout
 * and styles the window. When isShowCall is set, it also starts a request for up to three
 * top-collector avatars and a collection count. show(boolean) requests the user's book lists,
 * counts the collection on a thread pool, picks the subscribed icon and then displays the dialog.
 * Each book list becomes a row whose click sends an add request and dismisses the dialog, and most
 * network callbacks return early once the activity is finishing.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BookCollectBean;
import com.raldazo.icartoon.model.BookListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ScoreRankCollectUserBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.service.CollectionSync;
import com.raldazo.icartoon.ui.detail.ShareListActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.toast.NewToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComicDetailDialog extends BaseAppCompatDialog {
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_user1)
    SimpleDraweeView ivUser1;
    @BindView(R.id.iv_user2)
    SimpleDraweeView ivUser2;
    @BindView(R.id.iv_user3)
    SimpleDraweeView ivUser3;
    @BindView(com.raldazo.icartoon.R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_my_subscriber)
    View mLlMySubscriber;
    @BindView(R.id.ll_root_view)
    LinearLayout mLlRootView;
    @BindView(R.id.scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rl_dialog_root)
    LinearLayout mRlDialogRoot;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_comic_num)
    TextView mTvComicNum;
    @BindView(R.id.tv_create_book)
    TextView mTvCreateBook;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    /**
     * When true, the collector section is loaded and the collection row opens the share list; when
     * false, its avatars, text and icon are hidden.
     */
    private boolean isShowCall;
    private Activity mActivity;
    private Window mDialogWindow;
    /**
     * Replaced as a whole by each book list response; row click handlers read from it by index, so
     * it must match the rows currently in mLlRootView.
     */
    private List<BookListBean> mBookCollectBeanList;
    private String comicId;

    /**
     * The context must be an Activity because of the cast. Its finishing state gates show
     * and every network callback.
     */
    public ComicDetailDialog(Context context, String comicId, boolean isShowCall) {
        super(context);
        mActivity = (Activity) context;
        this.comicId = comicId;
        this.isShowCall = isShowCall;
        // Inflated with a null parent, so the sizing comes from the window attributes set below
        // rather than from a container.
        View view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_comic_detail, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        mBookCollectBeanList = new ArrayList<>();
        mDialogWindow = getWindow();
        if (mDialogWindow != null) {
            mDialogWindow.setGravity(Gravity.BOTTOM);//居于底部
            mDialogWindow.getDecorView().setPadding(0, 0, 0, 0);//设置边距为0
            mDialogWindow.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);//设置背景透明
            // The attributes are read, changed and written back because setAttributes is what
            // applies the full width and the animation style to the window.
            WindowManager.LayoutParams layoutParams = mDialogWindow.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimation;
            mDialogWindow.setAttributes(layoutParams);
        }
        // Tapping either the outer root or the cancel text closes the dialog through the dismiss
        // override below.
        setCancelDialog(mRlDialogRoot);
        setCancelDialog(mTvCancel);
        if (isShowCall) {
            llCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the comicId field; the value 3 is passed to ShareListActivity
                    // unchanged.
                    ShareListActivity.startActivity(mActivity, ComicDetailDialog.this.comicId, 3);
                }
            });
            // The views are filled in later by the callback, possibly after the dialog is shown,
            // or not at all if the request fails.
            getCollectUser();
        } else {
            // INVISIBLE rather than GONE keeps the space these views take, so the dialog's layout
            // height does not change.
            ivUser1.setVisibility(View.INVISIBLE);
            ivUser2.setVisibility(View.INVISIBLE);
            ivUser3.setVisibility(View.INVISIBLE);
            tvCollection.setVisibility(View.INVISIBLE);
            ivCollection.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Nothing in this class sets this handler, so the create-book text does nothing on click until
     * a caller supplies one.
     */
    public void setCreateOnclick(View.OnClickListener onclick) {
        mTvCreateBook.setOnClickListener(onclick);
    }

    /**
     * Same for the top subscriber row: its only click handler is the one a caller passes here.
     */
    public void setSubsciberOnclick(View.OnClickListener onclick) {
        mLlMySubscriber.setOnClickListener(onclick);
    }

    private void setCancelDialog(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns without sending any request or attaching a window if the activity is finishing. The
     * book list request and the count job start before super.show(), so their results arrive while
     * the dialog is already visible; isSubcribed only chooses the icon.
     */
    public void show(boolean isSubcribed) {
        if (mActivity.isFinishing()) {
            return;
        }
        getMyBookList();

        ThreadPool.getInstance().submit(new Job<String>() {
            @Override
            public String run() {
                // The count is computed inside the pool job, and the listener null-checks
                // mTvComicNum in case the bindings have been cleared when it runs.
                int num = CollectionSync.getShowCollectionNum();
                return String.valueOf(num);
            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(String future) {
                if (mTvComicNum != null) {
                    mTvComicNum.setText(future);
                }
            }
        });

        if (isSubcribed) {
            ivIcon.setImageResource(com.raldazo.icartoon.R.mipmap.ic_comic_detail_collected);
        } else {
            ivIcon.setImageResource(com.raldazo.icartoon.R.mipmap.icon_my_subcriber);
        }
        super.show();
    }

    /**
     * Passes through to super.dismiss only while showing, so the cancel views and a row click can
     * call it without a second real dismiss.
     */
    @Override
    public void dismiss() {
        if (mActivity == null) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Returns the live list, not a copy; because each response replaces the field, an older
     * reference keeps the previous rows.
     */
    public List<BookListBean> getItemBeanList() {
        return mBookCollectBeanList;
    }


    /**
     * Does nothing without a user. Posts the user id with the activity as tag and cache type 0.
     * Success goes to response, and failure shows a network error toast unless the activity is
     * finishing.
     */
    public void getMyBookList() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserinfo_book"))
                .add("user_id", userBean.Uid)
                .setTag(mActivity).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object t) {
                response(t);
            }

            @Override
            public void onFailure(int error, int msgResId, String msg) {
                super.onFailure(error, msgResId, msg);
                if (mActivity.isFinishing())
                    return;
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }

    /**
     * Only status 0 builds rows. Any other status shows the server message, and a null result does
     * nothing.
     */
    private void response(Object t) {
        ResultBean result = Utils.getResultBean(t);
        if (result != null) {
            if (result.status == 0) {
                try {
                    BookCollectBean bookCollectBean = JSON.parseObject(result.data, BookCollectBean.class);
                    if (bookCollectBean != null) {
                        // A missing book_list becomes an empty list, so the size and get calls
                        // below never see null.
                        mBookCollectBeanList = bookCollectBean.book_list != null ? bookCollectBean.book_list : new ArrayList<BookListBean>();
                        // Rows are rebuilt from scratch, so calling show again does not duplicate
                        // them.
                        mLlRootView.removeAllViews();
                        for (int i = 0; i < mBookCollectBeanList.size(); i++) {
                            final BookListBean bookMenuItemBean = mBookCollectBeanList.get(i);
                            final View layout = View.inflate(mActivity, com.raldazo.icartoon.R.layout.item_dialog_comic_detail_add, null);
                            TextView textView = (TextView) layout.findViewById(com.raldazo.icartoon.R.id.tv_book_title);
                            textView.setText(bookMenuItemBean.title);
                            ((TextView) layout.findViewById(com.raldazo.icartoon.R.id.tv_comic_number)).setText(String.valueOf(bookMenuItemBean.comic_num));
                            View subscriberView = layout.findViewById(com.raldazo.icartoon.R.id.ll_my_subscriber);
                            // A list holding 100 or more comics is disabled and greyed: comic_num
                            // 100 gives a disabled row in colorBlackB6, while 99 stays enabled in
                            // colorBlack6.
                            if (bookMenuItemBean.comic_num >= 100) {
                                subscriberView.setEnabled(false);
                                textView.setTextColor(mActivity.getResources().getColor(com.raldazo.icartoon.R.color.colorBlackB6));
                            } else {
                                textView.setTextColor(mActivity.getResources().getColor(com.raldazo.icartoon.R.color.colorBlack6));
                                subscriberView.setEnabled(true);
                            }
                            // Captures the index rather than the bean, so the click reads
                            // mBookCollectBeanList as it is at click time.
                            final int j = i;
                            subscriberView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.noMultiRequestClick(v);
                                    BookListBean book = getItemBeanList().get(j);
                                    // The add request starts before dismiss. Its callback checks
                                    // the activity rather than the dialog, so it still completes
                                    // after the dialog closes.
                                    addBookMenuComic(book, comicId);
                                    dismiss();
                                }
                            });
                            mLlRootView.addView(layout);
                        }
                        // More than four rows caps the scroll area at 300dp: 5 rows give the fixed
                        // height, while 4 rows leave the height from the layout.
                        if (mBookCollectBeanList != null && mBookCollectBeanList.size() > 4) {
                            ViewGroup.LayoutParams para = mNestedScrollView.getLayoutParams();
                            para.height = PhoneHelper.getInstance().dp2Px(300);
                            mNestedScrollView.setLayoutParams(para);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    mBookCollectBeanList = new ArrayList<>();
                    mLlRootView.removeAllViews();
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                }
            } else {
                PhoneHelper.getInstance().show(result.msg);
            }
        }
    }

    /**
     * Requires both a user and a bean. Sends the identity fields plus book_id, action "addcomic"
     * and the single comic id as comic_id_list. On status 0 it toasts the book title, posts an
     * Intent with ACTION_ADD_COMIC_SUCCESS on the default EventBus and reports the collect. Other
     * statuses show the message only when it is non-empty.
     */
    private void addBookMenuComic(final BookListBean bookMenuItemBean, final String comic_id) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || bookMenuItemBean == null) return;

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("setbookinfo"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("book_id", bookMenuItemBean.book_id)
                .add("action", "addcomic")
                .add("comic_id_list", comic_id)
                .setTag(mActivity).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object t) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                ResultBean resultNoDataBean = Utils.getResultBean(t);
                if (resultNoDataBean != null) {
                    if (resultNoDataBean.status == 0) {
                        NewToast.show(bookMenuItemBean.title, false);
                        EventBus.getDefault().post(new Intent("ACTION_ADD_COMIC_SUCCESS"));
                        RecordUserBehavior.getInstance().reportUserCollectComic(comic_id, false, true);
                    } else if (!TextUtils.isEmpty(resultNoDataBean.msg)) {
                        PhoneHelper.getInstance().show(resultNoDataBean.msg);
                    }
                }
            }

            @Override
            public void onFailure(int error, int msgResId, String msg) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // Error code 2 maps to the network error string, and any other code maps to
                // clear_fail.
                PhoneHelper.getInstance().show(error == 2 ? com.raldazo.icartoon.R.string.msg_network_error : com.raldazo.icartoon.R.string.clear_fail);
            }
        });
    }

    /**
     * Posts comic_id and, only on status 0, parses data into the collector bean; any other outcome
     * leaves the collector views as the layout and constructor set them.
     */
    private void getCollectUser() {
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getcollectmsg"))
                .setCacheType(0)
                .setTag(mActivity)
                .add("comic_id", comicId)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object t) {
                super.onResponse(t);
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                ResultBean bean = Utils.getResultBean(t);
                ScoreRankCollectUserBean collectUserBean = null;
                if (bean != null && bean.status == 0)
                    collectUserBean = JSON.parseObject(bean.data, ScoreRankCollectUserBean.class);

                if (collectUserBean != null) {
                    // Each avatar slot is filled only if topuser has that many entries: with 2
                    // users, ivUser1 and ivUser2 are shown and ivUser3 stays as before.
                    if (collectUserBean.topuser.size() > 0) {
                        ivUser1.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivUser1, Utils.replaceHeaderUrl(collectUserBean.topuser.get(0).LUid), 0, 0, true);
                    }
                    if (collectUserBean.topuser.size() > 1) {
                        ivUser2.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivUser2, Utils.replaceHeaderUrl(collectUserBean.topuser.get(1).LUid), 0, 0, true);
                    }
                    if (collectUserBean.topuser.size() > 2) {
                        ivUser3.setVisibility(View.VISIBLE);
                        Utils.setDraweeImage(ivUser3, Utils.replaceHeaderUrl(collectUserBean.topuser.get(2).LUid), 0, 0, true);
                    }

                    // A positive count is shown formatted through getStringByLongNumber; zero or
                    // less shows the come_collection text instead.
                    if (collectUserBean.ranklist.shoucang > 0) {
                        if (isShowCall) {
                            tvCollection.setText(mActivity.getResources().getString(com.raldazo.icartoon.R.string.comic_collection_hint, Utils.getStringByLongNumber(collectUserBean.ranklist.shoucang)));
                        } else {
                            tvCollection.setText(mActivity.getResources().getString(com.raldazo.icartoon.R.string.comic_collection_hint_copy));
                        }

                    } else {
                        tvCollection.setText(com.raldazo.icartoon.R.string.come_collection);
                    }
                    // The text and icon become visible only after a parsed response, so failed
                    // requests keep the earlier visibility.
                    tvCollection.setVisibility(View.VISIBLE);
                    ivCollection.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int error, int msgResId, String msg) {
                super.onFailure(error, msgResId, msg);
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
            }
        });
    }

}
