/*
 * Binds conversation entries into a list whose rows slide open to show a delete button, and keeps
 * one hidden placeholder entry (contactsId -1) in the list whenever there is no real data.
 * setList, removeItem and clear each put that placeholder in and show loadingView when the list
 * would be empty, and setView hides the placeholder's row. The row whose delete menu is open is
 * held in mMenu. SildingDeleteView sets it through onMenuIsOpen, and it is cleared when another
 * row is touched or a row is tapped. Taps on a row and on its delete button go to
 * IonSlidingViewClickListener.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.ui.im.model.ImMsgContactsBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.SildingDeleteView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends CanRVAdapter<ImMsgContactsBean> implements SildingDeleteView.IonSlidingButtonListener {

    /**
     * Pixel size of the official tag image, 48 by 20 dp, converted once when the adapter is
     * created.
     */
    private int width = PhoneHelper.getInstance().dp2Px(48.0F);
    private int height = PhoneHelper.getInstance().dp2Px(20.0F);
    /**
     * Receives row taps and delete taps; every call to it is guarded by a null check, so with no
     * listener those taps do nothing.
     */
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    /**
     * Row whose delete button is currently revealed, or null when none is; menuIsOpen only tests
     * this field.
     */
    private SildingDeleteView mMenu = null;
    /**
     * Shared placeholder entry; its contactsId of -1 is what setView checks to hide the row.
     */
    private ImMsgContactsBean headerBean = new ImMsgContactsBean();
    private ProgressLoadingView loadingView;


    public MyMessageAdapter(RecyclerView recyclerView, ProgressLoadingView loadingView) {
        super(recyclerView, R.layout.item_my_im_message);
        headerBean.contactsId = -1;
        this.loadingView = loadingView;
    }

    public void setmIDeleteBtnClickListener(IonSlidingViewClickListener iDeleteBtnClickListener) {
        mIDeleteBtnClickListener = iDeleteBtnClickListener;
    }


    @Override
    protected void setView(CanHolderHelper cHolder, final int position, final ImMsgContactsBean bean) {
        try {
            //可见性控制
            if (bean.contactsId == -1) {
                // The placeholder row is hidden and gets no listeners or content.
                cHolder.getConvertView().setVisibility(View.GONE);
                return;
            }
            // A recycled view may have been hidden while it showed the placeholder, so visibility
            // is restored on every bind.
            cHolder.getConvertView().setVisibility(View.VISIBLE);
            ((SildingDeleteView) cHolder.getView(R.id.silding_delete_view)).setSlidingButtonListener(this);
            //整体点击区域添加setOnClickListener
            cHolder.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While any row's menu is open, a tap only closes that menu and does not open
                    // the item.
                    if (menuIsOpen()) {
                        closeMenu();
                    } else if (mIDeleteBtnClickListener != null) {
                        mIDeleteBtnClickListener.onItemClick(view, position, bean);
                    }
                }
            });
            //删除按钮
            cHolder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A delete tap closes any open menu first and still reports the deletion.
                    if (menuIsOpen()) {
                        closeMenu();
                    }
                    if (mIDeleteBtnClickListener != null) {
                        mIDeleteBtnClickListener.onDeleteBtnCilck(view, position, bean);
                    }
                }
            });
            //设置消息
            if (bean == null) {
                return;
            }
            SimpleDraweeView ivIcon = (SimpleDraweeView) cHolder.getView(R.id.iv_icon);
            FrameLayout flMsgNum = (FrameLayout) cHolder.getView(R.id.fl_msg_num);
            TextView tvMsgNum = (TextView) cHolder.getView(R.id.tv_msg_num);
            //设置消息红点数量
            flMsgNum.setVisibility(bean.count == 0 ? View.INVISIBLE : View.VISIBLE);
            tvMsgNum.setText(bean.count >= 99 ? "99+" : bean.count + "");
            //头像点击
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stranger entry's avatar acts like a row tap; other avatars open that
                    // user's home page with contactsId as the id.
                    if (bean.contactsId == 0) {
                        if (mIDeleteBtnClickListener != null) {
                            mIDeleteBtnClickListener.onItemClick(v, position, bean);
                        }
                    } else {
                        UserHomeUpActivity.startActivity(mContext, String.valueOf(bean.contactsId));
                    }
                }
            });
            //设置陌生人
            if (bean.contactsId == 0) {
                flMsgNum.setBackgroundResource(R.drawable.radius_msg_gray);
                cHolder.setVisibility(R.id.iv_msg_disturb_tag, View.GONE);
                cHolder.setText(R.id.tv_name, "陌生人消息");
                SpannableStringBuilder msgBuilder = new SpannableStringBuilder();
                String name;
                if (bean.user != null) {
                    name = bean.user.Uname;
                } else {
                    name = "消息";
                }
                //如果是用戶发送的消息
                if (bean.firstMsgBean != null && bean.firstMsgBean.isSendMsg()) {
                    name = "我";
                }
                // An empty name adds no prefix, so the preview does not start with a bare colon.
                if (!TextUtils.isEmpty(name)) {
                    msgBuilder.append(name + ":");
                }
                msgBuilder.append(bean.contentSpannable);
                cHolder.setText(R.id.tv_msg, msgBuilder);
                //设置陌生人图标
                if (PlatformBean.isKmh()) {
                    ivIcon.setImageResource(R.mipmap.icon_im_stranger_up);
                } else {
                    ivIcon.setImageResource(R.mipmap.icon_im_stranger);
                }
            } else {
                cHolder.setText(R.id.tv_msg, bean.contentSpannable);
                cHolder.setText(R.id.tv_name, bean.user != null ? bean.user.Uname : "消息");
                Utils.setDraweeImage(ivIcon, Utils.replaceHeaderUrl(bean.contactsId + ""), 0, 0, true);
                // Muted conversations get a gray badge and the disturb tag; all others get a red
                // badge and no tag.
                if (bean.is_disturb) {
                    flMsgNum.setBackgroundResource(R.drawable.radius_msg_gray);
                    cHolder.setVisibility(R.id.iv_msg_disturb_tag, View.VISIBLE);
                } else {
                    flMsgNum.setBackgroundResource(R.drawable.radius_msg_red);
                    cHolder.setVisibility(R.id.iv_msg_disturb_tag, View.GONE);
                }
            }
            cHolder.setText(R.id.tv_msg_time, DateHelper.getInstance().getRencentTime(bean.create_time));

            //认证标签
            SimpleDraweeView ivOfficialTag = (SimpleDraweeView) cHolder.getView(R.id.iv_msg_offical_tag);
            // The official tag shows only for a non-stranger entry whose user has an IdUrl.
            if (bean.contactsId == 0 || bean.user == null || TextUtils.isEmpty(bean.user.IdUrl)) {
                ivOfficialTag.setVisibility(View.GONE);
            } else {
                ivOfficialTag.setVisibility(View.VISIBLE);
                Utils.setDraweeImage(ivOfficialTag, bean.user.IdUrl, width, height);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper cHolder) {

    }

    //删除按钮点击和条目点击接口
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int pos, ImMsgContactsBean bean);

        void onDeleteBtnCilck(View view, int pos, ImMsgContactsBean bean);
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Called when a row's menu opens; that row is remembered so it can be closed later.
        mMenu = (SildingDeleteView) view;
    }

    @Override
    public void onDownOrMove(SildingDeleteView slidingButtonView) {
        // Touching a different row closes the open one, so at most one row stays revealed;
        // touching the open row itself leaves it open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    @Override
    public void removeItem(ImMsgContactsBean msg) {
        // If this removal empties the list, the placeholder is put back straight into mList and
        // the loading view is shown.
        super.removeItem(msg);
        //添加默认提示
        if (getItemCount() == 0) {
            if (headerBean == null) {
                headerBean = new ImMsgContactsBean();
            }
            headerBean.contactsId = -1;
            mList.add(headerBean);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setList(List<ImMsgContactsBean> list) {
        // The adapter always stores a new list, either the placeholder alone or a copy of the
        // entries given.
        List<ImMsgContactsBean> resultList = new ArrayList<>();
        // A null or empty list becomes the single placeholder and shows loadingView; any real data
        // hides it.
        if (list == null || list.size() == 0) {
            if (headerBean == null) {
                headerBean = new ImMsgContactsBean();
            }
            headerBean.contactsId = -1;
            resultList.add(headerBean);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            resultList.addAll(list);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
        super.setList(resultList);
    }

    @Override
    public void clear() {
        // After clear, the item count is 1 (the placeholder), not 0.
        mList.clear();
        if (headerBean == null) {
            headerBean = new ImMsgContactsBean();
        }
        headerBean.contactsId = -1;
        mList.add(headerBean);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // mMenu must be non-null here; the callers check menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

}
