/*
 * Builds a reading list ("book") from a book title and a set of comics, then submits it to the
 * server. Comics arrive as EventBus Intents from the add screens and land in mComicInfoBeanList,
 * which is the source for the grid adapter, the counter, the 100-comic cap and the id strings sent
 * on publish. The title field is limited to a weighted length by limitNameLength, which restores
 * the last accepted title from preferences whenever the limit is passed. Publishing disables the
 * button until the request ends, shows one progress dialog at a time, and on success broadcasts a
 * refresh event and closes the screen. Back and the toolbar arrow both go through a
 * confirm-to-discard dialog instead of closing straight away.
 */
package com.raldazo.icartoon.ui.shelves;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.listener.TextWatcherImp;
import com.raldazo.icartoon.model.BookComicInfoBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.BookDetailAdapter;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.AddComicDialog;
import com.raldazo.icartoon.view.dialog.CreateBookGuideInDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateBookActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.tv_comic_num)
    TextView mTvComicNum;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.ll_add_comic)
    View mLlAddComic;
    @BindView(R.id.tv_add_comic)
    TextView mTvAddComic;

    @BindView(R.id.edt_book_name)
    EditText mEdtBookName;

    @BindView(R.id.tv_book_name_length)
    TextView mTvBookNameLength;

    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Refilled from mComicInfoBeanList after every add or delete event, so its item count follows
     * that list.
     */
    private BookDetailAdapter mBookDetailAdapter;
    /**
     * Source of truth for the chosen comics. It is created once in initView and changed only by
     * onCanBus; the add screens receive it too.
     */
    private List<BookComicInfoBean> mComicInfoBeanList;

    /**
     * Created lazily on the first add click and reused after that.
     */
    private AddComicDialog mAddComicDialog;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        setContentView(R.layout.activity_create_book);
        ButterKnife.bind(this);

        // The null check keeps an existing list if initView runs again on the same instance.
        if (mComicInfoBeanList == null) {
            mComicInfoBeanList = new ArrayList<>();
        }

        // Starts the counter at 0, since the text watcher only updates it once the user types.
        mTvBookNameLength.setText(getString(R.string.book_name_length, 0));
        initRecyclerView();

        // First-run tutorial: the add-comic area stays invisible until the guide is dismissed, and
        // dismissal clears the flag so the guide is not shown again.
        if (SetConfigBean.getShowCreateBookGuideIn(context)) {   //首次教程
            mLlAddComic.setVisibility(View.INVISIBLE);
            CreateBookGuideInDialog dialog = new CreateBookGuideInDialog(context);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SetConfigBean.putSetCreateBookGuideIn(context, false);
                    mLlAddComic.setVisibility(View.VISIBLE);
                }
            });
            dialog.show();
        }

        // The two platform branches are independent; if both apply, the isMht background set below
        // replaces the tinted publish icon set here.
        if (PlatformBean.isWhiteApp()) {
            rlToolbar.setBackgroundColor(App.getInstance().getResources().getColor(R.color.themeWhite));
            tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            mTvComicNum.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            mTvPublish.setTextColor(App.getInstance().getResources().getColor(R.color.colorPrimary));
            Drawable mDrawable = getResources().getDrawable(R.mipmap.icon_publish);
            int color = getResources().getColor(R.color.colorPrimary);
            Drawable mDrawableNew = Utils.tintDrawable(mDrawable, color);
            mTvPublish.setBackgroundDrawable(mDrawableNew);
        }
        if (PlatformBean.isMht()){
            mTvPublish.setBackgroundResource(R.drawable.shape_complete_bg);
            int padding = PhoneHelper.getInstance().dp2Px(5);
            int paddingV = PhoneHelper.getInstance().dp2Px(2);
            mTvPublish.setPadding(padding,paddingV,padding,paddingV);
        }

    }


    private void initRecyclerView() {
        // Grid of three columns; the gap w is used both as the row gap from the header-style
        // decoration and as the transparent column divider.
        mBookDetailAdapter = new BookDetailAdapter(mRecyclerViewEmpty,2);
        mRecyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 3));

        int w = (int) getResources().getDimension(R.dimen.dimen_20);

        CanItemDecoration topBottomItemDecoration = new CanItemDecoration()
                .setIsHeader(true)
                .setHeight(w);

        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(w)
                .build();
        mRecyclerViewEmpty.addItemDecoration(topBottomItemDecoration);
        mRecyclerViewEmpty.addItemDecoration(verticalDividerItemDecoration);
        // Left padding of w gives the first column the same gap that the divider puts between
        // later columns.
        mRecyclerViewEmpty.setPadding(w, 0, 0, 0);
        mRecyclerViewEmpty.setAdapter(mBookDetailAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mEdtBookName.addTextChangedListener(new TextWatcherImp() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only text trims to empty, so the loop in limitNameLength never runs
                // and never updates the counter; this reset covers that case.
                if (mEdtBookName.getText().toString().trim().length()==0){
                    mTvBookNameLength.setText(getString(R.string.book_name_length, 0));
                }
                // The Kmh platform allows 10 units and counts every character as 1; other
                // platforms allow 20 and count characters outside 32..122 as 2.
                if (PlatformBean.isKmh()) {
                    limitNameLength("bookName", 10, mEdtBookName);
                }else {
                    limitNameLength("bookName", 20, mEdtBookName);
                }

            }


        });


    }

    /**
     * 限制名字数量
     */
    private void limitNameLength(String type, int length, EditText editText) {
        Editable editable = editText.getText();
        String val = editable.toString().trim();
        // Taken before setText, because replacing the text moves the cursor.
        int selEndIndex = Selection.getSelectionEnd(editable);
        int nameLength = 0;
        for (int i = 0; i < val.length(); i++) {
            char newChar = val.charAt(i);
            // Code points from space (32) through 'z' (122) weigh 1. Everything else weighs 1 on
            // Kmh and 2 elsewhere, including '{', '|', '}' and '~'.
            if (newChar >= 32 && newChar <= 122) {
                nameLength++;
                mTvBookNameLength.setText(getString(R.string.book_name_length, nameLength));
            } else {
                if (PlatformBean.isKmh()) {
                    nameLength++;
                }else {
                    nameLength+=2;
                }

                mTvBookNameLength.setText(getString(R.string.book_name_length, nameLength));
            }
        }
        if (nameLength > length) {
            String catch_name = PreferenceUtil.getString(type, "", CreateBookActivity.this);
            // setText fires onTextChanged again, which measures the restored text and stores it
            // again, and that re-check stays under the limit.
            editText.setText(catch_name);
            editable = editText.getText();
            int newLen = editable.length();
            // Keeps the cursor where it was, clamped to the new length. Example: cursor at 15 and
            // restored text of 10 characters gives a cursor at 10.
            editText.setSelection(selEndIndex > newLen ? newLen : selEndIndex);
        } else {
            PreferenceUtil.putString(type, val, CreateBookActivity.this);
        }
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Set once by executeTaskCreateBookMenu, after which that method returns at once.
     */
    private boolean isExecuteTask = false;

    /**
     * Delivered on the main thread, because both actions change the adapter and views.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {

            case "ACTION_ADD_COMIC_2_BOOK_MENU":    // 添加漫画至书单
                PhoneHelper.getInstance().show(getString(R.string.has_add_2_book));
                List<BookComicInfoBean> comicInfos = (List<BookComicInfoBean>) UncheckedUtil.cast(intent.getSerializableExtra(BookComicInfoBean.class.getSimpleName()));
                // Duplicates are removed through a HashSet, so two beans count as one when
                // equals/hashCode match. The rebuilt list follows the set's iteration order, not
                // the order in which comics were added.
                mComicInfoBeanList.addAll(comicInfos);

                Set<BookComicInfoBean> set = new HashSet<>();
                set.addAll(mComicInfoBeanList);
                mComicInfoBeanList.clear();
                for (BookComicInfoBean comicInfoBean : set) {
                    mComicInfoBeanList.add(comicInfoBean);
                }

                mBookDetailAdapter.setList(mComicInfoBeanList);
                setBookInfo();
                break;

            case "ACTION_DELETE_HAS_ADD_COMIC":
                BookComicInfoBean deleteBook = (BookComicInfoBean) intent.getSerializableExtra(BookComicInfoBean.class.getSimpleName());
                // Removes the first element equal to the event's bean; if none matches, the list
                // stays as it was.
                mComicInfoBeanList.remove(deleteBook);
                mBookDetailAdapter.setList(mComicInfoBeanList);
                setBookInfo();
                break;


        }
    }

    /**
     * Switches between the empty state (only the add area showing) and the list state (grid, add
     * button and counter). The adapter count decides which state, and the count shown comes from
     * mComicInfoBeanList.
     */
    private void setBookInfo() {
        if (mBookDetailAdapter.getItemCount() == 0) {
            mLlAddComic.setVisibility(View.VISIBLE);
            mRecyclerViewEmpty.setVisibility(View.GONE);
            mTvAddComic.setVisibility(View.GONE);
            mTvComicNum.setVisibility(View.GONE);
        } else {
            mLlAddComic.setVisibility(View.GONE);
            mRecyclerViewEmpty.setVisibility(View.VISIBLE);
            mTvAddComic.setVisibility(View.VISIBLE);
            mTvComicNum.setVisibility(View.VISIBLE);

            mTvComicNum.setText(getString(R.string.comic_number, mComicInfoBeanList.size()));
        }
    }

    @OnClick({R.id.tv_add_comic, R.id.iv_back, R.id.tv_publish, R.id.ll_add_comic})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_add_comic:     // 添加漫画
            case R.id.ll_add_comic:
                // Caps a book at 100 comics; the check runs before the add dialog opens, so the
                // cap is enforced only here.
                if (mComicInfoBeanList.size() >= 100) {
                    PhoneHelper.getInstance().show(R.string.max_comic_in_book);
                    return;
                }
                initAddComic();
                break;
            case R.id.iv_back:
                giveUpPublish();

                break;
            case R.id.tv_publish:       // 发布书单
                // Title text is trimmed before the check, so a whitespace-only title is rejected
                // with the hint.
                if (TextUtils.isEmpty(mEdtBookName.getText().toString().trim())) {
                    PhoneHelper.getInstance().show(getString(R.string.book_name_hint));
                    return;
                }

                // Disabled to block a second submit while the request is in flight; publish and
                // its callbacks enable it again.
                mTvPublish.setEnabled(false);
                publish();

                break;
            // These ids are not in the @OnClick list. The activity is handed to AddComicDialog as
            // its click listener in initAddComic, which is also where mAddComicDialog is created,
            // so dismiss has a dialog to act on.
            case R.id.tv_add_from_subscriber:
                SubscriberAddActivity.startActivity(this, mComicInfoBeanList);
                mAddComicDialog.dismiss();
                break;

            case R.id.tv_add_from_search:
                BookInputActivity.startActivity(this,1, mComicInfoBeanList);
                mAddComicDialog.dismiss();
                break;


        }
    }


    private void initAddComic() {
        if (mAddComicDialog == null) {
            mAddComicDialog = new AddComicDialog(this);
        }
        // The listener is set again on each show, not only when the dialog is created.
        mAddComicDialog.setAddOnclick(this);
        mAddComicDialog.showManager();
    }

    /**
     * 发布书单
     */
    private void publish() {
        final UserBean userBean = App.getInstance().getUserBean();
        // Without a logged-in user nothing is sent, and the button is enabled again so it does not
        // stay disabled.
        if (userBean == null) {
            mTvPublish.setEnabled(true);
            return;
        }

        showProgressDialog();
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("book_create"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("book_title", mEdtBookName.getText().toString().trim())
                .add("comic_id_list", joinComicIds())
                .setTag(context).setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);

                        cancelProgressDialog();
                        mTvPublish.setEnabled(true);
                        // Status 0 means success. Any other parsed result shows the server's
                        // message, and a result that cannot be parsed only closes the progress
                        // dialog and enables the button again.
                        if (resultBean != null && resultBean.status == 0) {
                            EventBus.getDefault().post(new Intent("ACTION_PUBLISH_SUCCESS_REFRESH_LIST"));

                            PhoneHelper.getInstance().show(getString(R.string.create_book_success));

                            executeTaskCreateBookMenu(userBean);
                            Utils.finish(CreateBookActivity.this);

                            // The title is read after Utils.finish has been called; it still holds
                            // the submitted text because the views have not been cleared yet.
                            RecordUserBehavior.getInstance().trackClickChangeData("添加书单", "shelves-收藏", mEdtBookName.getText().toString().trim());
                            RecordUserBehavior.getInstance().reportUserCollectComic(hanldComicIds(),false,true);

                        } else if (resultBean != null) {
                            PhoneHelper.getInstance().show(resultBean.msg);

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int status, String errorMsg) {
                        super.onFailure(statusCode, status, errorMsg);
                        // A reply that arrives after the screen is closing skips all UI work.
                        if (context == null || context.isFinishing()) {
                            return;
                        }


                        cancelProgressDialog();
                        mTvPublish.setEnabled(true);
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * Joins the ids with commas and no trailing separator. Example: ids 12, 34 and 56 give
     * "12,34,56", and an empty list gives "".
     */
    private String joinComicIds() {
        StringBuilder comicId = new StringBuilder();

        int len = mComicInfoBeanList.size();
        for (int i = 0; i < len; i++) {
            comicId.append(i == (len - 1) ? mComicInfoBeanList.get(i).comic_id : mComicInfoBeanList.get(i).comic_id + ",");
        }
        return comicId.toString();
    }

    /**
     * 处理漫画id，以 | 拼接
     */
    private String hanldComicIds(){
        StringBuilder comicId = new StringBuilder();

        int len = mComicInfoBeanList.size();
        for (int i = 0; i < len; i++) {
            comicId.append(i == (len - 1) ? mComicInfoBeanList.get(i).comic_id : mComicInfoBeanList.get(i).comic_id + "|");
        }
        return comicId.toString();
    }

    /**
     * 放弃发布
     */
    private void giveUpPublish() {
        // The positive button closes the screen, and the negative button only dismisses the
        // dialog, keeping what has been entered.
        new CustomDialog.Builder(context)
                .setImage(R.mipmap.pic_dialog_cartoon3)
                .setMessage(R.string.give_up_create_tip)
                .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkedList) {
                        Utils.finish(context);
                    }
                })
                .setNegativeButton(R.string.opr_cancel, true, null)
                .show();
    }


    private CanDialog dialog;

    /**
     * Any dialog already showing is cancelled first, so at most one progress dialog is tracked in
     * the dialog field.
     */
    public void showProgressDialog() {
        if (context == null || context.isFinishing()) {
            return;
        }
        try {
            cancelProgressDialog();
            dialog = new CanDialog.Builder(context).setProgress(getString(R.string.msg_trying_loading)).show();
            dialog.setOnKeyListener(new CanDialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(CanBaseDialog dialog, int keyCode, KeyEvent event) {
                    // Returning false leaves key handling to the dialog's default behaviour.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelProgressDialog() {
        if (context == null || context.isFinishing()) {
            return;
        }
        // The field is cleared only when the dialog was showing; a dialog that is no longer
        // showing keeps its reference until it is replaced.
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through the discard confirmation, so Back never closes the screen directly.
        giveUpPublish();
    }

    /**
     * 执行创建书单菜单任务
     */
    private void executeTaskCreateBookMenu(UserBean userBean){
        if(isExecuteTask){
            return;
        }
        // The flag is set only when the activity second from the top of the app's stack is a
        // BaseActivity; otherwise a later call checks again.
        Activity activity = App.getInstance().getAppCallBack().getTopSecondActivity();
        if (activity != null
                && activity instanceof BaseActivity){
            isExecuteTask = true;
        }
    }

}
