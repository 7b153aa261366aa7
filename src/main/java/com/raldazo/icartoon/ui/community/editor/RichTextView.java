/*
 * Displays a post as a vertical column of text paragraphs and images, built from an EditContent
 * whose text holds "<!--IMG#n-->" markers. setContent splits the text at each marker and adds
 * paragraphs through addPTextAtIndex and images through addImageViewAtIndex into an inner
 * rootLayout. The post's topic tags go before the first paragraph, or on their own line when an
 * image comes first. Images start unloaded and are loaded 100 ms after being added, or later from
 * the scroll listener set by setScrollView, once their top is less than two screen heights from
 * the screen top. Tapping an image opens a preview of the post's images.
 */
package com.raldazo.icartoon.ui.community.editor;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.ui.community.editor.component.EditContent;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.draweetextview.DraweeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextView extends LinearLayout implements IRichView {
    /**
     * Screen height in pixels, captured in setContent; the lazy-load checks compare against twice
     * this value, and it stays 0 before the first setContent.
     */
    private int screenHeight;
    private LinearLayout rootLayout;
    private LayoutInflater inflater;
    /**
     * Pixel size, because getDimension converts the attribute, which is why createPText sets it
     * with COMPLEX_UNIT_PX.
     */
    private final float textSize;
    private final int contentMargin;
    private final int textColor;
    private EditContent content;

    /**
     * Each image view created by addImageViewAtIndex, scanned by the scroll listener to find
     * images that have come near the screen.
     */
    List<EditImageView> imageViews = new ArrayList<>();

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //从属性文件中拿出相关属性,注意这里的单位是经过处理的
        final TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RichTextView, 0, 0);
        textSize = typeArray.getDimension(R.styleable.RichTextView_contentTextSize,
                getResources().getDimension(R.dimen.text_24));
        contentMargin = typeArray.getDimensionPixelSize(R.styleable.RichTextView_contentMargin,
                getResources().getDimensionPixelSize(R.dimen.dimen_10));
        // When an attribute is absent, the defaults are the text_24 size, the dimen_10 margin and
        // the themeBlack6 color.
        textColor = typeArray.getColor(R.styleable.RichTextView_contentTextColor, App.getInstance().getResources().getColor(R.color.themeBlack6));
        //加载layout布局
        inflater = LayoutInflater.from(context);

        // Children go into this inner vertical layout rather than into this view, so one
        // removeAllViews clears them and the layout transition animates only them.
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        setupLayoutTransitions();
        addView(rootLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void setupLayoutTransitions() {
        final LayoutTransition transitioner = new LayoutTransition();
        // Additions and removals of paragraphs and images animate over 300 ms.
        transitioner.setDuration(300);
        rootLayout.setLayoutTransition(transitioner);
    }

    /**
     * Call this with the list that scrolls this view; on each scroll, every image not yet loaded
     * is checked and loaded once near the screen, and its flag keeps it from loading again.
     */
    public void setScrollView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                for (EditImageView imageView : imageViews) {
                    if (imageView.isSetImage()) {
                        continue;
                    }
                    int[] loc = new int[2];
                    imageView.getLocationOnScreen(loc);
                    // On a 2000 px screen, an image whose top is at 3500 loads and one at 4200
                    // waits; images above the screen have negative tops and load too.
                    if (loc[1] < screenHeight * 2) {
                        Utils.setDraweeImage(imageView, imageView.getImgPath(), imageView.getLocalImageWidth(), imageView.getLocalImageHeight());
                        imageView.setSetImage(true);
                    }
                }
            }
        });
    }

    @Override
    public void setContent(EditContent content) {
        if (content == null) {
            return;
        }
        String ctt = content.getContent();
        // A new text that is non-empty and equal to the current one leaves the children untouched,
        // so rebinding the same post neither rebuilds views nor reloads images.
        String oldCtt = this.content == null ? "" : this.content.getContent();
        if (!TextUtils.isEmpty(ctt) && ctt.equals(oldCtt)) {
            return;
        }
        screenHeight = PhoneHelper.getInstance().getScreenDisplayMetrics().heightPixels;
        this.content = content;
        rootLayout.removeAllViews();
        String text = content.getContent();
        // The digits are lazy, but the trailing "-->" forces the whole number, so "<!--IMG#12-->"
        // matches as one key.
        String imgfiels = "<!--IMG#\\d+?-->";
        Pattern pattern = Pattern.compile(imgfiels);
        Matcher matcher = pattern.matcher(text);
        // startIndex marks where the unconsumed text begins and index the next child position;
        // "ab<!--IMG#0-->cd" adds paragraph "ab" at 0 and the image at 1, then moves startIndex to
        // 14 and adds "cd" at 2.
        int startIndex = 0;
        int index = 0;
        while (matcher.find()) {
            String key = matcher.group();
            int matchStart = matcher.start();
            int fileEnd = matcher.end();
            // A marker right at startIndex, or after whitespace only, has no text before it. If it
            // is the very first child, no paragraph exists to carry the topics, so they get their
            // own line above the image.
            if (startIndex == matchStart || (index == 0 && text.substring(startIndex, matchStart).trim().isEmpty())) {
                if (index == 0) {
                    SpannableStringBuilder topicText = getTopicString();
                    if (topicText != null && !TextUtils.isEmpty(topicText)) {
                        addPSpannableText(index, topicText);
                        index++;
                    }
                }
                addImageViewAtIndex(index++, key);
                startIndex = fileEnd;
            } else {
                String txt = text.substring(startIndex, matchStart);
                // Whitespace between two markers produces no empty paragraph, only the image.
                if (txt.trim().isEmpty()) {
                    addImageViewAtIndex(index++, key);
                } else {
                    addPTextAtIndex(index++, txt);
                    addImageViewAtIndex(index++, key);
                }
                startIndex = fileEnd;
            }
        }
        // Text after the last marker, or the whole text when there is no marker, becomes the final
        // paragraph unless it is blank.
        String txt = text.substring(startIndex, text.length());
        if (!txt.trim().isEmpty()) {
            addPTextAtIndex(index, txt);
        }
    }

    @Override
    public EditContent getContent() {
        return content;
    }

    @Override
    public void clearContent() {
        rootLayout.removeAllViews();
    }

    /**
     * 在指定位置插入已处理好的文字
     */
    private void addPSpannableText(int index, SpannableStringBuilder text) {
        // Used for the topic line above a leading image; the first child keeps its inflated
        // params, while later children get contentMargin above them, the same placement as in the
        // other add methods.
        final DraweeTextView editText = createPText();
        if (index == 0) {
            rootLayout.addView(editText, index);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, contentMargin, 0, 0);
            rootLayout.addView(editText, index, layoutParams);
        }
        editText.setText(text);
    }

    /**
     * 在指定位置插入文字，位于首位时在前面加上话题
     */
    private void addPTextAtIndex(int index, CharSequence text) {
        final DraweeTextView editText = createPText();

        if (index == 0) {
            rootLayout.addView(editText, index);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, contentMargin, 0, 0);
            rootLayout.addView(editText, index, layoutParams);
        }
        // LinkMovementMethod lets taps reach ClickableSpans such as the topic links.
        editText.setMovementMethod(LinkMovementMethod.getInstance());
        FaceConversionUtil.Config config = new FaceConversionUtil.Config();
        config.filterEnable = content.isSensitiveFilterEnable();
        SpannableStringBuilder spannableString = FaceConversionUtil.parseMultiContent(getContext(), text.toString(), config);
        // Only the paragraph at position 0 gets the topics in front; append modifies topicText and
        // returns that same builder.
        if (index == 0) {
            SpannableStringBuilder topicText = getTopicString();
            if (topicText != null && !TextUtils.isEmpty(topicText)) {
                if (spannableString == null) {
                    spannableString = topicText;
                } else {
                    spannableString = topicText.append(spannableString);
                }
            }
        }
        editText.setText(spannableString);
    }

    /**
     * 添加一张图片
     */
    private void addImageViewAtIndex(int index, final String key) {
        final RelativeLayout imageLayout = createImageLayout();
        final EditImageView dreeImageView = imageLayout.findViewById(R.id.edit_imageView);
        final Map<String, String> urlListMap = content.getImages();
        String size = content.getImagesSize().get(key);
        // The defaults of 343 x 257 dp serve as the load size when no stored size exists or it
        // does not split into exactly two parts.
        int width = PhoneHelper.getInstance().dp2Px(343);
        int height = PhoneHelper.getInstance().dp2Px(257);

        if (!TextUtils.isEmpty(size)) {
            // With a size of "800:600", a screen 1080 px wide and dp2Px(32) = 96, the view gets
            // 984 px width and 984 * 600 / 800 = 738 px height, keeping the stored ratio; a width
            // of 0 throws ArithmeticException, which the empty catch absorbs.
            String[] arr = size.split(":");
            if (arr.length == 2) {
                boolean newSize = true;
                try {
                    width = Integer.parseInt(arr[0]);
                } catch (Exception e) {
                    newSize = false;
                }
                // If the height fails to parse, the already parsed width is still passed on as the
                // load width, paired with the default height.
                if (newSize) {
                    try {
                        height = Integer.parseInt(arr[1]);
                    } catch (Exception e) {
                        newSize = false;
                    }
                }
                if (newSize) {
                    try {
                        ViewGroup.LayoutParams layoutParams = dreeImageView.getLayoutParams();
                        layoutParams.width = AutoLayoutConifg.getInstance().getScreenWidth() - PhoneHelper.getInstance().dp2Px(32);
                        //比例要参照本地的计算
                        layoutParams.height = layoutParams.width * height / width;
                        dreeImageView.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // A marker with no url entry sets a null path.
        final String url = urlListMap.get(key);
        dreeImageView.setImgPath(url);
        dreeImageView.setLocalImageWidth(width);
        dreeImageView.setLocalImageHeight(height);
        // Marked unloaded so that the delayed check or the scroll listener loads it.
        dreeImageView.setSetImage(false);
        imageViews.add(dreeImageView);
        if (index == 0) {
            rootLayout.addView(imageLayout, index);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, contentMargin, 0, 0);
            rootLayout.addView(imageLayout, index, layoutParams);
        }

        // Runs on the UI thread after 100 ms, once the view has been added, and loads the image at
        // once if it is already near the screen; the others wait for the scroll listener.
        imageLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] loc = new int[2];
                dreeImageView.getLocationOnScreen(loc);
                if (loc[1] < screenHeight * 2) {
                    Utils.setDraweeImage(dreeImageView, dreeImageView.getImgPath(), dreeImageView.getLocalImageWidth(), dreeImageView.getLocalImageHeight());
                    dreeImageView.setSetImage(true);
                }
            }
        }, 100);
        // The preview list holds the urls of markers 0 to 8 in marker order and skips missing or
        // empty ones; markers 9 and above never enter it.
        final ArrayList<String> imgData = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            String url1 = urlListMap.get("<!--IMG#" + i + "-->");
            if (!TextUtils.isEmpty(url1)) {
                imgData.add(url1);
            }
        }
        dreeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the tapped marker's place among the non-empty urls in the
                // preview list, e.g. "<!--IMG#3-->" gives 3 when markers 0 to 2 all have urls.
                String imgfiels = "\\d+";
                Pattern pattern = Pattern.compile(imgfiels);
                Matcher matcher = pattern.matcher(key);
                int marker = 0;
                // Keeps the last run of digits in the key, which is the marker number.
                while (matcher.find()) {
                    marker = Integer.parseInt(matcher.group());
                }
                int position = 0;
                for (int i = 0; i < marker && i < 9; i++) {
                    if (!TextUtils.isEmpty(urlListMap.get("<!--IMG#" + i + "-->"))) {
                        position++;
                    }
                }
                // A marker beyond the list falls back to the first image; for example,
                // "<!--IMG#12-->" with all nine urls present counts 9, which equals the size, so
                // the preview opens at 0.
                if (position >= imgData.size()) {
                    position = 0;
                }
                Context context = getContext();
                Intent intent = new Intent(context, PreViewImageActivity.class);
                intent.putExtra("ARRAY_LIST", imgData);
                intent.putExtra("POSITION_KEY", position);
                Utils.startActivityScale(null, context, intent);
            }
        });
    }

    private DraweeTextView createPText() {
        // Inflated against this view without attaching it, so the XML layout params are built for
        // a LinearLayout; the caller adds the view to rootLayout.
        DraweeTextView draweeTextView = (DraweeTextView) inflater.inflate(R.layout.view_comunity_paragraph, this, false);
        draweeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        draweeTextView.setTextColor(textColor);
        return draweeTextView;
    }

    private RelativeLayout createImageLayout() {
        // The close and touch-area views of the inflated image layout are hidden, leaving only the
        // picture.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.view_community_edit_imageview, this, false);
        View close = layout.findViewById(R.id.image_close);
        View touch = layout.findViewById(R.id.ll_touch);
        close.setVisibility(GONE);
        touch.setVisibility(GONE);
        return layout;
    }

    /**
     * Returns null when there are no topics, or when every topic has an empty name or an id of 0
     * or below. Otherwise the "#name#" tags run together with no separator, each tinted
     * colorPrimary, not underlined, and tappable to open that topic's detail screen.
     */
    private SpannableStringBuilder getTopicString() {
        SpannableStringBuilder view = null;
        if (content != null && !CommunityUtils.isEmpty(content.getTopics())) {
            for (final CircleTopicBean topic : content.getTopics()) {
                String content = topic.name;
                if (TextUtils.isEmpty(content) || topic.id <= 0) {
                    continue;
                }
                content = "#" + topic.name + "#";
                final int topicId = topic.id;
                SpannableString topicString = new SpannableString(content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
                topicString.setSpan(colorSpan, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                topicString.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            try {
                                                // Exceptions from opening the topic screen are
                                                // printed and do not propagate out of the tap.
                                                TopicDetailActivity.startActivity(getContext(), topicId);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);
                                        }
                                    }, 0, content.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (view == null) {
                    view = new SpannableStringBuilder();
                }
                view.append(topicString);
            }
        } else {
            view = null;
        }
        return view;
    }
}
