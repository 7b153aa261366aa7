/*
 * Splits a novel chapter into display pages of wrapped text lines, then decides whether the
 * chapter's author note and reader comments fit under the last text page or need a page of their
 * own. A chapter is opened either from a file, which is memory-mapped and walked by byte offset,
 * or from an in-memory string, which is walked by char index. mPosition is the shared cursor, in
 * whichever of those units applies. The layout setters (width, line count, paint, font sizes,
 * spacings, page height) feed every measurement, so they need to be set before paging.
 * getChapterAllPage drives getChapterNextPage, which reads paragraphs forward, wraps them with
 * Paint.breakText and rewinds the cursor when a paragraph overflows the page. addAuthorSayPage and
 * addCommentPage then check the last page's height budget, write what fits onto it, and return an
 * extra page only when the extras do not fit.
 */
package com.raldazo.novel.utils;

import android.graphics.Paint;
import android.text.TextUtils;

import com.common.log.AppLogger;
import com.raldazo.icartoon.model.CommentBean;
import com.raldazo.novel.model.NovelPageInfoBean;
import com.raldazo.novel.model.NovelSeasonBean;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one open chapter at a time: each openChapter call replaces the source, length and charset
 * that later paging calls read.
 */
public class NovelChapterControlUtils {
    // 总行数
    private int mLineCount;
    // 每行间距
    private float mLineSpace;
    /**
     * Used only to wrap body text. Title reservation and height sums use mFontSize instead, so
     * this paint's text size and mFontSize are read independently.
     */
    private Paint mPaint;
    // 当前页从章节文件的开始位置
    private long mPosition;
    // 整章的缓存
    private MappedByteBuffer mChapterBuf = null;
    private File mChapterFile = null;
    /**
     * Byte length of the mapped file in local mode, char length of the string otherwise. Every
     * read loop stops at this bound, and mPosition uses the same unit.
     */
    private int mChapterLen = 0;
    /**
     * Decodes mapped bytes in local mode. For string content it is set to UTF-8 but never read.
     */
    private String mCharsetName = "UTF-8";
    /**
     * Line width passed to breakText for body and title. Comment wrapping subtracts margins and
     * the bullet size from it.
     */
    private float mVisibleWidth;
    /**
     * Chapter being paged. Its title sizes the first page, and addCommentPage fills its
     * commentInfos list.
     */
    NovelSeasonBean.CatalogBean mChapter;
    // 章节标题文字放大倍数
    public static final float FONT_SIZE_SCALE = 1.35f;
    /**
     * Body font size, used for title reservation and for page-height sums.
     */
    private int mFontSize;

    private int commentSpace;//评论间距
    private int commentLineSpace;//评论，每行间距
    private float commentRadius;//评论圆点半径
    private int commentFontSize;//评论 头部字体大小 多人评论字体大小 作者说字体大小
    private int commentFontSizeSmall;//评论 评论内容字体大小
    private float mPageViewHeight;//每页文本显示高度
    private float mMarginHeight;//文本上下间距
    /**
     * Top offset added to the text height when checking whether the extras fit on the last page.
     */
    private float measureMarginHeight;//文本上下间距
    /**
     * Subtracted from the visible width when wrapping comments.
     */
    private float measureMarginWidth;//文本左右间距
    private int commentPadding;//评论宫格上下左右间距

    /**
     * Maps the whole file read-only and switches paging to byte offsets. The length is narrowed to
     * int to match the int indices used for buffer reads. Closing the RandomAccessFile in finally
     * leaves the mapping usable.
     */
    public void openChapter(NovelSeasonBean.CatalogBean mChapter) throws IOException {

        // clear() only resets the old buffer's position and limit; the field is replaced by the
        // new mapping below.
        if (mChapterBuf != null) {
            mChapterBuf.clear();
        }
        isReadLocal = true;
        this.mChapter = mChapter;
        // The charset returned for this path decodes every paragraph and measures leftover bytes.
        mCharsetName = OtherUtils.getCharset(mChapter.path);
        mChapterFile = new File(mChapter.path);
        long lens = mChapterFile.length();
        mChapterLen = (int) lens;
        RandomAccessFile chapterRaf = new RandomAccessFile(mChapterFile, "r");
        try {
            mChapterBuf = chapterRaf.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, lens);
        } finally {
            chapterRaf.close();
        }
    }

    private boolean isReadLocal;
    private String mChapterCon = null;
    /**
     * Switches paging to char indices over an in-memory string. No file is mapped, and the reads
     * go through readParagraphForwardString.
     */
    public void openChapter(NovelSeasonBean.CatalogBean mChapter,String mChapterCon) {

        isReadLocal = false;
        mCharsetName = "UTF-8";
        // 获取内容长度
        mChapterLen = mChapterCon.length();
        this.mChapter = mChapter;
        this.mChapterCon = mChapterCon;
    }

    /**
     * Builds all text pages, numbering them from index, which is also stored as each page's
     * notTextPageSum. Each iteration passes the previous page so paging resumes where it ended.
     * The loop stops once a page's end reaches mChapterLen.
     */
    public List<NovelPageInfoBean> getChapterAllPage(int index) {
        List<NovelPageInfoBean> mChapterBuildList = new ArrayList<>();
        NovelPageInfoBean mPageInfo = new NovelPageInfoBean();
        int pageSum = index;
        while (mPageInfo.getEnd() < mChapterLen) {
            mPageInfo = getChapterNextPage(pageSum == index, mPageInfo);
            mPageInfo.setIndex(pageSum);
            mPageInfo.setNotTextPageSum(index);
            // The first page gets type 4 and later pages type 5; the final page is retyped to 6
            // after the loop.
            mPageInfo.setPageType(pageSum == index ? 4 : 5);
            pageSum++;
            mChapterBuildList.add(mPageInfo);
        }
        // If the loop never ran, this marks the unused starting bean and the returned list is
        // empty.
        mPageInfo.setPageType(6);
        return mChapterBuildList;
    }

    /**
     * Returns a type-7 page with no lines only when the author note plus one comment header does
     * not fit under lastPage's text; otherwise it returns null. needCreateAuthorSayPage runs first
     * because it writes the fit flags onto lastPage, which are then copied. Begin and end both
     * equal the cursor, so the page covers no text.
     */
    public NovelPageInfoBean addAuthorSayPage(NovelPageInfoBean lastPage, int index,int notTextPageSum, String AuthorSay) {
        NovelPageInfoBean mPageInfo = null;
        if (needCreateAuthorSayPage(lastPage, AuthorSay)) {
            mPageInfo = new NovelPageInfoBean();
            mPageInfo.setBegin(getMPosition());
            mPageInfo.setHasUserCommentCount(lastPage.getHasUserCommentCount());
            mPageInfo.setHasAuthorSay(lastPage.getHasAuthorSay());
            mPageInfo.setCanAuthorSay(lastPage.getCanAuthorSay());
            mPageInfo.setCanUserCommentCount(lastPage.getCanUserCommentCount());
            mPageInfo.setCommentLines(lastPage.getCommentLines());
            mPageInfo.setLines(new ArrayList<String>());
            mPageInfo.setIndex(index);
            mPageInfo.setNotTextPageSum(notTextPageSum);
            mPageInfo.setPageType(7);
            mPageInfo.setEnd(getMPosition());
        }
        return mPageInfo;
    }
    /**
     * Works like addAuthorSayPage but sizes the author note plus up to two reader comments. The
     * comment count and partial line count that the check writes onto lastPage are copied over.
     */
    public NovelPageInfoBean addCommentPage(NovelPageInfoBean lastPage,int index, int notTextPageSum,List<CommentBean> comments, String AuthorSay) {
        NovelPageInfoBean mPageInfo = null;
        // Stored before the check because needCreateCommentPage reads mChapter.commentInfos, not
        // the argument.
        mChapter.commentInfos = comments;
        if (needCreateCommentPage(lastPage, AuthorSay)) {
            mPageInfo = new NovelPageInfoBean();
            mPageInfo.setBegin(getMPosition());
            mPageInfo.setHasUserCommentCount(lastPage.getHasUserCommentCount());
            mPageInfo.setHasAuthorSay(lastPage.getHasAuthorSay());
            mPageInfo.setCanAuthorSay(lastPage.getCanAuthorSay());
            mPageInfo.setCanUserCommentCount(lastPage.getCanUserCommentCount());
            mPageInfo.setCommentLines(lastPage.getCommentLines());
            mPageInfo.setLines(new ArrayList<String>());
            mPageInfo.setIndex(index);
            mPageInfo.setNotTextPageSum(notTextPageSum);
            mPageInfo.setPageType(7);
            mPageInfo.setEnd(getMPosition());
        }
        return mPageInfo;
    }

    /**
     * In local mode, every page after the first resumes one byte before lastPage's end. String
     * mode and the first page resume at the end itself. The recorded begin is lastPage's end plus
     * one. The end is the cursor after reading, which the next call continues from.
     */
    public NovelPageInfoBean getChapterNextPage(boolean isFirst, NovelPageInfoBean lastPage) {
        if (isReadLocal && !isFirst) {
            setMPosition(lastPage.getEnd() - 1);
        } else {
            setMPosition(lastPage.getEnd());
        }
        NovelPageInfoBean mPageInfo = new NovelPageInfoBean();
        mPageInfo.setBegin(lastPage.getEnd() + 1);
        mPageInfo.setLines(isFirst ? getFirstPageNextLines() : getNextLines());
        mPageInfo.setEnd(getMPosition());
        return mPageInfo;
    }

    /**
     * 第一页需要预留章节标题占用的行数
     */
    public List<String> getFirstPageNextLines() {
        // 存储文字行的容器
        List<String> lines = new ArrayList<>();
        // 字符串
        String strParagraph = "";
        // 使用标题行数
        double mTitleLine = 0;
        // Converts the title into body lines. Example: mFontSize 40, mLineSpace 20, a 30-char
        // title with 20 chars per scaled line. That gives ceil(30/20)=2 title lines and a height
        // of (54+20)*(2+2)=296. With a body line of 60, ceil(296/60)=5 lines are reserved. Any
        // exception leaves mTitleLine at its last assigned value.
        try {
            Paint paint = new Paint();
            paint.setTextSize(mFontSize * FONT_SIZE_SCALE);
            String strChapterName = mChapter.getNovel_chapter_name();
            double breakDigit = paint.breakText(strChapterName, true, mVisibleWidth, null);
            double digit = strChapterName.length();
            // A zero fit count, from an empty title or no room, reserves no title lines and avoids
            // a division by zero.
            mTitleLine = breakDigit > 0 ? Math.ceil(digit / breakDigit) : 0;
            double titleHeight = (mFontSize * FONT_SIZE_SCALE + mLineSpace) * (mTitleLine + 2);
            double oneLineHeight = mFontSize + mLineSpace;
            mTitleLine = Math.ceil(titleHeight / oneLineHeight);
        } catch (Exception e) {
        }
        // Stops when the remaining line budget is used or the source is exhausted. An overflowing
        // paragraph is rewound below, so the cursor ends on its unplaced text.
        while (lines.size() < mLineCount - mTitleLine && mPosition < mChapterLen) {
            byte[] paragraph = null;
            // 一个段落
            if (isReadLocal) {
                // 读取一个段落(\n分割)
                paragraph = readParagraphForward((int) mPosition);
                // The cursor jumps past the whole paragraph, newline included; the rewind below
                // subtracts the part that did not fit.
                mPosition += paragraph.length;
                try {
                    strParagraph = new String(paragraph, mCharsetName);
                    // resetString drops spaces and adds a tab indent, so the shown text no longer
                    // matches the raw bytes; getRawBytesLength reconciles the two.
                    strParagraph = resetString(strParagraph);
                } catch (UnsupportedEncodingException e) {
                    AppLogger.e("pageDown->转换编码失败");
                }
            } else {
                StringBuilder content = readParagraphForwardString((int) mPosition);
                strParagraph = content.toString();
                // In string mode the cursor advances by chars, including the trailing newline.
                mPosition += content.length();
            }
            // Records which terminator was stripped so the string-mode rewind can add its length
            // back.
            String paragraphEndStr = "";//段tail
            if (strParagraph.indexOf("\r\n") != -1) {
                //去掉\r\n,记录下原来的位置
                paragraphEndStr = "\r\n";
                strParagraph = strParagraph.replaceAll("\r\n", "");
            } else if (strParagraph.indexOf("\n") != -1) {
                paragraphEndStr = "\n";
                strParagraph = strParagraph.replaceAll("\n", "");
            } else if (strParagraph.indexOf("\r\n+\\s*") != -1) {
                paragraphEndStr = "\r\n+\\s*";
                strParagraph = strParagraph.replaceAll("\r\n+\\s*", "\r\n　　");
            } else if (strParagraph.indexOf("\0") != -1) {
                paragraphEndStr = "\0";
                strParagraph = strParagraph.replaceAll("\0", "");
            }
            while (strParagraph.length() > 0) {
                //应该放几个字符
                int breakDigit = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                // 把结果存储到line
                lines.add(strParagraph.substring(0, breakDigit));
                // 把取出的数据清除，以免重复
                strParagraph = strParagraph.substring(breakDigit);
                // Leaves mid-paragraph when the budget is hit; whatever remains in strParagraph is
                // what the rewind measures.
                if (lines.size() >= mLineCount - mTitleLine) {
                    break;
                }
            }
            if (strParagraph.length() != 0) {
                try {
                    if (isReadLocal) {//移动光标
                        // The paragraph did not fit, so move the cursor back by the bytes the
                        // unplaced text takes in the original paragraph, in the file's charset.
                        // The next page then starts with the leftover text.
                        mPosition -= getRawBytesLength(paragraph, strParagraph);
                    } else {
                        // Example: a paragraph "abcdefgh" plus newline, read at 100, moves the
                        // cursor to 109. If "fgh" is left over, 3+1 chars are subtracted, giving
                        // 105, the index of 'f'.
                        mPosition -= (strParagraph + paragraphEndStr).length();
                    }
                } catch (UnsupportedEncodingException e) {
                    AppLogger.e("记录结束点位置失败");
                }
            }
        }
        return lines;
    }

    /**
     * 删除空格、全角空格、制表符和空行，并给段落加缩进
     */
    private String resetString(String paragraph) {
        // The patterns are regexes but contain no special chars, so each acts as a literal
        // replace. Only pairs of full-width spaces are removed, so a lone one stays. Any Throwable
        // returns the string as processed so far.
        try {
            if (paragraph.endsWith("\n")) {
                paragraph = paragraph.substring(0, paragraph.length() - 1);
            }
            paragraph = paragraph.replaceAll(" ", "");
            paragraph = paragraph.replaceAll("　　", "");
            paragraph = paragraph.replaceAll("\t", "");
            paragraph = paragraph.replaceAll("\n\n", "\n");
            // Eight tabs form the indent on every line, the first included. breakText measures
            // them like text, and getRawBytesLength skips them.
            paragraph = "\t\t\t\t\t\t\t\t" + paragraph.replaceAll("\n", "\n\t\t\t\t\t\t\t\t");
        } catch (Throwable e1) {
            AppLogger.e("Throwable");
        }
        return paragraph;
    }

    /**
     * 剩余文字在原始段落中占用的字节数
     */
    private int getRawBytesLength(byte[] paragraph, String rest) throws UnsupportedEncodingException {
        // Decodes the raw paragraph again so the leftover can be matched against it without the
        // indent or the removed spaces.
        String raw = new String(paragraph, mCharsetName);
        if (raw.endsWith("\n")) {
            raw = raw.substring(0, raw.length() - 1);
        }
        // Chars that resetString or the terminator stripping may add or remove; only other chars
        // are matched between the two strings.
        String skipped = " \t\n\u3000\0";
        int count = 0;
        for (int i = 0; i < rest.length(); i++) {
            if (skipped.indexOf(rest.charAt(i)) == -1) {
                count++;
            }
        }
        // Walks back from the end of the raw text until that many visible chars are passed; the
        // raw tail from k is the leftover as stored. Example in UTF-8: raw "ab cd" with leftover
        // "cd" gives count 2, and k stops at 3. The tail "cd" is 2 bytes. Multibyte chars make the
        // byte count exceed the char count.
        int k = raw.length();
        while (k > 0 && count > 0) {
            k--;
            if (skipped.indexOf(raw.charAt(k)) == -1) {
                count--;
            }
        }
        return raw.substring(k).getBytes(mCharsetName).length;
    }

    /**
     * 评论 高度
     */
    private float getCommentHeight(int commentFontSize, String comment, boolean isAuthorSay) {
        // One comment block's height: two spacings, the bullet diameter, one row per wrapped line
        // and a trailing line spacing. Example: spacing 10, radius 4, 3 lines, line spacing 6 and
        // font 30 give 20+8+108+6=142.
        return commentSpace * 2 + 2 * commentRadius + getCommentLines(commentFontSize, comment, isAuthorSay).size() * (commentLineSpace + commentFontSize) + commentLineSpace;
    }

    /**
     * Wraps a comment to the comment column: mVisibleWidth less the side margin, the bullet
     * diameter and two spacings. Author notes are capped at 3 lines and reader comments at 5. When
     * text remains past the cap, the last kept line's final three chars become "...". The height
     * helpers count these lines, so the cap also bounds comment height.
     */
    public List<String> getCommentLines(int commentFontSize, String comment, boolean isAuthorSay) {
        List<String> commentLines = new ArrayList<>();
        Paint paint = new Paint();
        paint.setTextSize(commentFontSize);
        while (comment.length() > 0) {
            int breakDigit = paint.breakText(comment, true, mVisibleWidth - measureMarginWidth - commentRadius * 2 - commentSpace * 2, null);
            commentLines.add(comment.substring(0, breakDigit));
            comment = comment.substring(breakDigit);
            int maxSize;
            if (isAuthorSay) {
                maxSize = 3;
            } else {
                maxSize = 5;
            }
            if (commentLines.size() >= maxSize) {
                if (maxSize == 5) {//最多评论加 ...
                    String lastLine = commentLines.get(4);
                    lastLine = comment.length() > 0 ? lastLine.substring(0, lastLine.length() - 3) + "..." : lastLine;
                    commentLines.set(4, lastLine);
                } else if (maxSize == 3) {//作者说
                    String lastLine = commentLines.get(2);
                    lastLine = comment.length() > 0 ? lastLine.substring(0, lastLine.length() - 3) + "..." : lastLine;
                    commentLines.set(2, lastLine);
                }
                break;
            }
        }
        return commentLines;
    }

    /**
     * 是否需要单独的作者说页
     */
    private boolean needCreateAuthorSayPage(NovelPageInfoBean mPageInfo, String AuthorSay) {
        // Height taken by the last page's text rows.
        float mTextHeight = (mFontSize + mLineSpace) * mPageInfo.getLines().size();
        // Room left for the extras after reserving a footer row (comment spacing, header font and
        // margin) and the grid padding.
        float mMaxHeight = mPageViewHeight - (commentSpace + (commentFontSize + mMarginHeight)) - commentPadding;
        float mHeight = measureMarginHeight + mTextHeight;
        float commentHeight = 0;
        // canAuthorSay becomes 1 when the note fits under the text and 2 when it does not. These
        // flags are written onto the passed page.
        if (!TextUtils.isEmpty(AuthorSay)) {
            mPageInfo.setHasAuthorSay(true);
            commentHeight = getCommentHeight(commentFontSize, AuthorSay, true);
            if (mHeight + commentHeight <= mMaxHeight) {//评论 加入当页
                mPageInfo.setCanAuthorSay(1);
            } else {
                mPageInfo.setCanAuthorSay(2);
            }
        } else {
            mPageInfo.setHasAuthorSay(false);
        }
        // No separate page is needed when the full page height also holds one comment header row,
        // the footer row and the padding; hasMoreComment marks that case.
        if (mPageViewHeight >= mHeight + commentHeight + (commentLineSpace + commentFontSize + 2 * commentSpace) + (commentFontSize + mMarginHeight) + commentPadding) {
            mPageInfo.setHasMoreComment(true);
            return false;
        } else {
            mPageInfo.setHasMoreComment(false);
        }
        return true;
    }

    /**
     * Works like the author-note check with up to two reader comments added, and returns true when
     * they need their own page. mMaxHeight here subtracts one more comment spacing.
     */
    private boolean needCreateCommentPage(NovelPageInfoBean mPageInfo, String AuthorSay) {
        float mTextHeight = (mFontSize + mLineSpace) * mPageInfo.getLines().size();
        float mMaxHeight = mPageViewHeight - (commentSpace + (commentFontSize + mMarginHeight)) - commentPadding - commentSpace;
        float mTopHeight = measureMarginHeight + mTextHeight;

        boolean hasComments = mChapter.commentInfos != null && !mChapter.commentInfos.isEmpty();
        boolean isHasFirstComment = hasComments && null != mChapter.commentInfos.get(0);
        // A null entry counts as no comment in that slot; only the first two entries are ever
        // measured.
        boolean isHasSecondComment = hasComments && mChapter.commentInfos.size() > 1 && null != mChapter.commentInfos.get(1);

        float commentHeight = 0;
        float mHeight = 0;
        if (!TextUtils.isEmpty(AuthorSay)) {
            mPageInfo.setHasAuthorSay(true);
            commentHeight = getCommentHeight(commentFontSize, AuthorSay, true);
            if (mTopHeight + commentHeight <= mMaxHeight) {//评论 加入当页
                mPageInfo.setCanAuthorSay(1);
            } else {
                mPageInfo.setCanAuthorSay(2);
            }
            // mHeight accumulates the extras placed so far, starting with the note.
            mHeight = commentHeight;
        } else {
            mPageInfo.setHasAuthorSay(false);
        }

        if (hasComments) {
            mPageInfo.setHasUserCommentCount(true);
            float comment0Height = isHasFirstComment ? getCommentHeight(commentFontSizeSmall, mChapter.commentInfos.get(0).content, false) : 0;
            float comment1Height = isHasSecondComment ? getCommentHeight(commentFontSizeSmall, mChapter.commentInfos.get(1).content, false) : 0;

            // Everything fits here: the note, both comments, a header row, the footer, the padding
            // and a spacing. Both comments are then shown on the text page.
            if (mPageViewHeight >= mTopHeight + (commentHeight + comment0Height + comment1Height) + (commentLineSpace + commentFontSize + 2 * commentSpace) + (commentFontSize + mMarginHeight) + commentPadding + commentSpace) {//整页评论
                mPageInfo.setCanUserCommentCount(2);
                mPageInfo.setHasMoreComment(true);
                return false;
            }

            if (isHasFirstComment) {
                // Adds the first comment's header: two spacings, a line spacing and the bullet. It
                // is added even when it does not fit, so the second comment's check sees the full
                // stack.
                mHeight += commentSpace + commentLineSpace + 2 * commentRadius + commentSpace;//头部高度
                if (mTopHeight + mHeight <= mMaxHeight) {
                    // Once the header fits, the comment's lines are added one at a time. The first
                    // line that overflows sets commentLines to the count including that line; for
                    // example, 5 lines whose third overflows give 3.
                    mPageInfo.setCanUserCommentCount(1);
                    List<String> lines = getCommentLines(commentFontSizeSmall, mChapter.commentInfos.get(0).content, false);
                    int i = 0;
                    while (i < lines.size()) {
                        i++;//评论
                        mHeight += commentFontSizeSmall + commentLineSpace;
                        if (mTopHeight + mHeight > mMaxHeight) {
                            mPageInfo.setCommentLines(i);
                            break;
                        }
                    }
                }
            }

            if (isHasSecondComment) {
                mHeight += commentSpace + commentLineSpace + 2 * commentRadius + commentSpace;//头部高度
                // The second comment repeats the process, and its counts overwrite those of the
                // first.
                if (mTopHeight + mHeight <= mMaxHeight) {
                    mPageInfo.setCanUserCommentCount(2);
                    List<String> lines = getCommentLines(commentFontSizeSmall, mChapter.commentInfos.get(1).content, false);
                    int i = 0;
                    while (i < lines.size()) {
                        i++;//评论
                        mHeight += commentFontSizeSmall + commentLineSpace;
                        if (mTopHeight + mHeight > mMaxHeight) {
                            mPageInfo.setCommentLines(i);
                            break;
                        }
                    }
                }
            }
            // Reached whenever not everything fitted at once, so a separate page is requested.
            mPageInfo.setHasMoreComment(false);
            return true;
        } else {
            mPageInfo.setHasUserCommentCount(false);
        }
        // Height of the empty-comments placeholder: eight comment spacings and two text rows, less
        // the padding. Example: spacing 10, font 30, line spacing 6 and padding 12 give
        // 80+72-12=140.
        float mEmptyCommentHeight = commentSpace * 3 + (commentFontSize + commentLineSpace) + commentSpace * 2 + (commentFontSize + commentLineSpace) + commentSpace * 3 - commentPadding;
        // With no comments, no separate page is needed if the note, placeholder, footer row, extra
        // spacing and two paddings fit in the page height.
        if (mPageViewHeight >= mTopHeight + commentHeight + mEmptyCommentHeight + (commentSpace + (commentFontSize + mMarginHeight)) + commentPadding + commentSpace + commentPadding) {
            mPageInfo.setHasMoreComment(true);
            return false;
        } else {
            mPageInfo.setHasMoreComment(false);
        }

        return true;
    }

    /**
     * 获取文字展示的行
     */
    public List<String> getNextLines() {
        // 存储文字行的容器
        List<String> lines = new ArrayList<>();
        // 字符串
        String strParagraph = "";
        // Uses the same read, wrap and rewind as the first-page loop, with the full mLineCount
        // budget and no title reservation.
        while (lines.size() < mLineCount && mPosition < mChapterLen) {
            byte[] paragraph = null;
            // 一个段落
            if (isReadLocal) {
                // 读取一个段落(\n分割)
                paragraph = readParagraphForward((int) mPosition);
                mPosition += paragraph.length;
                try {
                    strParagraph = new String(paragraph, mCharsetName);
                    strParagraph = resetString(strParagraph);
                } catch (UnsupportedEncodingException e) {
                    AppLogger.e("pageDown->转换编码失败");
                }
            } else {
                StringBuilder content = readParagraphForwardString((int) mPosition);
                strParagraph = content.toString();
                mPosition += content.length();
            }
            String paragraphEndStr = "";//段tail
            if (strParagraph.indexOf("\r\n") != -1) {
                //去掉\r\n,记录下原来的位置
                paragraphEndStr = "\r\n";
                strParagraph = strParagraph.replaceAll("\r\n", "");
            } else if (strParagraph.indexOf("\n") != -1) {
                paragraphEndStr = "\n";
                strParagraph = strParagraph.replaceAll("\n", "");
            } else if (strParagraph.indexOf("\r\n+\\s*") != -1) {
                paragraphEndStr = "\r\n+\\s*";
                strParagraph = strParagraph.replaceAll("\r\n+\\s*", "\r\n　　");
            } else if (strParagraph.indexOf("\0") != -1) {
                paragraphEndStr = "\0";
                strParagraph = strParagraph.replaceAll("\0", "");
            }
            while (strParagraph.length() > 0) {
                //应该放几个字符
                int breakDigit = mPaint.breakText(strParagraph, true, mVisibleWidth, null);
                // 把结果存储到line
                lines.add(strParagraph.substring(0, breakDigit));
                // 把取出的数据清除，以免重复
                strParagraph = strParagraph.substring(breakDigit);
                if (lines.size() >= mLineCount) {
                    break;
                }
            }
            if (strParagraph.length() != 0) {
                try {
                    if (isReadLocal) {//移动光标
                        mPosition -= getRawBytesLength(paragraph, strParagraph);
                    } else {
                        // Subtracts the leftover chars plus the stripped terminator so the cursor
                        // lands on the first unplaced char.
                        mPosition -= (strParagraph + paragraphEndStr).length();
                    }
                } catch (UnsupportedEncodingException e) {
                    AppLogger.e("记录结束点位置失败");
                }
            }
        }
        return lines;
    }

    /**
     * 读取下一段落
     */
    protected byte[] readParagraphForward(int nEnd) {
        int i;
        byte b0;
        i = nEnd;
        // Scans from nEnd through the first 0x0a byte, which is included, or up to mChapterLen. If
        // nEnd is already at the end, the result is empty.
        while (i < mChapterLen) {
            b0 = mChapterBuf.get(i++);
            if (b0 == 0x0a) {
                break;
            }
        }
        int nParaSize = i - nEnd;
        byte[] buf = new byte[nParaSize];
        for (int j = 0; j < nParaSize; j++) {
            // Reads by absolute index, so the buffer's own position never moves.
            buf[j] = mChapterBuf.get(nEnd + j);
        }
        return buf;
    }

    /**
     * 读取下一段落
     */
    protected StringBuilder readParagraphForwardString(int nEnd) {
        int i;
        char b0;
        i = nEnd;
        StringBuilder sb = new StringBuilder();
        // Collects chars from nEnd through the first newline, which is included; the result's
        // length is the cursor advance.
        while (i < mChapterLen) {
            b0 = mChapterCon.charAt(i++);
            sb.append(b0);
            if (("" + b0).equals("\n")) {
                break;
            }
        }
        return sb;
    }

    public long getMPosition() {
        return mPosition;
    }

    /**
     * getChapterNextPage resets the cursor from the previous page, and the extra-page builders
     * read it as their begin and end.
     */
    public void setMPosition(long mPosition) {
        this.mPosition = mPosition;
    }

    public void setMVisibleWidth(float mVisibleWidth) {
        this.mVisibleWidth = mVisibleWidth;
    }

    public void setMLineCount(int mLineCount) {
        this.mLineCount = mLineCount;
    }

    /**
     * Body wrapping calls breakText on this paint, so it has to be set before any lines are read.
     */
    public void setMPaint(Paint mPaint) {
        this.mPaint = mPaint;
    }

    public void setMLineSpace(float mLineSpace) {
        this.mLineSpace = mLineSpace;
    }

    public void setMFontSize(int mFontSize) {
        this.mFontSize = mFontSize;
    }

    /**
     * 评论 间距 高度
     */
    public void setCommentSpace(int commentSpace) {
        this.commentSpace = commentSpace;
    }

    /**
     * 评论，每行间距 高度
     */
    public void setCommentLineSpace(int commentLineSpace) {
        this.commentLineSpace = commentLineSpace;
    }

    /**
     * 评论圆点半径 高度
     */
    public void setCommentRadius(float commentRadius) {
        this.commentRadius = commentRadius;
    }

    /**
     * 评论 头部字体大小 多人评论字体大小 作者说字体大小 高度
     */
    public void setCommentFontSize(int commentFontSize) {
        this.commentFontSize = commentFontSize;
    }

    /**
     * 评论 评论内容字体大小 高度
     */
    public void setCommentFontSizeSmall(int commentFontSizeSmall) {
        this.commentFontSizeSmall = commentFontSizeSmall;
    }

    /**
     * 每页文本显示高度 高度
     */
    public void setMPageViewHeight(float mPageViewHeight) {
        this.mPageViewHeight = mPageViewHeight;
    }

    /**
     * 文本上下间距 高度
     */
    public void setMMarginHeight(float mMarginHeight) {
        // Feeds the footer-row reserve in the fit checks; setMeasureMarginHeight sets the separate
        // top offset.
        this.mMarginHeight = mMarginHeight;
    }

    /**
     * 文本上下间距 高度
     */
    public void setMeasureMarginHeight(float mMarginHeight) {
        this.measureMarginHeight = mMarginHeight;
    }

    /**
     * 设置评论宫格上下左右间距
     */
    public void setCommentPadding(int commentPadding) {
        this.commentPadding = commentPadding;
    }

    /**
     * 文本左右间距
     */
    public float getMeasureMarginWidth() {
        return measureMarginWidth;
    }

    /**
     * 文本左右间距
     */
    public void setMeasureMarginWidth(float measureMarginWidth) {
        this.measureMarginWidth = measureMarginWidth;
    }
}
