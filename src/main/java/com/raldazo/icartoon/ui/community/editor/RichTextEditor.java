/*
 * A scrollable rich-text editor whose document is the ordered list of children in one vertical
 * LinearLayout: paragraph fields, heading fields and image blocks. getContent walks those children
 * and joins them into one string, turning each image into a numbered <!--IMG#n--> marker that maps
 * to its file path; setContent splits such a string back into children. Insert operations act on
 * currentFocusEdit and its cursor, splitting that field when the cursor is mid-text. All fields
 * share one set of focus, touch and text listeners, which report character counts to an
 * OnActionListener and enforce MAXLENGTH. When hosted in CommunityArticleEditActivity, image
 * blocks are matched by path to its selected ImageItem list to remove them, retry uploads or show
 * progress.
 */
package com.raldazo.icartoon.ui.community.editor;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.log.AppLogger;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.community.CommunityArticleEditActivity;
import com.raldazo.icartoon.ui.community.editor.component.EditContent;
import com.raldazo.icartoon.ui.community.editor.component.Effect;
import com.raldazo.icartoon.ui.community.editor.component.RichEditText;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.imagepicker.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ClickableViewAccessibility")
public class RichTextEditor extends ScrollView implements IRichEditor {
    /**
     * Set true by createFirstEditText and by each paragraph insertion; setContent resets it to
     * false before rebuilding the children.
     */
    public boolean isCreateFirst;
    /**
     * Upper bound on getContent().getLength(); the text watcher enforces it after each edit and
     * also formats it into the limit toast.
     */
    public static final int MAXLENGTH=2000;
    /**
     * The field that insert, append and formatting operations act on; the focus listener moves it
     * to any field that gains focus, and several insert methods point it at the field they just
     * created.
     */
    private EditText currentFocusEdit;
    private OnActionListener onActionListener;
    private LayoutInflater inflater;
    /**
     * Sole child of the ScrollView; the order of its children is the document order that
     * getContent serializes.
     */
    private LinearLayout rootLayout;
    private RichEditText.OnSelectionChangedListener selectChangeListener;
    /**
     * Set only together with onActionListener. The text watcher reads resources from it whenever a
     * listener exists, so both must be supplied through setCommunityArticleEditActivity.
     */
    private BaseActivity currentAct;
    /**
     * Read from the isShareImage XML attribute; it picks the horizontal padding and which hint
     * string the first field shows.
     */
    public boolean isShareImage;

    /**
     * Wires the host callbacks; until this is called every listener path that checks
     * onActionListener does nothing.
     */
    public void setCommunityArticleEditActivity(OnActionListener onActionListener, BaseActivity currentAct) {
        this.onActionListener = onActionListener;
        this.currentAct = currentAct;
    }

    public EditText getCurrentFocusEdit(){
        return currentFocusEdit;
    }

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RichTextEditor);
        isShareImage = array.getBoolean(R.styleable.RichTextEditor_isShareImage, false);
        // Horizontal padding of 15dp in share-image mode and 20dp otherwise, converted to pixels.
        int paddingWidth = isShareImage ? PhoneHelper.getInstance().dp2Px(15) : PhoneHelper.getInstance().dp2Px(20);

        inflater = LayoutInflater.from(context);
        //1. 创建一个线性布局，属性是竖直方向
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        setupLayoutTransitions();

        //3. 初始化主要View属性，都是边距设置
        LayoutParams lp_wrap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only left and right padding; vertical spacing between blocks comes from the image
        // margins set in createImageLayout.
        rootLayout.setPadding(paddingWidth, 0, paddingWidth, 0);
        addView(rootLayout, lp_wrap);

        // The close button sits directly inside the image RelativeLayout, so its parent is the
        // whole image block that gets removed.
        btnListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                onImageCloseClick(parentView);
            }
        };

        // Shared by every paragraph and heading field, so currentFocusEdit follows whichever field
        // the user focuses last; a field losing focus leaves it unchanged.
        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentFocusEdit = (EditText) v;
                }
                // Gaining focus closes the emoji panel so it does not sit next to the soft
                // keyboard.
                if (hasFocus && onActionListener != null) {
                    onActionListener.hideFaceView();
                }
            }
        };

        onTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.hasFocus()) {
                    if (onActionListener != null) {
                        onActionListener.hideFaceView();
                    }
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles
                // cursor placement and focus normally.
                return false;
            }
        };

        // One watcher instance is added to every field created by createPEditText and
        // createHEditText, so each callback measures the whole document rather than only the field
        // that changed.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (onActionListener != null) {
                    // Reports the full document length as it stood before this edit.
                    onActionListener.beforeTextChanged(getContent().getLength());
                }
            }
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onActionListener != null){
                    // Runs for every keystroke in any field, and rebuilds the whole document to
                    // measure it. When the total passes MAXLENGTH, a toast is shown and the range
                    // starting at start is deleted from the field whose text changed. That
                    // deletion fires this watcher again.
                    if (getContent().getLength()>MAXLENGTH){
                        PhoneHelper.getInstance().show(currentAct.getResources().getString(R.string.comment_input_limit,MAXLENGTH));
                        if (s instanceof Editable) {
                            ((Editable) s).delete(start, start + Math.max(0, count - before));
                        }
                    }
                    // Reported after any trimming, so the host displays the length that remains.
                    onActionListener.setInputNumber(String.valueOf(getContent().getLength()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onActionListener != null) {
                    // Passes currentFocusEdit rather than the edited field, because the watcher
                    // callback does not identify its source field.
                    onActionListener.afterTextChanged(getContent().getLength(),currentFocusEdit);
                }
            }
        };
        // A freshly constructed editor therefore holds one empty paragraph at index 0 that shows
        // the hint.
        createFirstEditText();
    }

    /**
     * Unlike addPEditTextAtIndex, this neither overrides the text size nor requests focus; it only
     * records the new field as currentFocusEdit.
     */
    private void createFirstEditText() {
        isCreateFirst=true;
        RichEditText firstEditView = createPEditText();

        // 第一个EditText是直接addView的，这里记录下当前焦点
        addRootLLView(firstEditView, 0);
        currentFocusEdit = firstEditView;
    }

    /**
     * 布局焦点事件监听器
     */
    private OnFocusChangeListener focusListener;

    /**
     * 布局触摸事件监听器
     */
    private OnTouchListener onTouchListener;

    /**
     * 文本框文字改变监听事件
     */
    private TextWatcher textWatcher;

    /**
     * 开启View布局切换动画
     */
    private void setupLayoutTransitions() {
        // Each child add or remove in rootLayout animates for 300 ms.
        LayoutTransition mTransitioner = new LayoutTransition();
        mTransitioner.setDuration(300);
        rootLayout.setLayoutTransition(mTransitioner);
    }

    /**
     * 图片关闭按钮的监听
     */
    private OnClickListener btnListener;

    /**
     * 删除图片布局
     */
    public void onImageCloseClick(View view) {
        //复制list,并且根据imagePath 的值，更新list
        List<ImageItem> cheaks=null;
        // The ImageItem list is only updated when the host is CommunityArticleEditActivity; for
        // any other host only the view is removed.
        if (getContext() instanceof CommunityArticleEditActivity) {
            cheaks = ((CommunityArticleEditActivity) getContext()).getSelectImages();
            //找到删除的图片，更新list
            Object object = view.getTag();
            if (object instanceof String){
                String imagePath = object.toString();
                List<ImageItem> images = new ArrayList<>();
                // Iterates over a copy so that removing from cheaks inside the loop cannot disturb
                // the iteration.
                images.addAll(cheaks);
                for (ImageItem image : images) {
                    if (imagePath.endsWith(image.path)) {
                        cheaks.remove(image);
                        break;
                    }
                }
            }
        }
        // The view is removed after the list update, and removeRootLLView may restore the hint if
        // the focused field becomes first.
        removeRootLLView(view);

        //触发生字数量刷新
        if (onActionListener != null) {
            onActionListener.setInputNumber(String.valueOf(getContent().getLength()));
        }
    }

    /**
     * Rebuilds the children from a serialized string. For "abc<!--IMG#0-->def": the marker at 3
     * adds paragraph "abc" at 0 and the image at 1; the tail then adds paragraph "def" at 2. A
     * null editContent leaves the editor untouched.
     */
    @Override
    public void setContent(EditContent editContent) {
        if (editContent == null) {
            return;
        }
        rootLayout.removeAllViews();
        isCreateFirst = false;

        String content = editContent.getContent();
        Map<String, String> imgPathMap = editContent.getImages();

        // The lazy digit group still consumes all digits here, because the match must end at the
        // following -->.
        String imgRegex = "<!--IMG#\\d+?-->";
        Matcher matcher = Pattern.compile(imgRegex).matcher(content);
        int index = 0;
        int lastIndex = 0;
        while (matcher.find()) {
            String imagePath = "file://" + imgPathMap.get(matcher.group());
            int start = matcher.start();
            int end = matcher.end();
            // Text is emitted only when the marker is not at position 0 and does not directly
            // follow the previous marker; adjacent markers such as <!--IMG#0--><!--IMG#1-->
            // produce two consecutive image blocks with no paragraph between them.
            if (start != 0 && lastIndex != start) {
                String text = content.substring(lastIndex, start);
                reAddPEditTextAtIndex(index, text);
                index++;
                addImageViewAtIndex(index, imagePath);
                index++;
            } else {
                // For a marker at the very start, any text between lastIndex and start is not
                // emitted, because lastIndex is still 0 there.
                addImageViewAtIndex(index, imagePath);
                index++;
            }
            lastIndex = end;
        }
        // matches() tests the whole string, so it is true only when the content is exactly one
        // marker; in that case no trailing paragraph is added here.
        if (!matcher.matches()) {
            String endStr = "";
            try {
                // Takes everything after the last marker, which is the whole content when no
                // marker was found and an empty string when the content ends with a marker.
                endStr = content.substring(lastIndex, content.length());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            reAddPEditTextAtIndex(index, endStr);
            index++;
        }

        // If the last child is an image block, an empty paragraph is appended so that there is a
        // field after it to type into. This relies on index equalling the number of children
        // added.
        View view = rootLayout.getChildAt(index - 1);
        if (view instanceof RichImageLayout) {
            addPEditTextAtIndex(index, "");
        }
    }
    @SuppressLint("StringFormatInvalid")
    @Override
    public void insertImage(String path) {
        if (!path.startsWith("file://")) {
            path = "file://" + path;
        }
        CharSequence editStr = currentFocusEdit.getText();
        int start = currentFocusEdit.getSelectionStart();
        int index = rootLayout.indexOfChild(currentFocusEdit);
        int editTextLength=editStr.length();

        // Cursor at 0: the image is inserted at the field's own index, pushing the field below it.
        if (start == 0) {// 开始位置
            addImageViewAtIndex(index, path);
        } else if (start == editTextLength) {// 最后位置
            // Cursor at the end: when the field is the last child, an empty paragraph is appended
            // first so that typing can continue below the image. The image then goes to index + 1,
            // between the old field and that new paragraph.
            if (rootLayout.getChildCount() - 1 == index) {
                currentFocusEdit = addPEditTextAtIndex(index + 1, "");
                currentFocusEdit.requestFocus();
            }
            addImageViewAtIndex(index + 1, path);
        } else {// 插入一张图片后，其他换一行继续显示
            // Cursor mid-text: the field keeps the head, the tail moves to a new paragraph at
            // index + 1, and the image is then inserted at index + 1, which pushes the tail down.
            // For "hello" with the cursor at 2, the result is "he", the image, then "llo".
            CharSequence editStr1 = editStr.subSequence(0, start);
            currentFocusEdit.setText(editStr1);
            String editStr2 = editStr.subSequence(start, editTextLength).toString();
            currentFocusEdit = addPEditTextAtIndex(index + 1, editStr2);
            addImageViewAtIndex(index + 1, path);
            currentFocusEdit.requestFocus();
        }

        //触发生字数量刷新
        if (onActionListener != null) {
            // Inserting an image changes the serialized length, since each image adds a marker.
            onActionListener.setInputNumber(String.valueOf(getContent().getLength()));
        }
    }

    /**
     * 插入标题
     */
    @Override
    public void insertHeading(int level){
        // Same three cursor cases as insertImage. At the start, an empty heading goes above the
        // field; at the end, an empty heading goes below it. Mid-text, the field keeps the head,
        // an empty paragraph goes to index + 1 and a heading holding the tail goes to index + 2.
        CharSequence editStr = currentFocusEdit.getText();
        int start = currentFocusEdit.getSelectionStart();
        int index = rootLayout.indexOfChild(currentFocusEdit);
        int editTextLength = editStr.length();
        if (start == 0) {// 开始位置
            currentFocusEdit = addHEditTextAtIndex(level,index, "");
        } else if (start == editTextLength) {// 最后位置
            currentFocusEdit = addHEditTextAtIndex(level,index + 1, "");
        } else {
            CharSequence editStr1 = editStr.subSequence(0, start);
            currentFocusEdit.setText(editStr1);
            addPEditTextAtIndex(index + 1, "");
            CharSequence editStr2 = editStr.subSequence(start, editTextLength);
            addHEditTextAtIndex(level,index + 2, editStr2);
        }
        currentFocusEdit.requestFocus();

    }

    //插入一个超链接
    @Override
    public void insertHyperlink(String text, String url){
        // Only paragraph fields support effects; with a heading focused nothing is inserted.
        if (currentFocusEdit instanceof RichEditText) {
            int selectionEnd = currentFocusEdit.getSelectionEnd();
            currentFocusEdit.getText().insert(selectionEnd, text);
            // The inserted text is selected so that applyEffect, which works on the selection,
            // attaches the URL to exactly that span.
            currentFocusEdit.setSelection(selectionEnd, selectionEnd + text.length());
            ((RichEditText) currentFocusEdit).applyEffect(RichEditText.URL, url);
        }
    }

    //插入一个段落
    @Override
    public void insertParagraph(){
        // At the start, an empty paragraph goes above the field; at the end, one goes below it.
        // Mid-text, the field keeps the head, an empty paragraph becomes current at index + 1 and
        // the tail goes to a new paragraph at index + 2, leaving a blank line between the halves.
        CharSequence editStr = currentFocusEdit.getText();
        int start = currentFocusEdit.getSelectionStart();
        int index = rootLayout.indexOfChild(currentFocusEdit);
        int editTextLength = editStr.length();
        if (start == 0) {// 开始位置
            currentFocusEdit = addPEditTextAtIndex(index, "");
        } else if (start == editTextLength) {// 最后位置
            currentFocusEdit = addPEditTextAtIndex(index + 1, "");
        } else {
            CharSequence editStr1 = editStr.subSequence(0, start);
            currentFocusEdit.setText(editStr1);
            currentFocusEdit = addPEditTextAtIndex(index + 1, "");

            String editStr2 = editStr.subSequence(start, editTextLength).toString();
            addPEditTextAtIndex(index + 2, editStr2);

        }
        currentFocusEdit.requestFocus();
    }

    public void appendSpannableString(SpannableString s){
        // Appends to the focused field; if no field holds focus, it falls back to the last child,
        // and nothing is appended when that child is an image block.
        if(currentFocusEdit!=null&&currentFocusEdit.hasFocus()){
            currentFocusEdit.append(s);
        }else{
            int index = rootLayout.getChildCount();
            View view = rootLayout.getChildAt(index - 1);
            if(view instanceof EditText){
                ((EditText) view).append(s);
            }
        }

    }
    public void appendString(String s){
        // Same fallback as appendSpannableString, for plain text.
        if(currentFocusEdit!=null&&currentFocusEdit.hasFocus()){
            currentFocusEdit.append(s);
        }else{
            int index = rootLayout.getChildCount();
            View view = rootLayout.getChildAt(index - 1);
            if(view instanceof EditText){
                ((EditText) view).append(s);
            }
        }

    }

    //为当前选择的文字添加粗体
    @Override
    public void toggleBoldSelectText(){
        // Bold is toggled on the current selection of the focused paragraph only; headings are
        // skipped.
        if (currentFocusEdit instanceof RichEditText) {
            ((RichEditText)currentFocusEdit).toggleEffect(RichEditText.BOLD);
        }
    }

    /**
     * 获取EditText内容
     */
    @Override
    public EditContent getContent() {
        // Serializes the children in order. Paragraph text is trimmed and preceded by a newline
        // only when the previous item was text; an image adds its marker and suppresses the next
        // newline. For example, paragraphs "a", "b", an image, then "c" give "a\nb<!--IMG#0-->c".
        EditContent content = new EditContent();
        int childCount = rootLayout.getChildCount();
        StringBuilder stringBuilder = new StringBuilder();
        int imgIndex = 0;
        boolean needEnter = false;//用于处理生成的内容不换行问题
        for (int i = 0; i != childCount; i++) {
            View itemView = rootLayout.getChildAt(i);
            if (itemView instanceof RichEditText) {
                RichEditText item = (RichEditText) itemView;
                // Trimming drops leading and trailing whitespace, so blank paragraphs add nothing
                // except the separating newline.
                String itemStr = item.getText().toString().trim();
                if(needEnter) stringBuilder.append("\n");
                stringBuilder.append(itemStr);
                needEnter = true;
            } else if (itemView instanceof RichImageLayout) {
                EditImageView edit_imageView = itemView.findViewById(R.id.edit_imageView);
                // Markers are numbered by the image's position among the image blocks, starting at
                // 0, so the numbers change when images are reordered or removed.
                String mark = "<!--IMG#" + imgIndex + "-->";
                stringBuilder.append(mark);
                content.getImages().put(mark, edit_imageView.getImgPath().replace("file://","") );
                imgIndex++;
                needEnter = false;
            }else if(itemView instanceof HeadingEditText){
                HeadingEditText item = (HeadingEditText) itemView;
                String itemStr = item.getText().toString().trim();
                // Heading text is appended without a preceding newline, but it sets needEnter so
                // that a following paragraph starts on a new line.
                stringBuilder.append(itemStr);//粗体不换行

                needEnter = true;
            }
        }
        content.setContent(stringBuilder.toString());
        return content;
    }

    @Override
    public void clearContent() {
        // Resets to the same state the constructor produces: one empty hinted paragraph.
        rootLayout.removeAllViews();
        createFirstEditText();
    }

    public void setOnSelectChangeListener(RichEditText.OnSelectionChangedListener listener) {
        selectChangeListener = listener;
    }

    /**
     * A fixed wrapper is installed on each paragraph at creation, so a listener set later through
     * setOnSelectChangeListener still reaches fields that already exist.
     */
    private final RichEditText.OnSelectionChangedListener wrapSelectChangeListener = new RichEditText.OnSelectionChangedListener() {
        @Override
        public void onSelectionChanged(int selStart, int selEnd, List<Effect<?>> list) {
            if (selectChangeListener != null) {
                selectChangeListener.onSelectionChanged(selStart, selEnd, list);
            }
        }
    };

    /**
     * The field is attached before its text is set, so the watcher fired by setText measures a
     * document that already contains it. The text passes through FaceConversionUtil's conversion
     * of emoji markup first.
     */
    private RichEditText addPEditTextAtIndex(final int index, CharSequence text) {
        RichEditText editText = createPEditText();
        if(isCreateFirst==false){
            isCreateFirst=true;
        }
        addRootLLView(editText, index);
        // Overrides the 14sp size set in createPEditText with the dimen_28 pixel size.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_28));
        editText.setText(FaceConversionUtil.getExpressionContinueEditingString(text.toString(), getContext(), false));

        // Focusing the new field also updates currentFocusEdit through the shared focus listener.
        editText.requestFocus();
        return editText;
    }

    /**
     * Used by setContent; it differs from addPEditTextAtIndex only in handing the raw text and the
     * field to FaceConversionUtil.parseMultiContentU to fill it.
     */
    private RichEditText reAddPEditTextAtIndex(final int index, String text) {
        RichEditText editText = createPEditText();
        if(isCreateFirst==false){
            isCreateFirst=true;
        }
        addRootLLView(editText, index);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_28));
        FaceConversionUtil.parseMultiContentU(getContext(), text, editText);

        editText.requestFocus();
        return editText;
    }

    /**
     * 插入一张图片
     */
    private void addImageViewAtIndex(final int index, final String imagePath) {
        //加载布局文件，方便复用控件，设置边距等

        final RelativeLayout imageLayout = createImageLayout(imagePath);
        // Builds the image block, sizes the image to the editor width, wires the two add buttons
        // and inserts the block at index.
        EditImageView edit_imageView = imageLayout.findViewById(R.id.edit_imageView);


        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image's dimensions without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath.replace("file://",""), options);

        // Height keeps the file's aspect ratio at the root width: a width of 1000 px and an
        // 800x600 image give a height of 750. If the bounds cannot be read (outWidth is 0), the
        // image is square. Before the first measure pass the width is 0, so both values are 0.
        int width = rootLayout.getMeasuredWidth();
        int height = width;
        if (options.outWidth != 0) {
            height = width * options.outHeight / options.outWidth;
        }


        edit_imageView.setImgPath(imagePath);
        Utils.setDraweeImage(edit_imageView,imagePath,width,height);

        // Left button: focuses the field just above the image, or inserts a new paragraph above it
        // when the neighbour is not a text field.
        imageLayout.findViewById(R.id.left_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//在图片前面聚焦或插入输入框
                try {
                    int imageIndex = rootLayout.indexOfChild(imageLayout);//找到点击图片的位置
                    int beforeIndext = imageIndex - 1;//找到他前一个布局，
                    if (beforeIndext >= 0) {
                        if (rootLayout.getChildCount() > beforeIndext) {//前一个布局是输入框就聚焦它，不是就在图片前插入新输入框
                            View nextView = rootLayout.getChildAt(beforeIndext);
                            if (nextView instanceof EditText) {
                                EditText pEditText = (EditText) nextView;
                                pEditText.requestFocus();
                                if (onActionListener != null) {

                                    if (currentAct != null && !currentAct.isFinishing()) {
                                        onActionListener.showSoftInput(pEditText);

                                    }
                                }
                            } else {
                                // Inserting at imageIndex places the new field directly before the
                                // image, which shifts one position down.
                                EditText pEditText = addPEditTextAtIndex(imageIndex, "");
                                pEditText.requestFocus();
                                if (onActionListener != null) {

                                    if (currentAct != null && !currentAct.isFinishing()) {
                                        onActionListener.showSoftInput(pEditText);

                                    }
                                }
                            }
                        }
                    } else if (beforeIndext == -1) {
                        // The image is the first child, so the current field's hint is cleared;
                        // the new paragraph at index 0 receives the hint from addRootLLView.
                        if (currentFocusEdit != null) {
                            currentFocusEdit.setHint("");
                        }
                        EditText pEditText = addPEditTextAtIndex(0, "");
                        pEditText.requestFocus();
                        if (onActionListener != null) {

                            if (currentAct != null && !currentAct.isFinishing()) {
                                onActionListener.showSoftInput(pEditText);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        // Right button: focuses the field just below the image, or inserts a paragraph there when
        // the neighbour is an image block. When the image is the last child, neither happens.
        imageLayout.findViewById(R.id.right_add).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {//在图片后面聚焦或插入输入框
                try {
                    int imageIndex = rootLayout.indexOfChild(imageLayout);
                    int afterIndext = imageIndex + 1;
                    if (afterIndext >= 0) {
                        // An index past the last child fails this check, so nothing is added after
                        // a trailing image here.
                        if (rootLayout.getChildCount() > afterIndext) {
                            View nextView = rootLayout.getChildAt(afterIndext);
                            if (nextView instanceof EditText) {
                                EditText pEditText = (EditText) nextView;
                                pEditText.requestFocus();
                                if (onActionListener != null) {

                                    if (currentAct != null && !currentAct.isFinishing()) {
                                        onActionListener.showSoftInput(pEditText);
                                    }
                                }
                            } else {
                                EditText pEditText = addPEditTextAtIndex(afterIndext, "");
                                pEditText.requestFocus();
                                if (onActionListener != null) {

                                    if (currentAct != null && !currentAct.isFinishing()) {
                                        onActionListener.showSoftInput(pEditText);

                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        });
        addRootLLView(imageLayout, index);
    }

    /**
     * The text and level are set before the field is attached. Unlike paragraph insertion, the
     * field does not request focus here, so callers focus it themselves.
     */
    private EditText addHEditTextAtIndex(int level, int index, CharSequence text) {
        EditText editText = createHEditText();
        editText.setText(text);
        if(editText instanceof HeadingEditText){
            ((HeadingEditText)editText).setLevel(level);
        }

        addRootLLView(editText, index);
        return editText;
    }

    /**
     * Headings get the shared focus, touch and text listeners but no selection listener, so
     * selection changes in headings are not forwarded.
     */
    private HeadingEditText createHEditText() {
        HeadingEditText editText = (HeadingEditText) inflater.inflate(R.layout.view_community_edit_heading, this, false);
        editText.setOnFocusChangeListener(focusListener);
        editText.setOnTouchListener(onTouchListener);
        editText.addTextChangedListener(textWatcher);
        editText.setTextSize(14);
        return editText;
    }

    /**
     * Every paragraph field is built here, so each one carries all four shared listeners.
     */
    private RichEditText createPEditText() {
        RichEditText editText = (RichEditText) inflater.inflate(R.layout.view_comunity_edit_paragraph, this, false);
        editText.setOnSelectionChangedListener(wrapSelectChangeListener);
        editText.setOnFocusChangeListener(focusListener);
        editText.setOnTouchListener(onTouchListener);
        editText.addTextChangedListener(textWatcher);
        editText.setTextSize(14);
        return editText;
    }

    private RelativeLayout createImageLayout(String imagePath) {
        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.view_community_edit_imageview, this, false);
        View closeView = imageLayout.findViewById(R.id.image_close);
        imageLayout.setTag(imagePath);
        closeView.setTag(imageLayout.getTag());
        closeView.setOnClickListener(btnListener);

        final View edit_imageView = imageLayout.findViewById(R.id.edit_imageView);
        edit_imageView.setTag(imagePath);
        final RelativeLayout imageBg = (RelativeLayout) imageLayout.findViewById(R.id.edit_imageView_bg);
        edit_imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an image whose upload failed (status -1) retries that upload and skips
                // the selection toggle.
                if (getContext() instanceof CommunityArticleEditActivity) {
                    CommunityArticleEditActivity context = (CommunityArticleEditActivity) getContext();
                    List<ImageItem> cheaks = context.getSelectImages();
                    Object object = v.getTag();
                    if(object instanceof String){
                        String imagePath = object.toString();
                        for (ImageItem image : cheaks) {
                            if (imagePath.endsWith(image.path)) {
                                if(image.status == -1){//上传失败重新上传
                                    ((CommunityArticleEditActivity) getContext()).upLoadImageItem(image);
                                    return;
                                }
                                break;
                            }
                        }


                    }

                }


                // Otherwise a tap toggles the selected state: the close button is shown with a
                // primary-colour background, or hidden with a transparent one.
                if (View.GONE == closeView.getVisibility()) {
                    closeView.setVisibility(View.VISIBLE);
                    imageBg.setBackgroundResource(R.color.colorPrimary);
                } else {
                    closeView.setVisibility(View.GONE);
                    imageBg.setBackgroundResource(android.R.color.transparent);
                }

            }
        });
        //新建图片之后设置一下上下边距
        RelativeLayout.LayoutParams lp_wrap = new RelativeLayout.LayoutParams(imageLayout.getLayoutParams());
        // Adds 10dp above and below every image block.
        lp_wrap.setMargins(0, PhoneHelper.getInstance().dp2Px(10), 0, PhoneHelper.getInstance().dp2Px(10));
        imageLayout.setLayoutParams(lp_wrap);
        return imageLayout;
    }


    /**
     * 强制获得焦点并显示软键盘
     *
     * @param activity     活动
     * @param editTextView editText
     * @return boolean
     */
    public static boolean showSoftInputFromWindow(Activity activity,
                                                  EditText editTextView) {
        // Makes the field focusable and focused before forcing the keyboard open; the returned
        // value is what InputMethodManager.showSoftInput reports.
        editTextView.setFocusable(true);
        editTextView.setFocusableInTouchMode(true);
        editTextView.requestFocus();
        return ((InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editTextView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 向根布局插入View
     */
    private void addRootLLView(View view, int index) {
        // Handles the hint so that it appears only on a field at index 0; an image placed at index
        // 0 clears the hint of the current field.
        rootLayout.addView(view, index);
        if(view instanceof EditText){
            if(index==0){
                ((EditText) view).setHint(isShareImage ? R.string.community_edit_remind_image : R.string.community_edit_remind);
            }
        }
        if(view instanceof RelativeLayout&&index==0){
            if(currentFocusEdit!=null){
                currentFocusEdit.setHint("");
            }
        }

    }

    /**
     * 从父布局中删除view
     */
    private void removeRootLLView(View view) {
        // After removal, if the focused field has moved up to index 0, its hint is shown again.
        rootLayout.removeView(view);

        //删除图片后，若当前输入框位于第一位，重新显示占位提示
        if(currentFocusEdit!=null){
            int index = rootLayout.indexOfChild(currentFocusEdit);
            if(index==0){
                currentFocusEdit.setHint(isShareImage ? R.string.community_edit_remind_image : R.string.community_edit_remind);
            }
        }
    }

    public boolean isShareImage() {
        return isShareImage;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Callbacks the host implements: keyboard display, the character-count label, closing the
     * emoji panel and length reports around each edit.
     */
    public interface OnActionListener {
        void showSoftInput(EditText editText);

        void setInputNumber(String allNumber);

        void hideFaceView();

        void beforeTextChanged(int inputNumber);

        void afterTextChanged(int inputNumber, EditText editText);
    }

    /**
     * Each call inserts at the current cursor, and insertImage moves currentFocusEdit, so the
     * images land in list order.
     */
    public void addImages(List<ImageItem> cheaks){
        for (ImageItem cheak : cheaks) {
            insertImage(cheak.path);
        }
    }
    /**
     * Scrolls to the first image block, from the top, whose item has no url yet. The child's y
     * within rootLayout serves as the scroll offset because rootLayout is the only child of the
     * ScrollView.
     */
    public void scrollToPositionWithOffset(List<ImageItem> cheaks){//滑动到第一张尚未上传成功的图片
        Map<String,ImageItem> mapTemp = new HashMap<>();
        for (ImageItem cheak : cheaks) {
            mapTemp.put("file://"+cheak.path,cheak);
        }
        int childCount = rootLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = rootLayout.getChildAt(i);
            if(childAt instanceof  RelativeLayout){

                Object object = childAt.getTag();
                if(object instanceof String){
                    String localUrl = object.toString();
                    if(mapTemp.containsKey(localUrl)){
                        ImageItem cheaksItem = mapTemp.get(localUrl);
                        if(TextUtils.isEmpty(cheaksItem.url)){

                            scrollTo(0, (int) childAt.getY());
                            return;
                        }

                    }
                }
            }
        }

    }

    /**
     * Updates each image block's upload overlay from the matching item. An item with a url hides
     * the overlay; otherwise the overlay shows the failure text for status -1, or the truncated
     * percentage, so a progress of 0.456 reads "45%".
     */
    public void notifyDataSetChanged(List<ImageItem> cheaks){

        Map<String,ImageItem> mapTemp = new HashMap<>();
        for (ImageItem cheak : cheaks) {
            mapTemp.put("file://"+cheak.path,cheak);
        }
        int childCount = rootLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = rootLayout.getChildAt(i);
            if(childAt instanceof  RelativeLayout){

                Object object = childAt.getTag();
                if(object instanceof String){
                    String localUrl = object.toString();
                    if(mapTemp.containsKey(localUrl)){
                        ImageItem cheaksItem = mapTemp.get(localUrl);
                        TextView tv_upload = childAt.findViewById(R.id.tv_upload);
                        View view=childAt.findViewById(R.id.view);
                        if(TextUtils.isEmpty(cheaksItem.url)){
                            tv_upload.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                            if(cheaksItem.status==-1){
                                tv_upload.setText("上传失败");
                                AppLogger.e("上传失败");
                            }else{
                                tv_upload.setText((int)(cheaksItem.progress*100)+"%");
                                AppLogger.e((int)(cheaksItem.progress*100)+"%");
                            }

                        }else{
                            tv_upload.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every image block whose item has no url. It walks backwards because
     * onImageCloseClick removes children, and going in reverse keeps the remaining lower indices
     * valid.
     */
    public void removeEmptyUrl() {
        if (getContext() instanceof CommunityArticleEditActivity) {
            List<ImageItem> cheaks = ((CommunityArticleEditActivity) getContext()).getSelectImages();
            Map<String,ImageItem> map = new HashMap<>();
            for (ImageItem cheak : cheaks) {
                map.put("file://"+cheak.path,cheak);
            }

            int childCount = rootLayout.getChildCount();
            for (int i = childCount-1; i >=0; i--) {
                View childAt = rootLayout.getChildAt(i);
                if(childAt instanceof  RelativeLayout){

                    Object object = childAt.getTag();
                    if(object instanceof String){
                        String localUrl = object.toString();
                        if(map.containsKey(localUrl)) {
                            ImageItem cheaksItem = map.get(localUrl);
                            if(TextUtils.isEmpty(cheaksItem.url)){
                                onImageCloseClick(childAt);
                            }
                        }
                    }
                }
            }
        }
    }
    public List<ImageItem> getReImageList(EditContent content){
        int childCount = rootLayout.getChildCount();
        List<ImageItem> res=new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View childAt = rootLayout.getChildAt(i);
            if (childAt instanceof RelativeLayout) {
                Object object = childAt.getTag();
                if (object instanceof String) {
                    String localUrl = object.toString();
                    ImageItem imageItem=new ImageItem();
                    // Default size of 343x257 dp in pixels, used when no stored size exists for
                    // this path.
                    int width=PhoneHelper.getInstance().dp2Px(343);
                    int height=PhoneHelper.getInstance().dp2Px(257);
                    Map<String, String> imagesSizeLocal = content.getImagesSizeLocal();
                    if(imagesSizeLocal.containsKey(localUrl)){
                        String string = imagesSizeLocal.get(localUrl);
                        if(!TextUtils.isEmpty(string)){
                            // Stored sizes are "width:height" strings; "640:480" gives 640 and
                            // 480. With "640:abc" the width becomes 640 and the height keeps its
                            // default, because the exception is raised after the width is
                            // assigned.
                            String[] s = string.split(":");
                            if(s.length==2){
                                try {
                                    width=  Integer.parseInt(s[0]);
                                    height = Integer.parseInt(s[1]);//截取宽和高
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                    String url = localUrl.replace("file://", "");
                    imageItem.path=url;
                    imageItem.width=width;
                    imageItem.height=height;
                    res.add(imageItem);
                }
            }
        }

        return res;
    }
}
