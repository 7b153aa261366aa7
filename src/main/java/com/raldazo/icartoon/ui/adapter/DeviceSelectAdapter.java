/*
 * Drives one list in two modes, fixed at construction by isCustomAct. In choosing mode the checked
 * row is the name stored for the current user through SetConfigBean. There a tap stores the tapped
 * name, clears the custom flag and posts an EventBus intent. In custom mode the checked row is
 * deviceNameTitle, held in memory, and the header's EditText feeds deviceNameCustom; the host
 * reads both back through the getters. A row tap ends in notifyDataSetChanged, except a
 * choosing-mode tap with no signed-in user, which returns before anything is stored.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.DeviceSelectActivity;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The device names a user can show with posts. Choosing mode: the header shows the name now sent
 * and a custom entry (card VIPs open the custom screen), a tapped row becomes the device name at
 * once. Custom mode: a tapped row is the title and the header edits the custom text, showing
 * title and text together; the listener hears whether any text is typed.
 */
public class DeviceSelectAdapter extends CanRVHeaderFooterAdapter<String, Object, Object> {
    private final boolean isCustomAct;
    /**
     * Kept only in memory. The setters let the host seed this field and deviceNameTitle before
     * binding, so the header and the check start from those values.
     */
    private String deviceNameCustom;
    private String deviceNameTitle;
    private OnTextChangedListener onTextChangedListener;

    public DeviceSelectAdapter(RecyclerView recyclerView, boolean isCustomAct) {
        super(recyclerView, R.layout.item_device_select, R.layout.view_device_select_header, 0);
        this.isCustomAct = isCustomAct;
    }

    public String getDeviceNameCustom() {
        return deviceNameCustom;
    }

    public void setDeviceNameCustom(String deviceNameCustom) {
        this.deviceNameCustom = deviceNameCustom;
    }

    public String getDeviceNameTitle() {
        return deviceNameTitle;
    }

    public void setDeviceNameTitle(String deviceNameTitle) {
        this.deviceNameTitle = deviceNameTitle;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        onTextChangedListener = listener;
    }

    /**
     * Returns null when there is no user; choosing mode then shows no check and drops taps.
     */
    private String uid() {
        UserBean userBean = App.getInstance().getUserBean();
        return userBean == null ? null : userBean.Uid;
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final String name) {
        helper.setText(R.id.tv_name, name);
        String uid = uid();
        // In custom mode the check follows deviceNameTitle. Otherwise it follows the name saved
        // for this uid, or nothing when there is no user.
        String selected = isCustomAct ? deviceNameTitle : uid == null ? null : SetConfigBean.getSelectDeviceName(mContext, uid);
        // name.equals throws on a null entry, so the child list must hold no null strings.
        helper.setVisibility(R.id.iv_select, name.equals(selected) ? View.VISIBLE : View.INVISIBLE);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCustomAct) {
                    deviceNameTitle = name;
                } else {
                    String uid = uid();
                    if (uid == null) return;
                    SetConfigBean.putSelectDeviceName(mContext, uid, name);
                    SetConfigBean.putShowSelectDeviceCustom(mContext, false);
                    // Other parts of the app hear the saved choice through this action string on
                    // the default EventBus.
                    EventBus.getDefault().post(new Intent("ACTION_SAVE_SELECT_DEVICE_NAME"));
                }
                // Rebinds every row and the header, so the check moves and the header title is
                // recomputed.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setHeaderView(final CanHolderHelper helper, int position, Object header) {
        final EditText edit = helper.getView(R.id.et_content);
        // The modes swap views: custom mode shows the edit box, choosing mode shows the custom
        // entry.
        helper.setVisibility(R.id.et_content, isCustomAct ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.tv_custom, isCustomAct ? View.GONE : View.VISIBLE);
        if (!isCustomAct) {
            helper.setText(R.id.tv_title, Utils.getUpToServerDeviceName(mContext, getChildList()));
            helper.setText(R.id.tv_custom, R.string.device_select_custom);
            helper.getView(R.id.tv_custom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBean userBean = App.getInstance().getUserBean();
                    // Only card VIPs open the editing screen; anyone else, a missing user
                    // included, gets the device_get_vip message.
                    if (userBean != null && Utils.isVip(userBean.is_card_vip)) {
                        DeviceSelectActivity.startActivityWithEdit(mContext);
                    } else {
                        PhoneHelper.getInstance().show(R.string.device_get_vip);
                    }
                }
            });
            // Choosing mode stops here and leaves the edit box without text or watcher.
            return;
        }
        // The title joins title and custom text, with null read as empty, so title "A" and custom
        // "B" show "AB".
        helper.setText(R.id.tv_title, (deviceNameTitle == null ? "" : deviceNameTitle) + (deviceNameCustom == null ? "" : deviceNameCustom));
        // The tag marks an EditText that already has its watcher. Without it, each rebind after
        // notifyDataSetChanged would reset the text and add one more watcher.
        if (edit.getTag() == null) {
            edit.setText(deviceNameCustom);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Updates the field and the title directly instead of rebinding the header.
                    deviceNameCustom = s.toString();
                    helper.setText(R.id.tv_title, (deviceNameTitle == null ? "" : deviceNameTitle) + deviceNameCustom);
                    // The listener hears whether the text has a non-space character after trim: "
                    // " reports false and " a" reports true.
                    if (onTextChangedListener != null) onTextChangedListener.onClickFollow(edit, !TextUtils.isEmpty(deviceNameCustom.trim()));
                }
            });
            // Any non-null tag works; the empty string only marks the view as set up.
            edit.setTag("");
        }
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footer) {
    }

    public interface OnTextChangedListener {
        /**
         * isText is true when the custom text holds at least one non-space character.
         */
        void onClickFollow(View view, boolean isText);
    }
}
