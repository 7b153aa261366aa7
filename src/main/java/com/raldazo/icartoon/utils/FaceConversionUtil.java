/*
 * Turns stored post, comment and message text into styled Android spannables, and builds editor
 * chips that hide raw markup tokens behind drawn labels. Plain runs pass through
 * getExpressionString, which parses simple HTML and swaps "[/name]" markers for sticker bitmaps
 * listed in the emoji.txt asset and "{emoji:name}" markers for animated gif spans. Topic, comic,
 * @user and reply tokens become coloured clickable spans through the parse helpers that
 * parseMultiContent dispatches to. The insert methods wrap a token in an ImageSpan of a
 * TextDrawable for editing. The sticker tables and asset manager are static and load on the first
 * expression call that finds the sticker list empty.
 */
package com.raldazo.icartoon.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;

import com.common.log.AppLogger;
import com.canyinghao.canokhttp.cache.ACache;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChatEmoji;
import com.raldazo.icartoon.model.CommentUserBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.circle.TopicDetailActivity;
import com.raldazo.icartoon.ui.comment.SensitiveWordsFilter;
import com.raldazo.icartoon.ui.community.editor.component.RichEditText;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.preview.PreViewImageActivity;
import com.raldazo.icartoon.view.draweetextview.DraweeTextSpan;
import com.raldazo.icartoon.view.spannable.TextDrawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import skin.support.utils.SkinPreference;

/**
 * All members are static; the sticker tables below are process-wide and are filled once, on first
 * use, by whichever expression method runs first.
 */
public class FaceConversionUtil {
    /**
     * 表情Map
     */
    private static HashMap<String, String> emojiMap = new HashMap<>();
    /**
     * Filled by getFileText in emoji.txt line order, one entry per line. The expression methods
     * test this list for emptiness to decide whether to load the file, so if loading fails or
     * yields nothing, every later call tries again.
     */
    public static List<ChatEmoji> emojis = new ArrayList<>();
    /**
     * Prefix for animated stickers: the text between "{emoji:" and "}" plus ".gif" is appended to
     * it to form the image path.
     */
    public static String emojiUrl = "http://image.example/file/emot/";

    /**
     * Assigned only inside getEmojiFile. decodeAsset reads through it, so an emoji file load must
     * have happened before any sticker bitmap is decoded; the expression methods ensure this
     * themselves, while addFace relies on an earlier load.
     */
    private static AssetManager assetManager;

    /**
     * Uses the larger icon sizes: 50dp stickers and 40dp animated gifs in dealExpression.
     */
    public static SpannableString getExpressionString(String content, Context context) {
        return getExpressionString(content, context, false);
    }

    /**
     * Result keeps the HTML styling of content, with sticker and animated-gif spans laid over the
     * markers; content must be non-null because replace is called on it before the try.
     */
    public static SpannableString getExpressionString(String content, Context context, boolean isSmallIcon) {
        // Lazy load of the sticker tables; emojiMap is what dealExpression consults, and it is
        // filled in the same pass as this list.
        if (CommunityUtils.isEmpty(emojis)) {
            getFileText(context);
        }
        SpannableString spannableString;
        try {
            // Newlines become <br/> first because Html.fromHtml treats raw newlines as collapsible
            // whitespace; without this, multi-line text would render as one line.
            Spanned htmlSpan = Html.fromHtml(content.replace("\n", "<br/>"));
            // An empty HTML result is sent to the catch on purpose so the raw text is used
            // instead; for example "<b></b>" parses to nothing and would otherwise vanish, but
            // here it is shown as typed.
            if (TextUtils.isEmpty(htmlSpan)) {
                throw new IllegalArgumentException("");
            } else {
                spannableString = new SpannableString(htmlSpan);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Fallback for any parse failure: the unparsed text, so markers in it are still
            // matched below.
            spannableString = new SpannableString(content);
        }
        // Group 1 is the sticker name used as the emojiMap key; "[/smile]" yields "smile". The
        // name may hold any character except ']'.
        Pattern sinaPatten = Pattern.compile("\\[/([^\\]]+)\\]");
        try {
            // Start 0 means no match is skipped. Failures are only logged, so the caller always
            // gets the HTML-converted text even if no sticker could be drawn.
            dealExpression(spannableString, sinaPatten, 0, isSmallIcon);
        } catch (Exception e) {
            AppLogger.e("dealExpression", e.getMessage());
        }
        return spannableString;

    }

    /*
    * 处理表情字符，并在RichEditText里添加对应的表情icon
    * */
    public static SpannableString getExpressionContinueEditingString(String content, Context context, boolean isSmallIcon) {
        // Same flow as getExpressionString but used for refilling an editor: stickers are drawn at
        // a fixed 85dp and gifs at 25dp by dealContinueEditingExpression.
        if (CommunityUtils.isEmpty(emojis)) {
            getFileText(context);
        }
        SpannableString spannableString;
        try {
            // Unlike getExpressionString there is no empty check here, so an input that parses to
            // empty HTML yields an empty spannable rather than the raw text.
            Spanned htmlSpan = Html.fromHtml(content.replace("\n", "<br/>"));
            spannableString = new SpannableString(htmlSpan);
        } catch (Throwable e) {
            e.printStackTrace();
            spannableString = new SpannableString(content);
        }
        Pattern sinaPatten = Pattern.compile("\\[/([^\\]]+)\\]");
        try {
            dealContinueEditingExpression(spannableString, sinaPatten, 0, isSmallIcon);
        } catch (Exception e) {
            AppLogger.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    /**
     * 对spanableString进行正则判断，
     * 如果符合要求，则以表情图片替换
     *
     * @param spannableString
     * @param patten
     * @param start
     * @param isSmallIcon
     * @throws Exception
     */
    private static void dealContinueEditingExpression(SpannableString spannableString, Pattern patten, int start, boolean isSmallIcon)
            throws Exception {
        // Spans are set on the existing text without changing its characters, so the matcher's
        // offsets stay valid while spans are added during the scan.
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group(1);
            // Matches starting before start are skipped; every shown caller passes 0, so all
            // matches are processed.
            if (matcher.start() < start) {
                continue;
            }
            // Names not present in emoji.txt are left as literal "[/name]" text.
            String resId = emojiMap.get(key);
            if (CommunityUtils.isBlank(resId)) {
                continue;
            }
            try {
                // Each sticker is wrapped in its own try so one missing asset or undecodable image
                // (decodeStream returns null, and scaling a null bitmap throws) does not stop the
                // rest of the markers from being drawn.
                Bitmap bm = decodeAsset(resId);
                // Fixed 85dp square regardless of isSmallIcon; the flag only affects the animated
                // gif branch below.
                int emojiWidth = PhoneHelper.getInstance().dp2Px(85);
                int emojiHeight = PhoneHelper.getInstance().dp2Px(85);
                bm = Bitmap.createScaledBitmap(bm, emojiWidth, emojiHeight, true);
                ImageSpan imageSpan = new ImageSpan(bm);
                // The 3 covers "[/" and "]": for "[/smile]" starting at 10, key length 5 gives end
                // 18, exactly the eight marker characters, so the image replaces the whole marker.
                int end = matcher.start() + key.length() + 3;
                // Exclusive on both ends so text typed right before or after the image in an
                // editor does not become part of the sticker span.
                spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        //过滤{emoji:xxxx}的动画图标处理
        final Pattern emojipatten = Pattern.compile("\\{emoji:\\S+?\\}");
        // Runs on the same text after the sticker pass; the two marker forms do not overlap, so
        // spans from both passes coexist.
        final Matcher emojimatcher = emojipatten.matcher(spannableString);
        while (emojimatcher.find()) {
            try {
                final String emoji = emojimatcher.group();
                int end = emojimatcher.start() + emoji.length();
                // Strips the wrapper to get the file stem: "{emoji:wave}" becomes "wave", then the
                // path becomes emojiUrl + "wave.gif". Every '}' is removed, not only the last one.
                String url = emoji.replace("{emoji:", "").replace("}", "");
                String path = emojiUrl + url + ".gif";
                // White placeholder is shown while the gif loads so the 25dp slot does not
                // collapse.
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                // Here whether animation starts immediately follows isSmallIcon, unlike
                // dealExpression where it is always on.
                DraweeTextSpan draweeTextSpan = new DraweeTextSpan.Builder(path).setPlaceHolderImage(colorDrawable)
                        .setLayout(PhoneHelper.getInstance().dp2Px(25), PhoneHelper.getInstance().dp2Px(25)).setShowAnimaImmediately(
                                isSmallIcon).build();
                spannableString.setSpan(draweeTextSpan, emojimatcher.start(), end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /*** 处理表情字符*/
    private static void dealExpression(SpannableString spannableString, Pattern patten, int start, boolean isSmallIcon)
            throws Exception {
        Matcher matcher = patten.matcher(spannableString);
        // Sticker edge length in pixels: 50dp normally, 35dp when isSmallIcon is set.
        int imageSize = PhoneHelper.getInstance().dp2Px(50);
        if (isSmallIcon) {
            imageSize = PhoneHelper.getInstance().dp2Px(35);
        }
        while (matcher.find()) {
            String key = matcher.group(1);
            if (matcher.start() < start) {
                continue;
            }
            // Unknown names stay as literal text; emojiMap must already be loaded by the caller.
            String resId = emojiMap.get(key);
            if (CommunityUtils.isBlank(resId)) {
                continue;
            }
            try {
                Bitmap bm = decodeAsset(resId);
                // Scaled to a square, so non-square sticker images are stretched to imageSize by
                // imageSize.
                bm = Bitmap.createScaledBitmap(bm, imageSize, imageSize, true);
                // Baseline alignment keeps the sticker sitting on the text line when mixed with
                // words, unlike the editor variant which uses the default alignment.
                ImageSpan imageSpan = new ImageSpan(bm, DynamicDrawableSpan.ALIGN_BASELINE);
                // Same end arithmetic as the editor variant: start + name length + 3 for "[/" and
                // "]".
                int end = matcher.start() + key.length() + 3;
                // Inclusive at the start, so text later inserted exactly at the sticker's start
                // position would be covered by the image span.
                spannableString.setSpan(imageSpan, matcher.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        //过滤{emoji:xxxx}的动画图标处理
        final Pattern emojipatten = Pattern.compile("\\{emoji:\\S+?\\}");
        final Matcher emojimatcher = emojipatten.matcher(spannableString);
        // Gif edge length: 40dp normally, 15dp for small icons.
        int emojiSize = PhoneHelper.getInstance().dp2Px(40);
        if (isSmallIcon) {
            emojiSize = PhoneHelper.getInstance().dp2Px(15);
        }
        while (emojimatcher.find()) {
            try {
                final String emoji = emojimatcher.group();
                int end = emojimatcher.start() + emoji.length();
                // "{emoji:name}" reduces to "name"; the gif path is emojiUrl + name + ".gif".
                String url = emoji.replace("{emoji:", "").replace("}", "");
                String path = emojiUrl + url + ".gif";
                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                // Uses the two-argument builder form and always starts animation immediately,
                // whatever isSmallIcon is.
                DraweeTextSpan draweeTextSpan = new DraweeTextSpan.Builder(path, true).setPlaceHolderImage(colorDrawable)
                        .setLayout(emojiSize, emojiSize).setShowAnimaImmediately(true).build();
                spannableString.setSpan(draweeTextSpan, emojimatcher.start(), end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each line of emoji.txt must be "assetPath,name": the part before the first comma is the
     * asset path used by decodeAsset, the part after it is the marker name. Fields after a second
     * comma are ignored.
     */
    public static void getFileText(Context context) {
        List<String> emoji = getEmojiFile(context);
        // getEmojiFile returns null on any read failure, which this treats like an empty file,
        // leaving both tables as they were.
        if (CommunityUtils.isEmpty(emoji)) {
            return;
        }
        for (String s : emoji) {
            ChatEmoji entity = new ChatEmoji();
            // A line with no comma makes text[1] throw ArrayIndexOutOfBoundsException out of this
            // method; lines processed before it stay in both tables.
            String[] text = s.split(",");
            String fileName = text[1];
            // Duplicate names keep the path of the later line in the map, while the list below
            // keeps an entry for each line.
            emojiMap.put(fileName, text[0]);
            entity.setName(fileName);
            entity.setPath(text[0]);
            // Appends rather than replaces, so a second call on a non-empty list would add every
            // entry again.
            emojis.add(entity);
        }

    }

    /**
     * 添加表情
     *
     * @param context
     * @param mFaceRes
     * @param content
     * @return
     */
    public static SpannableString addFace(Context context, String mFaceRes, String content) throws IOException {
        // Returns null for blank content; otherwise the whole of content is covered by the
        // sticker, so the string keeps the marker text while showing only the image. Throws
        // IOException if the asset path cannot be opened.
        if (CommunityUtils.isBlank(content)) {
            return null;
        }
        // Depends on assetManager having been set by an earlier emoji file load.
        Bitmap bitmap = decodeAsset(mFaceRes);
        int emojiWidth = PhoneHelper.getInstance().dp2Px(25);
        int emojiHeight = PhoneHelper.getInstance().dp2Px(25);
        bitmap = Bitmap.createScaledBitmap(bitmap, emojiWidth, emojiHeight, true);
        // 25dp square, the same size addEdtFace uses for bitmaps fetched from the network.
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(imageSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 添加表情
     *
     * @param context
     * @param bitmap
     * @param content
     * @return
     */
    public static SpannableString addEdtFace(Context context, Bitmap bitmap, String content) throws IOException {
        // Same as addFace but for an already decoded bitmap, so no asset access is needed; the
        // image covers every character of content.
        if (CommunityUtils.isBlank(content)) {
            return null;
        }
        int emojiWidth = PhoneHelper.getInstance().dp2Px(25);
        int emojiHeight = PhoneHelper.getInstance().dp2Px(25);
        // Scaling returns a new 25dp bitmap; the caller's bitmap is not modified.
        bitmap = Bitmap.createScaledBitmap(bitmap, emojiWidth, emojiHeight, true);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(imageSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    /**
     * Returns every line of the emoji.txt asset in order, or null if opening or reading fails.
     */
    private static List<String> getEmojiFile(Context context) {
        try {
            List<String> list = new ArrayList<>();
            // Side effect: this is where the shared assetManager is set, which decodeAsset later
            // needs.
            assetManager = context.getResources().getAssets();
            InputStream in = assetManager.open("emoji.txt");
            // InputStreamReader without a charset uses the platform default encoding.
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String str;
            try {
                while ((str = br.readLine()) != null) {
                    list.add(str);
                }
            } finally {
                // Closing the reader also closes the asset stream underneath it.
                br.close();
            }
            return list;
        } catch (Throwable e) {
            // Any failure, including a missing emoji.txt, is printed and turned into a null
            // result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the given asset path and decodes it; BitmapFactory.decodeStream returns null instead
     * of throwing when the data is not an image. The stream is closed in every case by the finally
     * block.
     */
    private static Bitmap decodeAsset(String path) throws IOException {
        InputStream in = assetManager.open(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * Replaces each "[emoji:" tag holding exactly eight word characters with the two characters
     * from convertString2Unicode; tags that fail to decode are kept as written. str must be
     * non-null for the matcher.
     */
    private static String unmaskEmoji(String str) {
        StringBuffer strbr = new StringBuffer();
        // \w accepts letters, digits and underscore, not only hex digits, so tags like
        // "[emoji:zzzzzzzz]" match here and are handled by the NumberFormatException catch.
        Pattern patten = Pattern.compile("\\[emoji:\\w{8}\\]");
        Matcher matcher = patten.matcher(str);
        while (matcher.find()) {
            String tmp = matcher.group();
            String replacement;
            try {
                // Skips the seven characters of "[emoji:" and drops the closing bracket, so
                // "[emoji:00480069]" passes "00480069" and becomes "Hi".
                replacement = convertString2Unicode(tmp.substring(7, tmp.length() - 1));
            } catch (NumberFormatException e) {
                replacement = tmp;
            }
            matcher.appendReplacement(strbr, replacement);
        }
        // Copies the text after the last tag, which appendReplacement does not emit.
        matcher.appendTail(strbr);
        return strbr.toString();
    }

    /**
     * Reads eight hex digits as two UTF-16 code units of four digits each, so "00410042" becomes
     * "AB", and a surrogate pair written this way becomes one character. Any other length is
     * returned unchanged. A non-hex character makes Integer.decode throw NumberFormatException,
     * which unmaskEmoji catches, keeping the tag as written.
     */
    private static String convertString2Unicode(String unicodeString) {
        // Always two characters out, so an input like "00000041" gives a NUL character followed by
        // 'A' rather than a single letter.
        char[] unicodeArray = new char[2];
        if (unicodeString == null || unicodeString.length() != 8) {
            return unicodeString;
        }
        // Four hex digits are at most 0xFFFF, so narrowing to char loses nothing.
        unicodeArray[0] = (char) (int) Integer.decode("0x" + unicodeString.substring(0, 4));
        unicodeArray[1] = (char) (int) Integer.decode("0x" + unicodeString.substring(4, 8));
        return new String(unicodeArray);
    }

    /**
     * Options for parseMultiContent; a fresh instance gives filtering on, large icons and the
     * primary colour.
     */
    public static class Config {
        /**
         * Sensitive-word filtering runs only when this is true and
         * CommunityUtils.checkSensitiveLimit() also returns true.
         */
        public boolean filterEnable = true;
        /**
         * Passed to getExpressionString for plain runs, choosing 35dp stickers and 15dp gifs
         * instead of 50dp and 40dp.
         */
        public boolean isSmallIcon = false;
        @ColorRes
        public int colorRes = R.color.colorPrimary;
    }

    /**
     * 给输入框赋值，加入@用户字符串
     *
     * @param context
     * @param userId
     * @param userName
     */
    public static SpannableString insertAtUser(Context context, String userId, String userName, int... textSize) {
        // No EditText is given, so the chip label is never shortened to fit a field width.
        return insertAtUser(context, null, userId, userName, textSize);
    }

    /**
     * 给输入框赋值，加入@用户字符串
     *
     * @param context
     * @param comment
     * @param userId
     * @param userName
     */
    public static SpannableString insertAtUser(Context context, EditText comment, String userId, String userName, int... textSize) {
        // Returns null if either id or name is empty. The underlying text is an HTML anchor
        // carrying the id and "@"+name, which getAtUidsFromContent, parseAtUserCount,
        // checkIsAtUser and parseAtUserInfoU later match; the visible label is a separately
        // formatted string resource.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
            return null;
        }
        String content = context.getString(R.string.new_comment_at_name, userName);
        // This anchor shape must stay in step with the anchor regex used by the counting and
        // parsing methods, or inserted mentions will not be recognised there.
        String name = "<a href=\"tkanmanapp://goto?page=userhome&user_id=" + userId + "\">@" + userName + "</a>";
        SpannableString comicContent = new SpannableString(name);
        // The first positive value in textSize wins, otherwise 15: (0, 18, 20) gives 18, and no
        // arguments gives 15.
        int size = 15;
        for (int i : textSize) {
            if (i > 0) {
                size = i;
                break;
            }
        }
        TextDrawable textDrawable = new TextDrawable(context);
        textDrawable.setTextSize(size);
        textDrawable.setText(content);
        textDrawable.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        if (comment != null) {
            // Shortens the label one character at a time until it is narrower than the field width
            // minus its 24dp margins; only the drawn label is cut, the anchor text keeps the full
            // name.
            try {
                // 减去输入框 24dp 边距
                int sum = comment.getWidth() - PhoneHelper.getInstance().dp2Px(24);
                while (textDrawable.getIntrinsicWidth() >= sum) {
                    content = content.substring(0, content.length() - 1);
                    textDrawable.setText(content);
                }
            } catch (Throwable e) {
                // Any failure while measuring or trimming is logged, and the drawable keeps the
                // text it last had.
                AppLogger.e(e);
            }
        }
        // A Drawable passed to ImageSpan needs bounds or it draws at zero size; the intrinsic size
        // is taken after any trimming.
        textDrawable.setBounds(0, 0, textDrawable.getIntrinsicWidth(), textDrawable.getIntrinsicHeight());
        // The span covers the whole anchor, so the editor shows only the chip while the stored
        // text keeps the full markup.
        comicContent.setSpan(new ImageSpan(textDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return comicContent;
    }

    /**
     * 给输入框赋值，加入漫画字符串
     *
     * @param context
     * @param comicId
     * @param comicName
     */
    public static SpannableString insertComic(Context context, String comicId, String comicName, int... textSize) {
        // No EditText is given, so the comic label is never trimmed.
        return insertComic(context, null, comicId, comicName, textSize);
    }

    /**
     * 给输入框赋值，加入漫画字符串
     *
     * @param context
     * @param comicId
     * @param comicName
     */
    public static SpannableString insertComic(Context context, EditText comment, String comicId, String comicName, int... textSize) {
        // Builds "[url:{comicId:ID}]《name》" as the stored text, e.g. id 123 and name "X" give
        // "[url:{comicId:123}]《X》", the shape parseComicInfo and encryptComicAndTopic match. The
        // chip shows only "《name》", trimmed to the field width when a field is given.
        if (TextUtils.isEmpty(comicId) || TextUtils.isEmpty(comicName)) {
            return null;
        }
        String url = "{comicId:" + comicId + "}";
        String content = "《" + comicName + "》";
        String name = "[url:" + url + "]" + content;
        SpannableString comicContent = new SpannableString(name);
        int size = 15;
        for (int i : textSize) {
            if (i > 0) {
                size = i;
                break;
            }
        }
        TextDrawable textDrawable = new TextDrawable(context);
        textDrawable.setTextSize(size);
        textDrawable.setText(content);
        textDrawable.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        if (comment != null) {
            try {
                // 减去输入框 24dp 边距
                int sum = comment.getWidth() - PhoneHelper.getInstance().dp2Px(24);
                // Trimming removes characters from the end of "《name》", so the closing bracket is
                // the first thing cut from the label; the stored token is untouched.
                while (textDrawable.getIntrinsicWidth() >= sum) {
                    content = content.substring(0, content.length() - 1);
                    textDrawable.setText(content);
                }
            } catch (Throwable e) {
                AppLogger.e(e);
            }
        }
        textDrawable.setBounds(0, 0, textDrawable.getIntrinsicWidth(), textDrawable.getIntrinsicHeight());
        comicContent.setSpan(new ImageSpan(textDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return comicContent;
    }


    /**
     * 给输入框赋值，加入#话题#字符串
     *
     * @param context
     * @param topicId
     * @param topicName
     */
    public static SpannableString insertTopic(Context context, String topicId, String topicName, int... textSize) {
        return insertTopic(context, null, topicId, topicName, textSize);
    }

    /**
     * 给输入框赋值，加入#话题#字符串
     *
     * @param context
     * @param topicId
     * @param topicName
     */
    public static SpannableString insertTopic(Context context, EditText comment, String topicId, String topicName, int... textSize) {
        // Builds "[topicId:ID]#name#" as the stored text, e.g. id 7 and name "Art" give
        // "[topicId:7]#Art#", and shows only "#name#" on the chip, trimmed to the field width when
        // a field is given.
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(topicName)) {
            return null;
        }
        String url = "[topicId:" + topicId + "]";
        String content = "#" + topicName + "#";
        String name = url + content;
        SpannableString comicContent = new SpannableString(name);
        int size = 15;
        for (int i : textSize) {
            if (i > 0) {
                size = i;
                break;
            }
        }
        TextDrawable textDrawable = new TextDrawable(context);
        textDrawable.setTextSize(size);
        textDrawable.setText(content);
        textDrawable.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        if (comment != null) {
            try {
                // 减去输入框 24dp 边距
                int sum = comment.getWidth() - PhoneHelper.getInstance().dp2Px(24);
                while (textDrawable.getIntrinsicWidth() >= sum) {
                    content = content.substring(0, content.length() - 1);
                    textDrawable.setText(content);
                }
            } catch (Throwable e) {
                AppLogger.e(e);
            }
        }
        textDrawable.setBounds(0, 0, textDrawable.getIntrinsicWidth(), textDrawable.getIntrinsicHeight());
        comicContent.setSpan(new ImageSpan(textDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return comicContent;
    }

    /**
     * Turns one comic token into a coloured clickable comic name. The id part is used as written
     * when it contains "{comicId:...}" and is otherwise first passed through
     * EasyAES.decryptString, matching what encryptComicAndTopic writes.
     */
    private static SpannableStringBuilder parseComicInfo(final Context context, String content, @ColorRes int colorRes) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The name is everything from "《" lazily up to the first closing bracket "》", and may
        // contain spaces or newlines; the id part before it has no whitespace.
        Pattern patten = Pattern.compile("\\[url:[\\S]+?\\]《[\\s\\S]+?\\\u300b");
        Pattern pattenId = Pattern.compile("\\{comicId:\\S+?\\}");
        Matcher matcher = patten.matcher(content);

        while (matcher.find()) {
            String mUrl = matcher.group();
            if (TextUtils.isEmpty(mUrl)) {
                continue;
            }
            // Splits the match at the opening bracket: the part before is the id section, the part
            // from it on (brackets included) is the displayed name.
            int index = mUrl.indexOf("《");
            // Removes "[url:" and every ']', so "[url:{comicId:123}]" becomes "{comicId:123}".
            String url = mUrl.substring(0, index).replace("[url:", "").replace("]", "");
            // A plain id section contains "{comicId:...}"; anything else is treated as an
            // encrypted id section.
            if (!pattenId.matcher(url).find()) {
                url = EasyAES.decryptString(url);
            }
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String comicId = null;
            Matcher matcherId = pattenId.matcher(url);
            // If several comicId groups appear, the last non-empty one is kept.
            while (matcherId.find()) {
                String mComicId = matcherId.group();
                mComicId = mComicId.replace("{comicId:", "").replace("}", "");
                if (TextUtils.isEmpty(mComicId)) {
                    continue;
                }
                comicId = mComicId;
            }
            String comicName = mUrl.substring(index);
            if (TextUtils.isEmpty(comicName)) {
                continue;
            }
            // Without a usable id the name is still shown, but uncoloured and not clickable, and
            // the loop continues to later matches.
            if (TextUtils.isEmpty(comicId)) {
                SpannableString spannableString = new SpannableString(comicName);
                spannableStringBuilder.append(spannableString);
                continue;
            }

            SpannableString spannableString = new SpannableString(comicName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
            spannableString.setSpan(colorSpan, 0, comicName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            final String finalComicId = comicId;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        // Opens the comic detail screen for the captured id; any exception from
                        // the launch is printed and ignored.
                        Utils.startDetailActivity(widget, context, finalComicId, "", false, "other");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Clickable spans underline by default; this keeps the link looking like
                    // coloured text only.
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, 0, comicName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            // Stops after the first linked name; parseMultiContent passes a single token, so only
            // one match is expected.
            break;
        }
        return spannableStringBuilder;
    }

    /**
     * Turns one topic token into a clickable "#name#". Only the first match in content is used;
     * when no token matches, mUrl stays empty and an empty builder is returned.
     */
    private static SpannableStringBuilder parseTopicInfo(final Context context, String content, @ColorRes int colorRes) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The topic name may not contain whitespace, so "#two words#" is not a topic token here.
        Pattern patten = Pattern.compile("\\[topicId:[\\S]+?\\]#\\S+?\\#");
        Pattern pattenId = Pattern.compile("\\[topicId:[\\S]+?\\]");
        Matcher matcher = patten.matcher(content);
        String mUrl = "";
        while (matcher.find()) {
            mUrl = matcher.group();
            if (TextUtils.isEmpty(mUrl)) {
                continue;
            }
            break;
        }

        // Pulls the "[topicId:...]" prefix back out of the matched token to read the id.
        Matcher matcherId = pattenId.matcher(mUrl);
        while (matcherId.find()) {
            String mLeft = matcherId.group();
            if (TextUtils.isEmpty(mLeft)) {
                continue;
            }
            String topicId = mLeft.replace("[topicId:", "").replace("]", "");
            // A non-numeric id is taken to be encrypted and passed through EasyAES.decryptString.
            if (TextUtils.isEmpty(topicId) || !Utils.isNumeric(topicId)) {
                topicId = EasyAES.decryptString(topicId);
            }
            // Removes the id prefix, leaving the name with its hashes, e.g. "#Art#".
            String topicName = mUrl.replaceAll("\\[topicId:[\\S]+?\\]", "");
            // If the id is still not numeric after decryption the token is skipped, and
            // parseMultiContent then drops it entirely because the result is empty.
            if (TextUtils.isEmpty(topicName) || !Utils.isNumeric(topicId)) {
                continue;
            }
            SpannableString spannableString = new SpannableString(topicName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
            spannableString.setSpan(colorSpan, 0, topicName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The id is parsed once here so the click handler only has to launch the topic screen.
            final int mTopicId = Integer.valueOf(topicId);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        TopicDetailActivity.startActivity(context, mTopicId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, 0, topicName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            break;
        }
        return spannableStringBuilder;
    }

    /**
     * 处理@用户
     * @param context
     * @param content
     * @param colorRes
     * @return
     */
    private static SpannableStringBuilder parseUserInfo(final Context context, String content, @ColorRes int colorRes) {
        // Turns one "[userId:ID,name:NAME]" token into the name alone, coloured and opening that
        // user's home page on click.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The id part has no whitespace; the name runs lazily up to the first ']', so the name
        // never includes a ']'.
        Pattern patten = Pattern.compile("\\[userId:[\\S]+?,name:.+?\\]");
        Matcher matcher = patten.matcher(content);
        while (matcher.find()) {
            String mUrl = matcher.group();
            // For "[userId:42,name:Bob]" the prefix and the ",name:...]" tail are removed, leaving
            // "42"; the line below leaves "Bob".
            String userId = mUrl.replaceAll("\\[userId:", "").replaceAll(",name:.+?\\]", "");
            final String userName = mUrl.replaceAll("\\[userId:[\\S]+?,name:", "").replaceAll("\\]", "");
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userId)) {
                continue;
            }
            SpannableString spannableString = new SpannableString(userName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
            spannableString.setSpan(colorSpan, 0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            final String finalUserId = userId;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        // The id is used as written; unlike @ anchors, this token is not passed
                        // through decryption.
                        UserHomeUpActivity.startActivity(context, finalUserId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, 0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            break;
        }
        return spannableStringBuilder;
    }

    /**
     * 处理动态内部回复
     * @param context
     * @param content
     * @param colorRes
     * @return
     */
    private static SpannableStringBuilder parseCommentUserInfo(final Context context, String content, @ColorRes int colorRes) {
        // Same parsing as parseUserInfo for "[comment:ID,name:NAME]" tokens, but the name is also
        // drawn in bold.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Pattern patten = Pattern.compile("\\[comment:[\\S]+?,name:.+?\\]");
        Matcher matcher = patten.matcher(content);
        while (matcher.find()) {
            String mUrl = matcher.group();
            String Uid = mUrl.replaceAll("\\[comment:", "").replaceAll(",name:.+?\\]", "");
            final String uName = mUrl.replaceAll("\\[comment:[\\S]+?,name:", "").replaceAll("\\]", "");
            if (TextUtils.isEmpty(uName) || TextUtils.isEmpty(Uid)) {
                continue;
            }
            SpannableString spannableString = new SpannableString(uName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
            // Bold and colour are set over the same range, so both apply to the whole name.
            final StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, uName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, 0, uName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            final String finalUserId = Uid;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    try {
                        // Opens the commenter's home page with the id exactly as parsed from the
                        // token.
                        UserHomeUpActivity.startActivity(context, finalUserId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 0, uName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            break;
        }
        return spannableStringBuilder;
    }

    /**
     * 追加图片点击预览
     *
     * @param context
     * @param imagePaths
     * @param colorRes
     * @return
     */
    public static SpannableStringBuilder parseAppendImg(final Context context, final ArrayList<String> imagePaths, @ColorRes int colorRes) {
        // Builds a coloured, clickable label that opens the image preview with all given paths;
        // the first four characters of the label are drawn as a picture icon.
        String mText = context.getString(R.string.new_circle_comment_check_img);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(mText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
        spannableString.setSpan(colorSpan, 0, mText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // The paths go to PreViewImageActivity under the "ARRAY_LIST" extra;
                    // Utils.startActivityScale performs the launch.
                    Utils.startActivityScale(widget, context, new Intent(context, PreViewImageActivity.class)
                            .putExtra("ARRAY_LIST", imagePaths));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, mText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        // The icon replaces label characters 0 to 4, so the string resource must be at least four
        // characters long or setSpan throws.
        spannableStringBuilder.setSpan(new ImageSpan(context, R.mipmap.icon_picture_red_line), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 追加回复 at名字
     *
     * @param context
     * @param commentUserBean
     * @param colorRes
     * @return
     */
    public static SpannableStringBuilder parseAppendAtName(final Context context, final CommentUserBean commentUserBean, @ColorRes int colorRes) {
        // commentUserBean must be non-null. The result is "//" plus the formatted, coloured and
        // clickable name plus ":"; only the middle part responds to taps.
        String mText = context.getString(R.string.user_home_comment_at_name, commentUserBean.Uname);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableName = new SpannableString("//");
        SpannableString spannableString = new SpannableString(mText);
        SpannableString spannableColon = new SpannableString(":");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
        spannableString.setSpan(colorSpan, 0, mText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // Uid is read from the bean at tap time, so a change to the bean after
                    // building also changes which user page opens.
                    UserHomeUpActivity.startActivity(context, commentUserBean.Uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, mText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Appending in this order keeps the clickable range on the name only, not on the slashes
        // or the colon.
        spannableStringBuilder.append(spannableName);
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(spannableColon);
        return spannableStringBuilder;
    }

    /**
     * 追加展示，评论已删除
     *
     * @param context
     * @param mText
     * @param colorRes
     * @return
     */
    public static SpannableStringBuilder parseAppendCommentDeleted(final Context context, String mText, @ColorRes int colorRes) {
        // Only colours mText; no click handling is attached.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(mText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(colorRes));
        spannableString.setSpan(colorSpan, 0, mText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        return spannableStringBuilder;
    }

    /**
     * 统一处理内容需要过滤的字符串，1.emoji表情， 2.#话题#， 3.《漫画》
     *
     * @param context
     * @param content
     * @return
     */
    public static SpannableStringBuilder parseMultiContent(final Context context, String content, @NonNull Config config) {
        // 是否需要进行敏感词过滤
        boolean isFilterEable = CommunityUtils.checkSensitiveLimit() && config.filterEnable;

        // Splits content into plain runs and tokens and rebuilds it as one builder: plain runs get
        // sensitive-word filtering when enabled, then HTML and sticker handling, while comic,
        // topic, @user and reply tokens go to their parse helpers. The sensitive-word flag above
        // is computed before this empty check.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Without a context no resources can be read, so the raw text is returned with no spans at
        // all.
        if (context == null) {
            return new SpannableStringBuilder(content);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        //过滤emoji
        String strContent = content;
        if (!TextUtils.isEmpty(strContent)) {
            // Short tags holding zero to four word characters are deleted outright, e.g.
            // "[emoji:ab12]" disappears; eight-character tags are converted just after, and tags
            // of five to seven characters stay as literal text.
            strContent = strContent.replaceAll("\\[emoji:[\\w]{0,4}\\]", "");
        }
        strContent = unmaskEmoji(strContent);
        // Tabs are dropped before matching, so token offsets are measured on the tab-free text.
        strContent = strContent.replaceAll("\t", "");
        // One scan finds all four token kinds; at any position the alternatives are tried in order
        // topic, comic, @user, reply.
        Pattern patten = Pattern.compile(
                "(\\[topicId:[\\S]+?\\]#\\S+?\\#)|(\\[url:[\\S]+?\\]《[\\s\\S]+?\\\u300b)|(\\[userId:[\\S]+?,name:.+?\\])|(\\[comment:[\\S]+?,name:.+?\\])");

        Matcher matcher = patten.matcher(strContent);

        // end marks where the last token finished; text between it and the next token start is a
        // plain run. For "hi [topicId:7]#Art# ok", "hi " is plain, the token spans 3 to 19, and "
        // ok" is the tail.
        int end = 0;
        int len = strContent.length();
        while (matcher.find()) {
            String matchedString = matcher.group();
            int start = matcher.start();
            if (end < start) {
                String normalString = strContent.substring(end, start);
                // Filtering touches plain runs only, never the text inside tokens.
                if (isFilterEable) {
                    normalString = SensitiveWordsFilter.getInstance().doFilter(normalString);
                }
                // Each plain run is parsed as HTML separately, so a tag that opens before a token
                // and closes after it is not applied across the token.
                spannableStringBuilder.append(FaceConversionUtil.getExpressionString(normalString, context, config.isSmallIcon));
            }
            end = matcher.end();
            SpannableStringBuilder mSpannableStringBuilder = null;
            // The kind is found again with full matches; each helper then re-matches its own
            // pattern on the single token.
            if (matchedString.matches("\\[url:[\\S]+?\\]《[\\s\\S]+?\\\u300b")) {
                // 漫画
                mSpannableStringBuilder = parseComicInfo(context, matchedString, config.colorRes);
            } else if (matchedString.matches("\\[topicId:[\\S]+?\\]#\\S+?\\#")) {
                // 话题
                mSpannableStringBuilder = parseTopicInfo(context, matchedString, config.colorRes);
            } else if (matchedString.matches("\\[userId:[\\S]+?,name:.+?\\]")) {
                // 用户at名息
                mSpannableStringBuilder = parseUserInfo(context, matchedString, config.colorRes);
            } else if (matchedString.matches("\\[comment:[\\S]+?,name:.+?\\]")) {
                // 用户回复名字
                if (SkinPreference.getInstance().isNight()) {
                    mSpannableStringBuilder = parseCommentUserInfo(context, matchedString, R.color.colorBlack);
                } else {
                    mSpannableStringBuilder = parseCommentUserInfo(context, matchedString, R.color.colorBlack);
                }
            }
            // Tokens whose helper yields nothing, such as a topic whose id is not numeric after
            // decryption, disappear from the output entirely.
            if (mSpannableStringBuilder != null && !TextUtils.isEmpty(mSpannableStringBuilder)) {
                spannableStringBuilder.append(mSpannableStringBuilder);
            }
        }

        // Whatever follows the last token, or the whole text when no token matched, is handled as
        // one final plain run.
        if (end < len) {
            String normalString = strContent.substring(end, len);
            if (isFilterEable) {
                normalString = SensitiveWordsFilter.getInstance().doFilter(normalString);
            }
            spannableStringBuilder.append(FaceConversionUtil.getExpressionString(normalString, context, config.isSmallIcon));
        }
        // Fallback when nothing at all was appended, for example when every token parsed to empty:
        // the whole text is shown as a plain run.
        if (spannableStringBuilder.length() <= 0) {
            String normalString = strContent;
            if (isFilterEable) {
                normalString = SensitiveWordsFilter.getInstance().doFilter(normalString);
            }
            spannableStringBuilder.append(
                    FaceConversionUtil.getExpressionString(normalString, context, config.isSmallIcon));
        }
        // 末尾空格
        spannableStringBuilder.append(" ");
        // The appended space means a non-null result always has at least one character.
        return spannableStringBuilder;
    }

    /**
     * 统一处理内容需要过滤的字符串，1.emoji表情， 2.#话题#， 3.《漫画》
     *
     * @param context
     * @param content
     * @return
     */
    @Deprecated
    public static SpannableStringBuilder parseMultiContentU(final Context context, String content) {
        // Older variant that recognises only topic and comic tokens, always uses the primary
        // colour and never runs the sensitive-word filter.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (context == null) {
            return new SpannableStringBuilder(content);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        //过滤emoji
        String strContent = content;
        if (!TextUtils.isEmpty(strContent)) {
            strContent = strContent.replaceAll("\\[emoji:[\\w]{0,4}\\]", "");
        }
        strContent = unmaskEmoji(strContent);
        strContent = strContent.replaceAll("\t", "");
        // @user anchors and reply tokens are not matched here and stay inside the plain runs.
        Pattern patten = Pattern.compile("(\\[topicId:[\\S]+?\\]#\\S+?\\#)|(\\[url:[\\S]+?\\]《[\\s\\S]+?\\\u300b)");

        Matcher matcher = patten.matcher(strContent);

        int end = 0;
        int len = strContent.length();
        while (matcher.find()) {
            String matchedString = matcher.group();
            int start = matcher.start();
            if (end < start) {
                String normalString = strContent.substring(end, start);
                // Runs before a token use the display sizes from getExpressionString.
                spannableStringBuilder.append(FaceConversionUtil.getExpressionString(normalString, context));
            }
            end = matcher.end();
            SpannableStringBuilder mSpannableStringBuilder = null;
            if (matchedString.matches("\\[url:[\\S]+?\\]《[\\s\\S]+?\\\u300b")) {
                // 漫画
                mSpannableStringBuilder = parseComicInfo(context, matchedString, R.color.colorPrimary);
            } else if (matchedString.matches("\\[topicId:[\\S]+?\\]#\\S+?\\#")) {
                // 话题
                mSpannableStringBuilder = parseTopicInfo(context, matchedString, R.color.colorPrimary);
            }
            if (mSpannableStringBuilder != null && !TextUtils.isEmpty(mSpannableStringBuilder)) {
                spannableStringBuilder.append(mSpannableStringBuilder);
            }
        }

        if (end < len) {
            String normalString = strContent.substring(end, len);
            // The tail and the fallback use the editor variant instead, so stickers there are
            // drawn at 85dp.
            spannableStringBuilder.append(FaceConversionUtil.getExpressionContinueEditingString(normalString, context, false));
        }
        if (spannableStringBuilder.length() <= 0) {
            String normalString = strContent;
            spannableStringBuilder.append(FaceConversionUtil.getExpressionContinueEditingString(normalString, context, false));
        }
        return spannableStringBuilder;
    }

    /**
     * 重新编辑动态时填充输入框
     *
     * @param context
     * @param content
     * @param newEditText
     */
    public static void parseMultiContentU(final Context context, String content, final RichEditText newEditText) {
        // Refills an editor with saved content by inserting pieces one at a time at the cursor:
        // plain runs, comic, topic and @user chips, and animated stickers. Nothing happens if any
        // input is missing or the editor has no text.
        if (context == null || newEditText == null || newEditText.getText() == null || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // The cached base for animated sticker images; when it is missing or empty,
            // "{emoji:...}" markers fall back to getExpressionString's gif spans.
            final ACache aCache = Utils.getACache(context);
            // The cached value is cast to String; any other type throws, which the outer catch
            // logs, leaving the editor unchanged.
            String url = aCache != null ? (String) aCache.getAsObject("SAVE_COMNUNITY_EMOJIURL") : "";
            final String finalUrl = url;
            // Size requested for each fetched gif bitmap, before addEdtFace scales it to 25dp.
            final int imgWH = PhoneHelper.getInstance().dp2Px(52.5f);
            final Editable editabl = newEditText.getText();

            //过滤emoji
            String strContent = content;
            if (!TextUtils.isEmpty(strContent)) {
                strContent = strContent.replaceAll("\\[emoji:[\\w]{0,4}\\]", "");
            }
            strContent = unmaskEmoji(strContent);
            strContent = strContent.replaceAll("\t", "");
            // Unlike the display parsers, this scan also matches @user HTML anchors and
            // "{emoji:...}" markers, but not userId or reply tokens.
            Pattern patten = Pattern.compile(
                    "(\\[topicId:[\\S]+?\\]#\\S+?\\#)|(\\[url:[\\S]+?\\]《[\\s\\S]+?\\\u300b)|(<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>)|(\\{emoji:\\S+?\\})");

            Matcher matcher = patten.matcher(strContent);

            int end = 0;
            int len = strContent.length();
            // Each piece is inserted at the cursor's current position, so the pieces come out in
            // order only as long as the cursor moves past each insertion.
            while (matcher.find()) {
                final String matchedString = matcher.group();
                int start = matcher.start();
                if (end < start) {
                    String normalString = strContent.substring(end, start);
                    SpannableString spannableStringBuilder = FaceConversionUtil.getExpressionString(normalString, context);
                    // Plain runs before a token use the display icon sizes, not the editor ones.
                    editabl.insert(newEditText.getSelectionStart(), spannableStringBuilder);
                }
                end = matcher.end();
                SpannableString mSpannableStringBuilder = null;
                if (matchedString.matches("\\[url:[\\S]+?\\]《[\\s\\S]+?\\\u300b")) {
                    // 漫画
                    mSpannableStringBuilder = parseComicInfoU(context, matchedString);
                    // Inserts a chip from insertComicU, which covers the full comic token so the
                    // saved text can be sent again unchanged.
                    editabl.insert(newEditText.getSelectionStart(), mSpannableStringBuilder);
                } else if (matchedString.matches("\\[topicId:[\\S]+?\\]#\\S+?\\#")) {
                    // 话题
                    mSpannableStringBuilder = parseTopicInfoU(context, matchedString);
                    editabl.insert(newEditText.getSelectionStart(), mSpannableStringBuilder);
                } else if (matchedString.matches("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>")) {
                    //用户
                    mSpannableStringBuilder = parseAtUserInfoU(context, matchedString);
                    // @user anchors are rebuilt into chips through parseAtUserInfoU, which reads
                    // the id and the name after '@'.
                    editabl.insert(newEditText.getSelectionStart(), mSpannableStringBuilder);
                } else if (matchedString.matches("\\{emoji:\\S+?\\}")) {
                    // Without a cached base URL the marker becomes a small-icon gif span in place.
                    if (TextUtils.isEmpty(finalUrl)) {
                        SpannableString spannableStringBuilder = FaceConversionUtil.getExpressionString(matchedString, context, true);
                        editabl.insert(newEditText.getSelectionStart(), spannableStringBuilder);
                    } else {
                        // The bitmap arrives later in a callback, so the offset is remembered now;
                        // the success path inserts there, while the null-bitmap path uses wherever
                        // the cursor is at callback time.
                        final int selectionStart = newEditText.getSelectionStart();
                        // Image path is the cached base + marker stem + ".gif", e.g.
                        // "{emoji:wave}" gives base + "wave.gif".
                        Utils.getImageBitmap(finalUrl + matchedString.replace("{emoji:", "").replace("}", "")
                                + ".gif", imgWH, imgWH, new Utils.OnImageBitmapCallBack() {
                            @Override
                            public void bitmap(Bitmap bitmap1) {
                                if (bitmap1 == null) {
                                    SpannableString mSpannable = FaceConversionUtil.getExpressionString(matchedString, context, true);
                                    editabl.insert(newEditText.getSelectionStart(), mSpannable);
                                } else {
                                    try {
                                        // The whole raw marker text stays in the editor under a
                                        // 25dp bitmap span, so saving writes the marker back
                                        // unchanged.
                                        SpannableString mSpannable = FaceConversionUtil.addEdtFace(context, bitmap1, matchedString);
                                        editabl.insert(selectionStart, mSpannable);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, true);
                    }
                }
            }

            if (end < len) {
                String normalString = strContent.substring(end, len);
                // Text after the last token goes through the editor variant, so any "[/name]"
                // stickers there are drawn at 85dp.
                SpannableString spannableStringBuilder = FaceConversionUtil.getExpressionContinueEditingString(normalString, context, false);
                editabl.insert(newEditText.getSelectionStart(), spannableStringBuilder);
            }
        } catch (Throwable e) {
            // Any failure is logged; pieces already inserted remain in the editor.
            AppLogger.e(e);
        }
    }

    /**
     * get at user list
     *
     * @param content
     * @return
     */
    public static Set<String> getAtUidsFromContent(String content) {
        // Collects the ids from every @user anchor in content, decrypting non-numeric ones;
        // returns an empty set for empty content.
        Set<String> uids = new HashSet<>();
        if (TextUtils.isEmpty(content)) {
            return uids;
        }
        try {
            // The id may not contain whitespace; the anchor text runs lazily to the first closing
            // tag.
            Pattern patten = Pattern.compile("(<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>)");
            Matcher matcher = patten.matcher(content);
            // For an anchor with user_id=42 and text "@Bob", stripping the prefix and the closing
            // part leaves "42".
            while (matcher.find()) {
                String matchedString = matcher.group();
                if (matchedString.matches("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>")) {
                    //用户
                    String userid = matchedString.replaceAll("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=", "")
                            .replaceAll("\">[\\s\\S]+?</a>", "");
                    // A non-numeric id is taken to be encrypted and passed through
                    // EasyAES.decryptString before it is stored.
                    if (TextUtils.isEmpty(userid) || !Utils.isNumeric(userid)) {
                        userid = EasyAES.decryptString(userid);
                    }
                    // The set already ignores duplicates, so each user appears once even when
                    // mentioned several times.
                    if (!uids.contains(userid)) {
                        uids.add(userid);
                    }
                }
            }
        } catch (Throwable e) {
            // A failure part-way keeps the ids found so far.
            AppLogger.e(e);
        }
        return uids;
    }


    /**
     * 处理漫画
     *
     * @param context
     * @param content
     * @return
     */
    private static SpannableString parseComicInfoU(final Context context, String content) {
        // Editor form of parseComicInfo: reads the first comic token, resolves the id the same way
        // (decrypting when no "{comicId:...}" is present) and returns the chip from insertComicU,
        // or null.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Pattern patten = Pattern.compile("\\[url:[\\S]+?\\]《[\\s\\S]+?\\\u300b");
        Pattern pattenId = Pattern.compile("\\{comicId:\\S+?\\}");
        Matcher matcher = patten.matcher(content);

        while (matcher.find()) {
            String mUrl = matcher.group();
            if (TextUtils.isEmpty(mUrl)) {
                continue;
            }
            int index = mUrl.indexOf("《");
            String url = mUrl.substring(0, index).replace("[url:", "").replace("]", "");
            // Same plain-or-encrypted check as parseComicInfo.
            if (!pattenId.matcher(url).find()) {
                url = EasyAES.decryptString(url);
            }
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String comicId = null;
            Matcher matcherId = pattenId.matcher(url);
            while (matcherId.find()) {
                String mComicId = matcherId.group();
                mComicId = mComicId.replace("{comicId:", "").replace("}", "");
                if (TextUtils.isEmpty(mComicId)) {
                    continue;
                }
                comicId = mComicId;
            }
            String comicName = mUrl.substring(index);
            // Returns on the first token; a missing id makes insertComicU return null.
            return insertComicU(context, comicId, comicName);
        }
        return null;
    }

    /**
     * 给输入框赋值，加入漫画字符串
     *
     * @param context
     * @param comicId
     * @param comicName
     */
    public static SpannableString insertComicU(Context context, String comicId, String comicName, int... textSize) {
        // Like insertComic, but comicName is used as given (it already carries its brackets when
        // it comes from parseComicInfoU) and the label is never trimmed.
        if (TextUtils.isEmpty(comicId) || TextUtils.isEmpty(comicName)) {
            return null;
        }
        String url = "{comicId:" + comicId + "}";
        // For id 123 and "《X》" the stored text is "[url:{comicId:123}]《X》", the same shape the
        // parsers read back.
        String name = "[url:" + url + "]" + comicName;
        SpannableString comicContent = new SpannableString(name);
        int size = 15;
        for (int i : textSize) {
            if (i > 0) {
                size = i;
                break;
            }
        }
        TextDrawable textDrawable = new TextDrawable(context);
        textDrawable.setTextSize(size);
        textDrawable.setText(comicName);
        textDrawable.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        textDrawable.setBounds(0, 0, textDrawable.getIntrinsicWidth(), textDrawable.getIntrinsicHeight());
        comicContent.setSpan(new ImageSpan(textDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return comicContent;
    }

    /**
     * 处理话题
     *
     * @param context
     * @param content
     * @return
     */
    private static SpannableString parseTopicInfoU(final Context context, String content) {
        // Editor form of parseTopicInfo: reads the first topic token, decrypts a non-numeric id,
        // and returns the chip from insertTopicU without checking that the result is numeric.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Here the topic name may contain whitespace, unlike the scan in parseMultiContentU, which
        // only passes names without it.
        Pattern patten = Pattern.compile("\\[topicId:[\\S]+?\\]#[\\s\\S]+?\\#");
        Pattern pattenId = Pattern.compile("\\[topicId:[\\S]+?\\]");
        Matcher matcher = patten.matcher(content);
        String mUrl = "";
        while (matcher.find()) {
            mUrl = matcher.group();
            if (TextUtils.isEmpty(mUrl)) {
                continue;
            }
            break;
        }

        Matcher matcherId = pattenId.matcher(mUrl);
        while (matcherId.find()) {
            String mLeft = matcherId.group();
            if (TextUtils.isEmpty(mLeft)) {
                continue;
            }
            String topicId = mLeft.replace("[topicId:", "").replace("]", "");
            if (TextUtils.isEmpty(topicId) || !Utils.isNumeric(topicId)) {
                topicId = EasyAES.decryptString(topicId);
            }
            // The name keeps its hashes, e.g. "#Art#", because insertTopicU stores and shows it as
            // given.
            String topicName = mUrl.replaceAll("\\[topicId:[\\S]+?\\]", "");
            return insertTopicU(context, topicId, topicName);
        }
        return null;
    }

    /**
     * 给输入框赋值，加入#话题#字符串
     *
     * @param context
     * @param topicId
     * @param topicName
     */
    public static SpannableString insertTopicU(Context context, String topicId, String topicName, int... textSize) {
        // Like insertTopic, but topicName is used as given, with its hashes, and the label is
        // never trimmed.
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(topicName)) {
            return null;
        }
        String url = "[topicId:" + topicId + "]";
        // For id 7 and "#Art#" the stored text is "[topicId:7]#Art#".
        String name = url + topicName;
        SpannableString comicContent = new SpannableString(name);
        int size = 15;
        for (int i : textSize) {
            if (i > 0) {
                size = i;
                break;
            }
        }
        TextDrawable textDrawable = new TextDrawable(context);
        textDrawable.setTextSize(size);
        textDrawable.setText(topicName);
        textDrawable.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        textDrawable.setBounds(0, 0, textDrawable.getIntrinsicWidth(), textDrawable.getIntrinsicHeight());
        comicContent.setSpan(new ImageSpan(textDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return comicContent;
    }

    /**
     * 解析@用户的数量
     *
     * @param content
     */
    public static int parseAtUserCount(String content) {
        // Counts every @user anchor, so one user mentioned twice counts as two. content must be
        // non-null, since the matcher is created before any check.
        Pattern patten = Pattern.compile("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>");
        Matcher matcher = patten.matcher(content);
        int i = 0;
        while (matcher.find()) {
            i++;
        }
        return i;
    }

    /**
     * 内容中是否@了当前登录用户
     *
     * @param content
     */
    public static boolean checkIsAtUser(String content) {
        // Tells whether content mentions the signed-in user, comparing that user's id with each
        // anchor's id after any decryption.
        try {
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            // The fixed anchor text before the id is already 49 characters and a full anchor needs
            // at least 57, so shorter content cannot hold a mention.
            if (content.length() < 50) {
                return false;
            }
            // Cheap substring test before running the regex.
            if (!content.contains("page=userhome&user_id")) {
                return false;
            }
            // No signed-in user id means no mention can match.
            String userId = SetConfigBean.getCurrentUserId(App.getInstance());
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            Pattern patten = Pattern.compile("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>");
            Matcher matcher = patten.matcher(content);
            while (matcher.find()) {
                String matchedString = matcher.group();
                if (matchedString.matches("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>")) {
                    //用户
                    String user_id = matchedString.replaceAll("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=", "")
                            .replaceAll("\">[\\s\\S]+?</a>", "");
                    if (TextUtils.isEmpty(user_id) || !Utils.isNumeric(user_id)) {
                        user_id = EasyAES.decryptString(user_id);
                    }
                    // Returns as soon as one anchor matches; otherwise the scan continues to the
                    // end.
                    if (userId.equals(user_id)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and treated as not mentioned.
            AppLogger.e(e);
        }
        return false;
    }

    /**
     * 处理@用户
     *
     * @param context
     * @param content
     * @return
     */
    private static SpannableString parseAtUserInfoU(final Context context, String content) {
        // Reads the first @user anchor in content and rebuilds its editor chip through
        // insertAtUserU; returns null when no anchor is found.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Pattern patten = Pattern.compile("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">[\\s\\S]+?</a>");
        Matcher matcher = patten.matcher(content);
        String mUrl = "";
        while (matcher.find()) {
            mUrl = matcher.group();
            if (TextUtils.isEmpty(mUrl)) {
                continue;
            }
            break;
        }

        // Only the opening tag is matched, to isolate the id.
        Pattern pattenId = Pattern.compile("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">");
        Matcher matcherId = pattenId.matcher(mUrl);
        while (matcherId.find()) {
            String mLeft = matcherId.group();
            if (TextUtils.isEmpty(mLeft)) {
                continue;
            }
            // Strips the tag prefix and the closing '">' to leave the raw id.
            String user_id = mLeft.replaceAll("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=", "").replace("\">", "");
            if (TextUtils.isEmpty(user_id) || !Utils.isNumeric(user_id)) {
                user_id = EasyAES.decryptString(user_id);
            }
            // The name is the anchor text after '@' with the closing tag removed; if the text does
            // not start with '@', the prefix is not removed and the name keeps the whole opening
            // tag.
            String user_name = mUrl.replaceAll("<a href=\"tkanmanapp://goto\\?page=userhome&user_id=[\\S]+?\">@", "").replace("</a>", "");
            return insertAtUserU(context, user_id, user_name);
        }
        return null;
    }

    /**
     * 给输入框赋值，加入@用户字符串
     *
     * @param context
     * @param userId
     * @param userName
     */
    public static SpannableString insertAtUserU(Context context, String userId, String userName, int... textSize) {
        // Same anchor text and chip as insertAtUser, without any width trimming.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
            return null;
        }
        String content = context.getString(R.string.new_comment_at_name, userName);
        String name = "<a href=\"tkanmanapp://goto?page=userhome&user_id=" + userId + "\">@" + userName + "</a>";
        SpannableString comicContent = new SpannableString(name);
        int size = 15;
        for (int i : textSize) {
            if (i > 0) {
                size = i;
                break;
            }
        }
        TextDrawable textDrawable = new TextDrawable(context);
        textDrawable.setTextSize(size);
        textDrawable.setText(content);
        textDrawable.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        textDrawable.setBounds(0, 0, textDrawable.getIntrinsicWidth(), textDrawable.getIntrinsicHeight());
        comicContent.setSpan(new ImageSpan(textDrawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, name.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return comicContent;
    }

    /**
     * 处理《》中的漫画id，和#topicid# id的加密
     *
     * @param content
     * @return
     */
    public static String encryptComicAndTopic(String content) {
        // Rewrites the id inside each topic and comic token with EasyAES.encryptString output,
        // leaving the rest of the token as it was; empty input gives "" rather than null.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // The matcher keeps scanning the original text even though content is reassigned below, so
        // replacements never disturb the scan.
        Pattern patten = Pattern.compile("(\\[topicId:[\\S]+?\\]#\\S+?\\#)|(\\[url:[\\S]+?\\]《[\\s\\S]+?\\\u300b)");
        Matcher matcher = patten.matcher(content);
        // For "[url:{comicId:123}]《X》" the id is "{comicId:123}"; for "[topicId:7]#Art#" it is
        // "7".
        while (matcher.find()) {
            String matchedString = matcher.group();
            String matchedId = "";
            if (TextUtils.isEmpty(matchedString)) {
                continue;
            }
            if (matchedString.matches("\\[url:[\\S]+?\\]《[\\s\\S]+?\\\u300b")) {
                // 漫画
                matchedId = matchedString.replaceAll("\\[url:", "").replaceAll("\\]《[\\s\\S]+?\\\u300b", "");
            } else if (matchedString.matches("\\[topicId:[\\S]+?\\]#\\S+?\\#")) {
                // 话题
                matchedId = matchedString.replaceAll("\\[topicId:", "").replaceAll("\\]#\\S+?\\#", "");
            }
            // A token whose id part comes out empty is left unchanged.
            if (TextUtils.isEmpty(matchedId)) {
                continue;
            }
            // Newlines are removed from the encrypted text so the token stays free of whitespace
            // and still matches the \S-based patterns that read it back.
            String finalContent = EasyAES.encryptString(matchedId).replaceAll("\n", "");
            // The id begins right after the first colon: index 5 for "[url:" and 9 for
            // "[topicId:".
            int idStart = matchedString.indexOf(':') + 1;
            // The rebuilt token is prefix, encrypted id, then everything after the original id,
            // e.g. "]《X》" or "]#Art#".
            String encryptedToken = matchedString.substring(0, idStart) + finalContent
                    + matchedString.substring(idStart + matchedId.length());
            // Every copy of this exact token is replaced at once; a later identical match finds
            // nothing left to replace, so no id is encrypted twice.
            content = content.replace(matchedString, encryptedToken);
        }
        return content;
    }

    /**
     * 获取输入内容中的话题
     *
     * @param content
     * @return
     */
    public static String getTopic(String content) {
        //过滤emoji
        String strContent = content;
        // Returns the id text of the first topic token, as written (encrypted or not), or "" when
        // there is none. content must be non-null for unmaskEmoji.
        if (!TextUtils.isEmpty(strContent)) {
            strContent = strContent.replaceAll("\\[emoji:[\\w]{0,4}\\]", "");
        }
        strContent = unmaskEmoji(strContent);
        Pattern patten = Pattern.compile("\\[topicId:[\\S]+?\\]#\\S+?\\#");
        Matcher matcher = patten.matcher(strContent);
        while (matcher.find()) {
            String matchedString = matcher.group();
            if (TextUtils.isEmpty(matchedString) || !matchedString.contains("topicId")) {
                continue;
            }
            // The id is everything up to the first ']', with the "[topicId:" prefix then removed;
            // for "[topicId:7]#Art#" this gives "7".
            String topicId = matchedString.substring(0, matchedString.indexOf("]"));
            topicId = topicId.replace("[topicId:", "");
            if (!TextUtils.isEmpty(topicId)) {
                return topicId;
            } else {
                continue;
            }
        }
        return "";
    }

    /**
     * 私信消息的解析
     *
     * @param context
     * @param content
     */
    public static SpannableStringBuilder parseIMMessage(final Context context, String content) {
        // Private-message form: web addresses become underlined clickable spans that open
        // WebActivity, and the text between them goes through getExpressionString; no topic, comic
        // or user tokens are recognised.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (context == null) {
            return new SpannableStringBuilder(content);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //过滤emoji
        String strContent = content;
        if (!TextUtils.isEmpty(strContent)) {
            strContent = strContent.replaceAll("\\[emoji:[\\w]{0,4}\\]", "");
        }
        strContent = unmaskEmoji(strContent);
        strContent = strContent.replaceAll("\t", "");
        // The pattern is rebuilt from the suffix list on every call.
        Pattern pattern = getUrlPattern();

        Matcher matcher = pattern.matcher(strContent);

        int end = 0;
        int len = strContent.length();
        while (matcher.find()) {
            final String group = matcher.group();
            int start = matcher.start();
            if (end < start) {
                String normalString = strContent.substring(end, start);
                spannableStringBuilder.append(FaceConversionUtil.getExpressionString(normalString, context));
            }
            end = matcher.end();
            // The matched address text is shown exactly as written.
            final SpannableString span = new SpannableString(group);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        if (group.contains("://")) {
                            WebActivity.startActivity(context, widget, group);
                        } else {
                            WebActivity.startActivity(context, widget, "http://" + group);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Unlike the other clickable spans here, links keep their underline so they
                    // read as addresses.
                    ds.setUnderlineText(true);
                }
            };
            span.setSpan(clickableSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(span)) {
                spannableStringBuilder.append(span);
            }
        }
        if (end < len) {
            String normalString = strContent.substring(end, len);
            spannableStringBuilder.append(FaceConversionUtil.getExpressionString(normalString, context));
        }
        // If nothing was appended, the whole text is shown as one plain run.
        if (spannableStringBuilder.length() <= 0) {
            String normalString = strContent;
            spannableStringBuilder.append(FaceConversionUtil.getExpressionString(normalString, context));
        }
        return spannableStringBuilder;
    }

    /**
     * 包含有网址链接
     *
     * @param content
     * @return
     */
    public static boolean hasUrlInside(String content) {
        // True when any part of content looks like a web address under getUrlPattern; empty
        // content gives false.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Pattern pattern = getUrlPattern();
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 识别网址时使用的域名后缀
     */
    private static final String[] ext = {"top", "com.cn", "com", "net", "org", "edu", "gov", "cn", "tel", "cc",
            "tv", "info"};

    /**
     * Builds an address pattern: an optional scheme, then either an IPv4-style number group or an
     * optional subdomain plus a name plus one of the suffixes in ext, an optional port, then an
     * optional path. The path part may be empty, so a bare name with a listed suffix is enough for
     * a match.
     */
    private static Pattern getUrlPattern() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (String s : ext) {
            builder.append(s).append("|");
        }
        // Removes the trailing '|' left by the loop, giving "(top|com.cn|...|info)"; "com.cn"
        // comes before "com" in the list, so it is tried first.
        builder.deleteCharAt(builder.length() - 1);
        builder.append(")");
        // The last alternative of the path group accepts a run of characters outside CJK
        // ideographs, whitespace and the usual URL characters, so an address directly followed by
        // such characters still matches up to them.
        return Pattern.compile(
                "((https?|s?ftp|irc[6s]?|git|afp|telnet|smb)://)?((\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})|((www\\.|[a-zA-Z\\.\\-]+"
                        + "\\.)?[a-zA-Z0-9\\-]+\\." + builder.toString() + "" +
                        "(:[0-9]{1,5})?))((/[a-zA-Z0-9\\./,;\\?'\\+&%\\$#=~_\\-]*)|([^\\u4e00-\\u9fa5\\s0-9a-zA-Z\\./,;\\?'\\+&%\\$#=~_\\-]*))");
    }
}
