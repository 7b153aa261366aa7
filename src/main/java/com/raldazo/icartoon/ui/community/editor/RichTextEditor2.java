/*
 * A vertically scrolling article editor that keeps the document as a column of child views inside
 * one vertical LinearLayout: paragraph fields, heading fields and image blocks. The insert methods
 * split the focused field at its cursor and add new children at indexes taken from that field's
 * position, while currentFocusEdit tracks which field receives the next insertion. getContent
 * walks the children in order and builds one string in which each image block becomes a numbered
 * "<!--IMG#n-->" marker mapped to its file path; setContent parses such a string back into
 * children. Listeners shared by every field report focus, selection and length to the hosting
 * activity, and when that activity is set the shared text watcher trims input past MAXLENGTH.
 */
package com.raldazo.icartoon.ui.community.editor;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.ui.community.CommunityShareImageActivity;
import com.raldazo.icartoon.ui.community.editor.component.EditContent;
import com.raldazo.icartoon.ui.community.editor.component.Effect;
import com.raldazo.icartoon.ui.community.editor.component.RichEditText;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * (弃用)
 */
@Deprecated
public class RichTextEditor2 extends ScrollView implements IRichEditor {
    //最大字符输入
    public static final int MAXLENGTH = 2000;

    /**
     * Forwards selection changes from every paragraph field to whichever listener is set later, so
     * fields created before setOnSelectChangeListener still reach the current listener; nothing
     * happens while none is set.
     */
    private final RichEditText.OnSelectionChangedListener wrapSelectChangeListener = new RichEditText.OnSelectionChangedListener() {
        @Override
        public void onSelectionChanged(int selStart, int selEnd, List<Effect<?>> activeEffects) {
            if (selectChangeListener != null) {
                selectChangeListener.onSelectionChanged(selStart, selEnd, activeEffects);
            }
        }
    };
    /**当前输入焦点*/
    private EditText currentFocusEdit;
    /**
     * Target of wrapSelectChangeListener; may be null.
     */
    private RichEditText.OnSelectionChangedListener selectChangeListener;
    /**
     * Sole child of this ScrollView; the order of its children is the document order that
     * getContent serializes and that every index in this class refers to.
     */
    private LinearLayout rootLayout;

    private LayoutInflater inflater;


    /**
     * Set true when a paragraph field is created through createFirstEditText or the add helpers;
     * setContent resets it to false before rebuilding.
     */
    public boolean isCreateFirst;
    /*************************
     事件监听
     ************************/
    /**删除图片点击事件*/
    private OnClickListener btnListener;
    /**获取焦点监听*/
    private OnFocusChangeListener focusListener;
    /**
     * Returns false so the touch still reaches the field after the face panel is hidden.
     */
    private OnTouchListener onTouchListener;
    /**文本输入监听*/
    private TextWatcher textWatcher;

    /**输入框字数等view*/
    private CommunityShareImageActivity communityArticleEditActivity;

    /**
     * May be null; every callback checks it before updating the counter or the face panel.
     */
    public void setCommunityArticleEditActivity(CommunityShareImageActivity communityArticleEditActivity) {
        this.communityArticleEditActivity = communityArticleEditActivity;
    }

    /**
     * 当前输入焦点edit
     *
     * @return
     */
    public EditText getCurrentFocusEdit() {
        return currentFocusEdit;
    }

    /********************
     公开方法
     ************************/
    public RichTextEditor2(Context context) {
        this(context, null);
    }

    public RichTextEditor2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the padded column, creates the shared listeners, then adds one empty paragraph field;
     * the listeners must exist first because createPEditText attaches them to each new field.
     */
    public RichTextEditor2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Used as the 20dp left and right padding of the column.
        int px20 = PhoneHelper.getInstance().dp2Px(20);
        inflater = LayoutInflater.from(context);

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        setupLayoutTransitions();

        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setPadding(px20, 0, px20, 0);
        addView(rootLayout, rootLp);
        // The close button sits directly inside the image block's RelativeLayout, so its parent is
        // the block to remove.
        btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                onImageCloseClick(parentView);
            }
        };
        // Only gaining focus updates currentFocusEdit; losing focus leaves it alone, so insert
        // methods still target the last field the user worked in.
        focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    currentFocusEdit = (EditText) view;
                }
                if (hasFocus && communityArticleEditActivity != null) {
                    communityArticleEditActivity.hideFaceView();
                }
            }
        };
        onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.hasFocus() && communityArticleEditActivity != null) {
                    communityArticleEditActivity.hideFaceView();
                }
                return false;
            }
        };
        // One instance is attached to every field, so the length check covers the whole document
        // rather than one field.
        textWatcher = new TextWatcher() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (communityArticleEditActivity != null) {
                    // Measures the serialized document, so newlines between fields and image
                    // markers count toward MAXLENGTH; for example, paragraphs "ab" and "cd" count
                    // as 5.
                    if (getContent().getLength() > MAXLENGTH) {
                        PhoneHelper.getInstance().show(communityArticleEditActivity.getResources().getString(R.string.comment_input_limit, MAXLENGTH));
                        // This watcher is shared by every field, so it trims the newly inserted
                        // range from the field whose text changed. The delete fires
                        // this watcher again.
                        if (s instanceof Editable) {
                            ((Editable) s).delete(start, start + Math.max(0, count - before));
                        }
                    }
                    // Runs after any trim, so the counter shows the length that remains.
                    communityArticleEditActivity.setInputNumber(String.valueOf(getContent().getLength()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };

        // Index 0 in createFirstEditText makes addRootLLView give this field the prompt hint.
        createFirstEditText();
    }

    /**
     * Also used by clearContent to return to a single empty field.
     */
    private void createFirstEditText() {
        isCreateFirst = true;
        RichEditText firstEdit = createPEditText();
        addRootLLView(firstEdit, 0);
        currentFocusEdit = firstEdit;
    }

    private void setupLayoutTransitions() {
        LayoutTransition transition = new LayoutTransition();
        // Child additions and removals animate over 300 ms.
        transition.setDuration(300);
        rootLayout.setLayoutTransition(transition);
    }

    /**
     * 图片删除点击事件
     *
     * @param view
     */
    private void onImageCloseClick(View view) {
        // After removal, addRootLLView's counterpart restores the hint if the focused field has
        // become the first child.
        removeRootLLView(view);
        if (communityArticleEditActivity != null) {
            communityArticleEditActivity.setInputNumber(String.valueOf(getContent().getLength()));
        }
    }

    /**
     * 设置文本编辑内容
     *
     * @param editContent
     */
    @Override
    public void setContent(EditContent editContent) {
        // A null argument leaves the current children untouched.
        if (editContent == null) return;

        // All existing children are dropped; the loop below rebuilds the column from index 0.
        rootLayout.removeAllViews();
        isCreateFirst = false;
        String content = editContent.getContent();
        Map<String, String> images = editContent.getImages();


        // Matches markers such as "<!--IMG#3-->"; the reluctant digits must still be followed by
        // "-->".
        Pattern pattern = Pattern.compile("<!--IMG#\\d+?-->");
        Matcher matcher = pattern.matcher(content);
        int childIndex = 0;
        int lastMatchEnd = 0;
        while (matcher.find()) {
            String resId = matcher.group();
            String imgPath = "file://" + images.get(resId);
            int start = matcher.start();
            int end = matcher.end();
            // No text lies between the previous marker (or the start) and this one, so only the
            // image is added. Example: "a<!--IMG#0--><!--IMG#1-->b" yields P("a"), image 0, image
            // 1, then P("b") after the loop.
            if (start == 0 || lastMatchEnd == start) {
                addImageViewAtIndex(childIndex++, imgPath);
            } else {
                String text = content.substring(lastMatchEnd, start);
                // Text before the marker becomes a paragraph field ahead of the image.
                reAddPEditTextAtIndex(childIndex++, text);
                addImageViewAtIndex(childIndex++, imgPath);
            }
            lastMatchEnd = end;
        }

        //文本内容结尾
        if (!matcher.matches()) {
            String text = "";
            try {
                // When lastMatchEnd equals the length this yields an empty string, which still
                // produces a field.
                text = content.substring(lastMatchEnd, content.length());

            } catch (Throwable e) {
                e.printStackTrace();
            }
            reAddPEditTextAtIndex(childIndex++, text);
        }

        // 最后一个控件是EditText (当最后一个视图是图片时,需要补加一个输入框)
        if (rootLayout.getChildAt(childIndex - 1) instanceof RichImageLayout) {
            addPEditTextAtIndex(childIndex, "");
        }

    }



    /**
     * 插入图片
     *
     * @param imagePath
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void insertImage(String imagePath) {

        // Relies on currentFocusEdit being set, which the constructor guarantees; the three
        // branches depend on where the cursor sits in that field.
        Editable edit = currentFocusEdit.getText();
        int cursorIndex = currentFocusEdit.getSelectionStart();
        int cursorParentIndex = rootLayout.indexOfChild(currentFocusEdit);
        int editLength = edit.length();

        // Cursor at the start: the image takes the field's own index, pushing the field down one
        // place.
        if (cursorIndex == 0) {
            //插入位置在开头
            //插入图片到EditText的上方
            addImageViewAtIndex(cursorParentIndex, imagePath);
        } else if (cursorIndex == editLength) {
            //插入位置在结尾
            // 看看此EditText是不是下方最后一个
            if (rootLayout.getChildCount() - 1 == cursorParentIndex) {
                //添加图片到下方,并添加一个新的EditText便于添加
                currentFocusEdit = addPEditTextAtIndex(cursorParentIndex + 1, "");
                // When the field is last, an empty field is added below it first; the image is
                // then inserted at the same index and lands between them, giving [P, image,
                // P("")].
                currentFocusEdit.requestFocus();
            }
            //插入图片到EditText的下方
            addImageViewAtIndex(cursorParentIndex + 1, imagePath);
        } else {
            //插入位置在文字中间
            //拆分EditText的文字，分成2段,再插入新的EditText，imageView到这两个EditText中间
            CharSequence text1 = edit.subSequence(0, cursorIndex);
            currentFocusEdit.setText(text1);
            CharSequence text2 = edit.subSequence(cursorIndex, editLength);
            // The tail field goes at +1, then the image also goes at +1 and pushes the tail to +2,
            // giving [P(head), image, P(tail)] with focus on the tail.
            currentFocusEdit = addPEditTextAtIndex(cursorParentIndex + 1, text2);
            addImageViewAtIndex(cursorParentIndex + 1, imagePath);
            currentFocusEdit.requestFocus();
        }
        // Image markers count toward the length, so the counter is refreshed after every
        // insertion.
        if (communityArticleEditActivity != null) {
            communityArticleEditActivity.setInputNumber(String.valueOf(getContent().getLength()));
        }
    }

    /**
     * 插入标题
     */
    @Override
    public void insertHeading(int level) {
        // Same cursor cases as insertImage, but a heading field is inserted instead of an image
        // and nothing is added after the last field.
        Editable edit = currentFocusEdit.getText();
        int cursorIndex = currentFocusEdit.getSelectionStart();
        int cursorParentIndex = rootLayout.indexOfChild(currentFocusEdit);
        int editLength = edit.length();

        // Cursor at the start puts the heading above the field; cursor at the end puts it below.
        if (cursorIndex == 0) {
            //插入位置在开头
            currentFocusEdit = addHEditTextAtIndex(level, cursorParentIndex, "");
        } else if (cursorIndex == editLength) {
            //插入位置在结尾
            currentFocusEdit = addHEditTextAtIndex(level, cursorParentIndex + 1, "");
        } else {
            //插入位置在文字中间
            //拆分EditText的文字，分成2段,再插入新的EditText,到这两个EditText中间
            CharSequence text1 = edit.subSequence(0, cursorIndex);
            currentFocusEdit.setText(text1);
            // The result is [P(text1), H(""), P(text2)], and currentFocusEdit moves to the new
            // heading.
            CharSequence text2 = edit.subSequence(cursorIndex, editLength);
            addPEditTextAtIndex(cursorParentIndex + 1, text2);
            currentFocusEdit = addHEditTextAtIndex(level, cursorParentIndex + 1, "");
        }
        // Focus goes to whichever field currentFocusEdit now names, which is always the new
        // heading.
        currentFocusEdit.requestFocus();
    }

    /**
     * 插入链接
     *
     * @param title 标题
     * @param url   链接url
     */
    @Override
    public void insertHyperlink(String title, String url) {
        // Only paragraph fields support effects; a focused heading is ignored.
        if (currentFocusEdit instanceof RichEditText) {
            // Uses the selection end so a selected range is kept and the title goes after it.
            int index = currentFocusEdit.getSelectionEnd();

            //设置选中后插入的文字
            currentFocusEdit.getText().insert(index, title);
            // Selects exactly the inserted title so applyEffect covers it; for example, index 5
            // and title "docs" select 5 to 9.
            currentFocusEdit.setSelection(index, index + title.length());
            ((RichEditText) currentFocusEdit).applyEffect(RichEditText.URL, url);
        }
    }

    /**
     * 插入空段，方便光标定位
     */
    @Override
    public void insertParagraph() {
        // Same cursor cases as insertHeading, but with an empty paragraph field.
        Editable edit = currentFocusEdit.getText();
        int cursorIndex = currentFocusEdit.getSelectionStart();
        int cursorParentIndex = rootLayout.indexOfChild(currentFocusEdit);
        int editLength = edit.length();

        if (cursorIndex == 0) {
            //插入位置在开头
            currentFocusEdit = addPEditTextAtIndex(cursorParentIndex, "");
        } else if (cursorIndex == editLength) {
            //插入位置在结尾
            currentFocusEdit = addPEditTextAtIndex(cursorParentIndex + 1, "");
        } else {
            //插入位置在文字中间

            //拆分EditText的文字，分成2段,再插入新的EditText,到这两个EditText中间
            CharSequence text1 = edit.subSequence(0, cursorIndex);
            currentFocusEdit.setText(text1);
            // The empty field at +1 takes focus and the tail goes to +2, giving [P(head), P(""),
            // P(tail)].
            currentFocusEdit = addPEditTextAtIndex(cursorParentIndex + 1, "");
            CharSequence text2 = edit.subSequence(cursorIndex, editLength);
            addPEditTextAtIndex(cursorParentIndex + 2, text2);
        }
        currentFocusEdit.requestFocus();
    }

    /**
     * 插入文字
     *
     * @param spStr
     */
    public void appendSpannableString(SpannableString spStr) {
        // Prefers the focused field; otherwise appends to the last child when it is a field, and
        // appends nothing when the last child is an image block.
        if (currentFocusEdit != null && currentFocusEdit.hasFocus()) {
            currentFocusEdit.append(spStr);
            return;
        }
        int childCount = rootLayout.getChildCount();
        View view = rootLayout.getChildAt(childCount - 1);
        if (view instanceof EditText) {
            ((EditText) view).append(spStr);
            return;
        }
    }

    /**
     * 插入文字
     *
     * @param spStr
     */
    public void appendString(String spStr) {
        // Same target rule as appendSpannableString, for plain text.
        if (currentFocusEdit != null && currentFocusEdit.hasFocus()) {
            currentFocusEdit.append(spStr);
            return;
        }

        int childCount = rootLayout.getChildCount();
        View view = rootLayout.getChildAt(childCount - 1);
        if (view instanceof EditText) {
            ((EditText) view).append(spStr);
            return;
        }

    }

    @Override
    public void toggleBoldSelectText() {
        // Toggles bold on the current selection of a paragraph field; headings are ignored.
        if (currentFocusEdit instanceof RichEditText) {
            ((RichEditText) currentFocusEdit).toggleEffect(RichEditText.BOLD);
        }
    }

    /**
     * 获取文本编辑内容
     *
     * @return
     */
    @Override
    public EditContent getContent() {
        // Builds a fresh EditContent on every call, so markers and the image map reflect only the
        // current children.
        EditContent editContent = new EditContent();
        int childCount = rootLayout.getChildCount();
        int imageCount = 0;
        boolean newLine = false;
        StringBuilder builder = new StringBuilder();
        // Visits children in display order; each branch updates newLine to decide whether the next
        // text needs a separator.
        for (int i = 0; i != childCount; i++) {
            View childView = rootLayout.getChildAt(i);
            if (childView instanceof RichEditText) {
                // Text is trimmed, so leading and trailing whitespace of each field is not kept.
                String text = ((RichEditText) childView).getText().toString().trim();
                // A newline goes only between two consecutive text fields, not after an image.
                // Example: [P("a"), image, P("b"), P("c")] gives "a<!--IMG#0-->b\nc".
                if (newLine) {
                    builder.append("\n");
                }
                builder.append(text);
                newLine = true;
            } else if (childView instanceof RichImageLayout) {
                EditImageView imageView = childView.findViewById(R.id.edit_imageView);
                // Images are numbered from 0 in their current order on each call, so these numbers
                // can differ from the ones passed to setContent.
                String resUrl = "<!--IMG#" + imageCount + "-->";
                builder.append(resUrl);
                String imgPath = imageView.getImgPath().replace("file://", "");
                editContent.getImages().put(resUrl, imgPath);
                imageCount++;
                newLine = false;
            } else if (childView instanceof HeadingEditText) {
                // Only the text is written, so the heading level does not appear in the string.
                String text = ((HeadingEditText) childView).getText().toString().trim();
                if (newLine) {
                    builder.append("\n");
                }
                builder.append(text);
                newLine = true;
            }
        }
        editContent.setContent(builder.toString());
        return editContent;
    }

    @Override
    public void clearContent() {
        // Leaves exactly one empty paragraph field with the prompt hint.
        rootLayout.removeAllViews();
        createFirstEditText();
    }

    public void setOnSelectChangeListener(RichEditText.OnSelectionChangedListener listener) {
        this.selectChangeListener = listener;
    }

    /*********************
     _ * 私有方法区
     ************************/
    /**
     * 指定位置添加一个EditText
     *
     * @param index   位置
     * @param editStr EditText显示的文字
     * @return 返回EditText，便于获取当前EditText获取焦点
     */
    private RichEditText addPEditTextAtIndex(final int index, CharSequence editStr) {
        // The new field requests focus, and through focusListener becomes currentFocusEdit.
        RichEditText editText = createPEditText();
        if (!isCreateFirst) {
            isCreateFirst = true;
        }
        addRootLLView(editText, index);
        // Replaces the size of 14 set in createPEditText with the dimen_28 resource in raw pixels.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_28));
        // The text is run through FaceConversionUtil before display.
        editText.setText(FaceConversionUtil.getExpressionContinueEditingString(editStr.toString(), getContext(), false));
        editText.requestFocus();
        return editText;
    }

    /**
     * Same as addPEditTextAtIndex, but takes a String and converts it with parseMultiContentU;
     * setContent uses it for saved text.
     */
    private RichEditText reAddPEditTextAtIndex(final int index, String editStr) {
        RichEditText editText = createPEditText();
        if (!isCreateFirst) {
            isCreateFirst = true;
        }
        addRootLLView(editText, index);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_28));
        editText.setText(FaceConversionUtil.parseMultiContentU(getContext(), editStr));
        editText.requestFocus();
        return editText;
    }



    /**
     * 在特定位置插入ImageView
     *
     * @param index
     * @param imagePath
     */
    private void addImageViewAtIndex(final int index, String imagePath) {
        final RelativeLayout imageLayout = createImageLayout();
        final EditImageView imageView = imageLayout.findViewById(R.id.edit_imageView);
        //第一次解析图片获取宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image bounds without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath.replace("file://", ""), options);
        //设置显示
        int imageViewWidth = rootLayout.getMeasuredWidth();
        int imageViewHeight = imageViewWidth;
        int realWidth = options.outWidth;
        int realHeight = options.outHeight;
        if (realWidth != 0) {
            imageViewHeight = (imageViewWidth * realHeight) / realWidth;
        }
        imageView.setImgPath(imagePath);
        Utils.setDraweeImage(imageView, imagePath, imageViewWidth, imageViewHeight);

        // Moves the caret above the image, focusing the field there or creating one.
        imageLayout.findViewById(R.id.left_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The index is looked up at click time because children may have moved since
                    // the block was added.
                    int currentIndex = rootLayout.indexOfChild(imageLayout);
                    currentIndex--;
                    if (currentIndex >= 0) {
                        // A field just above is focused; if another image is there instead, an
                        // empty field is inserted at currentIndex + 1, this image's own index, so
                        // it sits directly above it.
                        if (rootLayout.getChildCount() > currentIndex) {
                            View iv = rootLayout.getChildAt(currentIndex);
                            if (iv instanceof EditText) {
                                EditText et = (EditText) iv;
                                et.requestFocus();
                                if (communityArticleEditActivity != null && !communityArticleEditActivity.isFinishing()) {
                                    communityArticleEditActivity.showSoftInput(et);
                                }
                            } else {
                                // 插到图片当前所在位置，即图片上方
                                EditText et = addPEditTextAtIndex(currentIndex + 1, "");
                                et.requestFocus();
                                if (communityArticleEditActivity != null && !communityArticleEditActivity.isFinishing()) {
                                    communityArticleEditActivity.showSoftInput(et);
                                }
                            }
                        }
                    } else if (currentIndex == -1) {
                        // The image is the first child: the hint is cleared from currentFocusEdit
                        // and the new field at 0 receives it through addRootLLView.
                        if(currentFocusEdit!=null){
                            currentFocusEdit.setHint("");
                        }
                        final EditText et = addPEditTextAtIndex(0, "");
                        et.requestFocus();
                        if (communityArticleEditActivity != null && !communityArticleEditActivity.isFinishing()) {
                            communityArticleEditActivity.showSoftInput(et);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
        // Moves the caret below the image, focusing the next field or inserting an empty one at
        // currentIndex, directly below the image; when the image is the last child nothing
        // happens.
        imageLayout.findViewById(R.id.right_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int currentIndex = rootLayout.indexOfChild(imageLayout);
                    currentIndex++;
                    if (currentIndex >= 0) {
                        if (rootLayout.getChildCount() > currentIndex) {
                            View iv = rootLayout.getChildAt(currentIndex);
                            if (iv instanceof EditText) {
                                EditText et = (EditText) iv;
                                et.requestFocus();
                                if (communityArticleEditActivity != null && !communityArticleEditActivity.isFinishing()) {
                                    communityArticleEditActivity.showSoftInput(et);
                                }
                            } else {
                                EditText et = addPEditTextAtIndex(currentIndex, "");
                                et.requestFocus();
                                if (communityArticleEditActivity != null && !communityArticleEditActivity.isFinishing()) {
                                    communityArticleEditActivity.showSoftInput(et);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });
        // A block added at index 0 clears the hint of currentFocusEdit in addRootLLView.
        addRootLLView(imageLayout, index);
    }

    /**
     * 在特定为孚泽添加一个HeadingEditText
     *
     * @param level
     * @param index
     * @param editStr
     * @return
     */
    private EditText addHEditTextAtIndex(int level, int index, CharSequence editStr) {
        // Text is set before the level and before the field joins the column.
        HeadingEditText editText = createHEditText();
        editText.setText(editStr);
        editText.setLevel(level);
        addRootLLView(editText, index);
        return editText;
    }

    /**
     * 生成文本输入框
     */
    private HeadingEditText createHEditText() {
        // 提示:
        // 如果要改动EditText的样式，
        // 因为这里加载view时使用了inflater
        // 所以直接修改 view_community_edit_heading.xml即可改变样式
        HeadingEditText heading = (HeadingEditText) inflater.inflate(R.layout.view_community_edit_heading, this, false);
        // Headings share the focus, touch and text listeners but not the selection listener.
        heading.setOnFocusChangeListener(focusListener);
        heading.setOnTouchListener(onTouchListener);
        heading.addTextChangedListener(textWatcher);
        // Without a unit, setTextSize uses scaled pixels.
        heading.setTextSize(14);
        return heading;
    }

    /**
     * 生成文本输入框
     */
    private RichEditText createPEditText() {
        // 提示:
        // 如果要改动EditText的样式，
        // 因为这里加载view时使用了inflater
        // 所以直接修改 view_comunity_edit_paragraph.xml即可改变样式
        RichEditText richEditText = (RichEditText) inflater.inflate(R.layout.view_comunity_edit_paragraph, this, false);
        // Every paragraph field reports through the same wrapper, so setOnSelectChangeListener can
        // be called at any time.
        richEditText.setOnSelectionChangedListener(wrapSelectChangeListener);
        richEditText.setOnFocusChangeListener(focusListener);
        richEditText.setOnTouchListener(onTouchListener);
        richEditText.addTextChangedListener(textWatcher);
        richEditText.setTextSize(14);
        return richEditText;
    }

    private RelativeLayout createImageLayout() {
        // Inflated against this view without attaching, so the root gets layout params that the
        // copy below can use.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.view_community_edit_imageview, this, false);
        View closeView = layout.findViewById(R.id.image_close);
        // The close button carries the layout's tag; its click handler finds the block through
        // getParent.
        closeView.setTag(layout.getTag());
        closeView.setOnClickListener(btnListener);
        View imageView = layout.findViewById(R.id.edit_imageView);
        final RelativeLayout imageBg = layout.findViewById(R.id.edit_imageView_bg);
        // Tapping the image toggles the close button together with a highlighted background.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (View.GONE == closeView.getVisibility()) {
                    closeView.setVisibility(VISIBLE);
                    imageBg.setBackgroundResource(R.color.colorPrimary);
                } else {
                    closeView.setVisibility(GONE);
                    imageBg.setBackgroundResource(android.R.color.transparent);
                }
            }
        });
        // Copies the inflated params and adds 10dp top and bottom margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layout.getLayoutParams());
        layoutParams.setMargins(0, PhoneHelper.getInstance().dp2Px(10), 0, PhoneHelper.getInstance().dp2Px(10));
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    /**
     * @param activity
     * @param et
     * @return
     */
    public static boolean showSoftInputFromWindow(Activity activity, EditText et) {
        // Makes the field focusable, focuses it and forces the soft keyboard; returns the
        // InputMethodManager result.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 向root容器添加View
     */
    private void addRootLLView(View view, int index) {
        // Hint rule: a field added at index 0 gets the prompt hint, and an image block added at
        // index 0 clears the hint of currentFocusEdit.
        rootLayout.addView(view, index);
        if (view instanceof EditText && index == 0) {
            ((EditText) view).setHint(R.string.community_edit_remind);
        }
        if (view instanceof RelativeLayout && index == 0) {
            if (currentFocusEdit != null) {
                currentFocusEdit.setHint("");
            }
        }
    }

    /**
     * 移除root容器内子View
     *
     * @param view
     */
    private void removeRootLLView(View view) {
        // If currentFocusEdit is now the first child, it gets the prompt hint back.
        rootLayout.removeView(view);
        if (currentFocusEdit != null) {
            if (rootLayout.indexOfChild(currentFocusEdit) == 0) {
                currentFocusEdit.setHint(R.string.community_edit_remind);
            }
        }
    }
}
