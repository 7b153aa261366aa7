/*
 * Bottom-sheet comment composer built around an EmojiEditText, with a panel below it that shows
 * either an emoji grid or one selected-image preview, and buttons that start user-mention and
 * comic pickers. Picker results come back through onAtUserInsert, onComicInsert and onImageInsert,
 * which insert spans or attach a picture. InputCallback receives the text on send and on every
 * dismissal. The host reports keyboard visibility through onKeyBoardShow, and that report is
 * weighed against isPanelShowing and isKeyboradIglor to decide whether to hide the panel or
 * dismiss the whole sheet. Text is held to 500 characters when typing and when inserting emoji or
 * comics.
 */
package com.raldazo.icartoon.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.book.BookInputActivity;
import com.raldazo.icartoon.ui.circle.CircleContactsActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.draweetextview.EmojiEditText;
import com.raldazo.icartoon.view.emoji.PanelEmojiLayout;
import com.raldazo.icartoon.view.keyboard.util.KeyboardUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentInputSheetDialog extends BaseBottomSheetDialog {
    /**
     * Request code for the contact picker started by insertUser.
     */
    private final int FROM_SEARCH_USER = 33;
    /**
     * Request code for the book picker started by insertComic.
     */
    private final int FROM_SEARCH = 32;
    private final int FROM_CAMERA = 0;
    private final int FROM_PHOTO = 1;
    private int inputimit = Integer.MAX_VALUE;
    /**
     * While true, onLayoutChange returns at once. onImageInsert sets it for 500 ms so keyboard
     * reports caused by reshowing the sheet can neither hide the image panel nor dismiss the
     * sheet.
     */
    private boolean isKeyboradIglor = false;//是否忽略监听
    /**
     * True only when the contact picker was opened by typing '@', which makes onAtUserInsert drop
     * that trailing '@' first. The iv_user button and every later text change reset it.
     */
    private boolean isInputAt = false;
    @BindView(R.id.iv_user)
    ImageView ivUserInsert;
    @BindView(R.id.iv_emoji)
    ImageView ivEmojiInsert;
    @BindView(R.id.iv_upload)
    ImageView ivImageInsert;
    @BindView(R.id.iv_insert)
    ImageView ivComicnsert;
    @BindView(R.id.comment_send)
    TextView commentSend;
    @BindView(R.id.image)
    SimpleDraweeView imageSelected;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.cyan_edit)
    EmojiEditText cyanEdit;
    @BindView(R.id.panel_image)
    FrameLayout panelImage;
    @BindView(R.id.panel_emoji)
    FrameLayout panelEmoji;
    @BindView(R.id.panel_root)
    FrameLayout panelRoot;
    /**
     * The constructor casts its Context to BaseActivity, so the dialog can only be built from a
     * BaseActivity. It is used for resources, isFinishing checks and starting pickers.
     */
    private BaseActivity context;
    private final View view;
    private final PanelEmojiLayout panelEmojiLayout;
    private boolean isPanelShowing;//表情和图片按钮是否显示，延迟后关键盘的情况
    private boolean isShowing;//键盘是否显示
    /**
     * Path of the attached image file. Empty or null means no image, which is the only state in
     * which iv_upload hands off to insertImage.
     */
    private String picPath;
    /**
     * Each use checks for null first.
     */
    private InputCallback inputCallback;

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Every dismissal, including the one from clear, passes the current text to onContentLoad,
        // so the host receives it however the sheet closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                if (inputCallback != null) {
                    Editable editable = cyanEdit.getText();
                    inputCallback.onContentLoad(editable);
                }

            }
        });
        // Records the replaced slice and the length before each change, so that an over-limit edit
        // can be undone and a newly typed '@' can be detected.
        cyanEdit.addTextChangedListener(new TextWatcher() {
            int beforeLength = 0;
            int afterLength = 0;
            CharSequence replacedText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    // Saved so onTextChanged can put the old text back. For example, replacing
                    // "ab" at 0 with "xyz" stores "ab".
                    replacedText = s.subSequence(start, start + count);
                    String phrse = "";
                    if (cyanEdit.getText() != null) {
                        phrse = cyanEdit.getText().toString();
                    }
                    beforeLength = phrse.length();
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.length() > 0) {
                        // The send label turns primary-colored while any text exists and grey when
                        // the field is empty.
                        commentSend.setTextColor(CommentInputSheetDialog.this.context.getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
                    } else {
                        commentSend.setTextColor(CommentInputSheetDialog.this.context.getResources().getColor(com.raldazo.icartoon.R.color.colorBlackB6));
                    }
                    // Hard cap of 500 characters. Undoing the edit here changes the Editable, so
                    // this watcher runs again.
                    if (s.length() > 500) {
                        PhoneHelper.getInstance().show(context.getResources().getString(R.string.comment_input_limit, 500));
                        // The new slice s[start, start+count) is swapped back for what it
                        // replaced. For example, pasting 10 characters at the end of 495 gives
                        // 505, and those 10 are replaced by the empty slice they covered.
                        cyanEdit.getText().replace(start, start + count, replacedText);
                    }
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    isInputAt = false;
                    String phrse = "";
                    if (cyanEdit.getText() != null) {
                        phrse = cyanEdit.getText().toString();
                    }
                    afterLength = phrse.length();
                    // Only growth counts, so deleting text back down to a trailing '@' does not
                    // reopen the picker.
                    if (afterLength > beforeLength) {
                        // Tests the last character of the whole text rather than the inserted one,
                        // so any growth while the text ends in '@' opens the picker.
                        if (phrse.length() > 0 && "@".equals(phrse.substring(phrse.length() - 1))) {
                            isInputAt = true;
                            insertUser();
                        }
                    }
                } catch (Exception e) {
                    AppLogger.e(e);
                }
            }
        });
        // Touching the editor brings up the keyboard. The panel is therefore hidden 20 ms later
        // and the emoji button returns to its face icon. Returning false lets the EditText still
        // handle the touch.
        cyanEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                panelRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        panelRoot.setVisibility(View.GONE);
                        ivEmojiInsert.setImageResource(com.raldazo.icartoon.R.mipmap.icon_samllface_line);
                    }
                }, 20);
                // Cleared at once rather than inside the delayed task, so a keyboard report
                // arriving in between sees no panel requested.
                isPanelShowing = false;
                return false;
            }
        });
        panelEmojiLayout.setEmojiCallback(new PanelEmojiLayout.EmojiCallback() {
            @Override
            public void onEmojiSelected(CharSequence chars) {
                // An emoji that would push the text past 500 characters is refused with a toast
                // instead of being trimmed.
                if (cyanEdit.getText().toString().length() + chars.length() > 500) {
                    PhoneHelper.getInstance().show(context.getResources().getString(R.string.comment_input_limit, 500));
                } else {
                    cyanEdit.getText().insert(cyanEdit.getSelectionStart(), chars);
                }
            }

            @Override
            public void onDeleteClick() { //添加删除表情功能
                int selectionStart = cyanEdit.getSelectionStart();// 获取光标的位置
                String substring = cyanEdit.getText().toString();
                if (selectionStart > 0) {
                    // This compares the character before the cursor. For "ab[x]" with the cursor
                    // at 5, everything from the nearest '[' before the cursor is removed, leaving
                    // "ab". Otherwise one character is deleted.
                    if ("]".equals(substring.substring(selectionStart - 1, selectionStart))) {
                        int i = substring.lastIndexOf("[", selectionStart - 1);// 获取最后一个表情的位置
                        // If no '[' precedes the cursor, i is -1 and only the ']' itself is
                        // deleted.
                        cyanEdit.getText().delete(i < 0 ? selectionStart - 1 : i, selectionStart);
                    } else {
                        cyanEdit.getText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }
        });
    }

    /**
     * Shows the sheet and then the keyboard. isPanelShowing stays true across show() so a
     * keyboard-hidden report in between does not dismiss, and it is cleared after 20 ms once the
     * keyboard is requested.
     */
    public void resume() {
        isPanelShowing = true;
        show();
        panelRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(cyanEdit);
                isPanelShowing = false;
            }
        }, 20);
    }

    public void changeHint(String hint) {
        cyanEdit.setHint(hint);
    }

    /**
     * Clears the text and the attached image, then dismisses. The dismiss listener therefore
     * reports the now-empty text to onContentLoad.
     */
    public void clear() {
        cyanEdit.setText("");
        picPath = "";
        imageSelected.setVisibility(View.INVISIBLE);
        ivCancel.setVisibility(View.INVISIBLE);
        panelImage.setVisibility(View.GONE);
        dismiss();
    }

    /**
     * The length check adds 《bookName》 to the current text. For example, 490 characters plus a
     * 12-character title in 《》 gives 504, which is refused.
     */
    public void onComicInsert(String bookName, String bookIdOrUrl) {
        if ((cyanEdit.getText().toString() + "《" + bookName + "》").length() > 500) {
            PhoneHelper.getInstance().show(context.getResources().getString(R.string.comment_input_limit, 500));
            return;
        }
        SpannableString spannableString = FaceConversionUtil.insertComic(context, bookIdOrUrl, bookName);
        Editable editable = cyanEdit.getText();
        // Matches existing comic tokens of the form [url:...]《...》. If the cursor sits strictly
        // inside one, for example at 10 within a token spanning 3 to 20, the insertion point moves
        // to 20 so no token is split.
        Pattern pattern = Pattern.compile("\\[url:[\\S]+?\\]《\\S+?\\》");
        int edittextselection = cyanEdit.getSelectionStart();
        Matcher m = pattern.matcher(editable);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if ((start < edittextselection)
                    && (end > edittextselection)) {
                edittextselection = end;
            }
        }
        editable.insert(edittextselection, spannableString);
    }

    /**
     * Each insert at editSelect lands before what is already there. The space inserted second
     * therefore ends up ahead of the mention span.
     */
    public void onAtUserInsert(String userName, String user) {
        try {
            Editable editable = cyanEdit.getText();
            if (editable == null) {
                return;
            }
            if (isInputAt) {
                int len = editable.length();
                // Only a trailing '@' is removed, matching the way afterTextChanged detects it.
                if (len > 0 && editable.charAt(len - 1) == '@') {
                    editable.delete(len - 1, len);
                }
            }
            SpannableString spannableString = FaceConversionUtil.insertAtUser(context, user, userName);
            // The cursor is read after the '@' removal, so with the cursor at the end the mention
            // lands where the '@' was.
            int editSelect = cyanEdit.getSelectionStart();
            editable.insert(editSelect, spannableString);//插入内容
            editable.insert(editSelect, " ");//插入空格
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    public void onImageInsert(String path) {
        if (TextUtils.isEmpty(path)) {
            imageSelected.setVisibility(View.INVISIBLE);
            ivCancel.setVisibility(View.INVISIBLE);
            panelImage.setVisibility(View.GONE);
        } else {
            picPath = path;
            Utils.setCommentReplyImageUpdate(imageSelected, "file://" + path);
            show();
            panelRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isPanelShowing = true;
                    imageSelected.setVisibility(View.VISIBLE);
                    ivCancel.setVisibility(View.VISIBLE);
                    panelImage.setVisibility(View.VISIBLE);
                }
            }, 30);
            // Keyboard reports are ignored for 500 ms while the sheet reappears, so they cannot
            // hide the panel or dismiss the sheet before it settles.
            isKeyboradIglor = true;
            panelRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isKeyboradIglor = false;
                }
            }, 500);
        }
    }

    /**
     * 键盘隐藏和显示监听
     */
    public void onKeyBoardShow(boolean isShow) {
        isShowing = isShow;
        onLayoutChange();
    }

    /**
     * When the keyboard is shown, the panel collapses and the emoji icon resets. When the keyboard
     * is hidden and no panel is requested, the sheet dismisses, so it closes whenever neither the
     * keyboard nor a panel is up.
     */
    private void onLayoutChange() {
        if (isKeyboradIglor) {
            return;
        }
        if (isShowing) {
            panelRoot.setVisibility(View.GONE);
            ivEmojiInsert.setImageResource(com.raldazo.icartoon.R.mipmap.icon_samllface_line);
            isPanelShowing = false;
        } else if (!isPanelShowing) {
            dismiss();
        }
    }

    /**
     * Inflates and binds the layout, makes the bottom-sheet container transparent, and embeds a
     * new PanelEmojiLayout in the emoji panel. The image button is enabled only when
     * CommunityUtils.checkCommentImageLimit() returns true; otherwise it is dimmed to half alpha.
     */
    public CommentInputSheetDialog(@NonNull Context context) {
        super(context, R.style.sheetDialog_Edit_Comment);
        this.context = (BaseActivity) context;
        view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.dialog_comment_input, null);
        setContentView(view);
        ButterKnife.bind(this, view);//dialog 初始化黄油工具
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);//设置dialog背景透明色
        panelEmojiLayout = new PanelEmojiLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        panelEmoji.addView(panelEmojiLayout, params);//将表情加入表情布局对应的面板
        if (CommunityUtils.checkCommentImageLimit()) {
            ivImageInsert.setAlpha(1f);
            ivImageInsert.setEnabled(true);
        } else {
            ivImageInsert.setAlpha(0.5f);
            ivImageInsert.setEnabled(false);
        }
        initListener();
    }

    @Override
    public void show() {
        try {
            // The parent exists only once setContentView has attached the view. Collapsed state
            // with a peek height equal to the screen height shows the sheet at full height. Any
            // error is printed and the dialog is shown regardless.
            View parentView = (View) view.getParent();
            if (parentView != null) {
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);//把dialog状态修改为半展开状态
                bottomSheetBehavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());//设置dialog显示的高度，在屏幕高度的基础上
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.show();
    }

    @OnClick({R.id.iv_user, R.id.iv_emoji, R.id.iv_upload, R.id.iv_insert, R.id.comment_send, R.id.iv_cancel, R.id.view_empty})
    public void onViewClicked(View view) {
        Utils.noMultiClick(view);
        switch (view.getId()) {
            case com.raldazo.icartoon.R.id.iv_user:
                isInputAt = false;
                insertUser();
                break;
            case com.raldazo.icartoon.R.id.iv_emoji:
                // If either container is hidden, the emoji grid is not on screen. In that case the
                // keyboard is hidden and the grid is shown 30 ms later, with isPanelShowing set
                // first so the keyboard-hidden report does not dismiss. Otherwise the composer
                // switches back to the keyboard.
                if (panelEmoji.getVisibility() == View.GONE || panelRoot.getVisibility() == View.GONE) {
                    isPanelShowing = true;
                    KeyboardUtil.hideKeyboard(cyanEdit);//隐藏键盘
                    panelRoot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            panelEmoji.setVisibility(View.VISIBLE);
                            panelRoot.setVisibility(View.VISIBLE);
                            ivEmojiInsert.setImageResource(com.raldazo.icartoon.R.mipmap.icon_keyboardbutton);
                        }
                    }, 30);
                } else {
                    isPanelShowing = false;
                    KeyboardUtil.showKeyboard(cyanEdit);
                    panelRoot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            panelRoot.setVisibility(View.GONE);
                        }
                    }, 20);
                }
                break;
            case com.raldazo.icartoon.R.id.iv_upload:
                // Set before the delay so keyboard changes in the meantime do not dismiss. With no
                // image attached and a callback set, the sheet closes and insertImage is called.
                // Otherwise a toast says only one image is allowed.
                isPanelShowing = true;
                panelRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        panelEmoji.setVisibility(View.GONE);
                        panelRoot.setVisibility(View.VISIBLE);
                        ivEmojiInsert.setImageResource(com.raldazo.icartoon.R.mipmap.icon_samllface_line);
                        if (TextUtils.isEmpty(picPath) && inputCallback != null) {
                            dismiss();
                            inputCallback.insertImage();
                        } else {
                            PhoneHelper.getInstance().show("只能添加一张图片哟");
                        }
                    }
                }, 30);
                break;
            case com.raldazo.icartoon.R.id.iv_insert:
                insertComic();
                break;
            case com.raldazo.icartoon.R.id.comment_send:
                // Clearing picPath re-enables image picking. The text goes to onContentLoad before
                // doSend, and again through the dismiss listener if the sheet is later closed.
                picPath = "";
                if (inputCallback != null) {
                    Editable editable = cyanEdit.getText();
                    inputCallback.onContentLoad(editable);
                    inputCallback.doSend();
                }
                break;
            case com.raldazo.icartoon.R.id.iv_cancel:
                // The preview is hidden and the path cleared even without a callback, but
                // deleteImage and dismissal happen only with one.
                panelImage.setVisibility(View.GONE);
                picPath = "";
                if (inputCallback != null) {
                    inputCallback.deleteImage();
                    dismiss();
                }
                break;
            case com.raldazo.icartoon.R.id.view_empty:
                // If the host then reports the keyboard hidden, onLayoutChange dismisses the sheet
                // unless a panel is up.
                KeyboardUtil.hideKeyboard(cyanEdit);//隐藏键盘
                break;
        }
    }

    /**
     * Does nothing once the activity is finishing. After 200 ms it shows the sheet, unless the
     * keyboard is already reported visible, and then requests the keyboard.
     */
    public void showKeyboard() {
        if (context == null || context.isFinishing()) {
            return;
        }
        panelRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShowing) {
                    show();
                }
                KeyboardUtil.showKeyboard(cyanEdit);
            }
        }, 200);
    }

    private void insertUser() {
        Intent intent = new Intent(context, CircleContactsActivity.class);
        Utils.startActivityForResult(null, context, intent, FROM_SEARCH_USER);
    }

    /**
     * Counts existing [url:...]《...》 tokens and refuses at 10 or more, so with ten present the
     * next insertion is refused. Otherwise it opens the book picker with type 3.
     */
    private void insertComic() {
        String body = cyanEdit.getText().toString();
        if (!TextUtils.isEmpty(body)) {
            int num = 0;
            Pattern p = Pattern.compile("\\[url:[\\S]+?\\]《\\S+?\\》");
            Matcher m = p.matcher(body);
            while (m.find()) {
                num++;
            }
            if (num >= 10) {
                PhoneHelper.getInstance().show(R.string.insert_comic_limit);
                return;
            }
        }
        Intent intent = new Intent(context, BookInputActivity.class);
        intent.putExtra("type", 3);
        Utils.startActivityForResult(null, context, intent, FROM_SEARCH);
    }

    public void setInputCallback(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    /**
     * onContentLoad receives the text on send and on every dismissal. insertImage starts image
     * picking, deleteImage follows cancelling the attached image, and doSend runs after
     * onContentLoad when send is tapped.
     */
    public interface InputCallback {
        void onContentLoad(CharSequence chars);

        void insertImage();

        void deleteImage();

        void doSend();
    }
}
