/*
 * Shows a six-column grid of face images read from app assets, and reports taps to a panel
 * callback instead of editing any text. The face list lives in the static
 * FaceConversionUtil.emojis and is loaded on first use, so every instance shares it. The
 * constructor loads the list, builds the grid through initFaceView and only then attaches it. Each
 * cell handles its own clicks: tapping position 23 or later reports a delete, and tapping any
 * other cell reports a SpannableString made from the face's name and asset path. The callback may
 * be set at any time after construction, since it is read on each click.
 */
package com.raldazo.icartoon.view.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChatEmoji;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import skin.support.widget.SkinCompatRelativeLayout;

public class CyEmojiLayout extends SkinCompatRelativeLayout{

    private Context        context;
    private List<ChatEmoji> emojis;


    private GridView                      faceView;
    /**
     * Read on each click rather than captured, so setEmojiCallback may be called after
     * construction; while it is null, taps have no outside effect.
     */
    private PanelEmojiLayout.EmojiCallback panelCallback;


    public CyEmojiLayout(Context context) {
        super(context);
        this.context = context;

        // The list is loaded only when empty, so later instances reuse the one already loaded.
        if (CommunityUtils.isEmpty(FaceConversionUtil.emojis)) {
            FaceConversionUtil.getFileText(context);
        }

        emojis = FaceConversionUtil.emojis;

        // initFaceView must run before addView, because faceView is null until it is built.
        initFaceView();

        addView(faceView);

    }


    /**
     * 表情页界面
     */
    private void initFaceView() {
        faceView = new GridView(context);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        faceView.setLayoutParams(params);

        FaceAdapter adapter = new FaceAdapter(context, emojis);
        faceView.setAdapter(adapter);

        faceView.setNumColumns(6);
        faceView.setBackgroundColor(Color.TRANSPARENT);
        faceView.setHorizontalSpacing(1);
        faceView.setVerticalSpacing(PhoneHelper.getInstance().dp2Px(5));
        faceView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        faceView.setCacheColorHint(0);
        faceView.setPadding(PhoneHelper.getInstance().dp2Px(5), PhoneHelper.getInstance().dp2Px(10), PhoneHelper.getInstance().dp2Px(5), PhoneHelper.getInstance().dp2Px(5));
        faceView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        faceView.setGravity(Gravity.CENTER);

    }


    /**
     * Adapts the shared face list to the grid; getCount follows list.size(), so the list must be
     * loaded (non-null) before the grid is first laid out.
     */
    public class FaceAdapter extends BaseAdapter {

        Context        context;
        List<ChatEmoji> list;


        public FaceAdapter(Context context, List<ChatEmoji> list) {
            super();
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is built on every call and convertView is never reused, so each scroll
            // re-reads and re-decodes the asset.
            LinearLayout linearLayout = new LinearLayout(context);

            ImageView imageView = new ImageView(context);
            // Opens the face's asset path and scales it to a 25dp square; any failure to open,
            // decode or scale is caught, which leaves the cell with an empty image but still
            // clickable.
            try (InputStream in = context.getResources().getAssets().open(list.get(position).getPath())) {
                imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), PhoneHelper.getInstance().dp2Px(25), PhoneHelper.getInstance().dp2Px(25), true));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            linearLayout.addView(imageView);
            linearLayout.setGravity(Gravity.CENTER);

            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Position 23 and every later cell act as the delete key rather than inserting
                    // a face, whatever image the list holds there.
                    if (position >= 23) {
                        // 如果显示到最后一个是删除按钮，则调用删除事件
                        if (panelCallback!=null){
                            panelCallback.onDeleteClick();
                        }
                        return;
                    }


                    // 否则根据位置显示相应图标
                    String faceName1 = "[/" + list.get(position).getName() + "]";

                    try {

                        // The face name is wrapped as "[/name]", so a face named smile becomes
                        // "[/smile]", and addFace builds the span from that text and the asset
                        // path; if it throws IOException, no callback is made.
                        SpannableString spannableString = FaceConversionUtil.addFace(getContext(), list.get(position).getPath(), faceName1);
                        if (panelCallback!=null){
                            panelCallback.onEmojiSelected(spannableString);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            });


            return linearLayout;
        }


    }

    /**
     * Replaces any earlier callback; passing null turns off all click reporting.
     */
    public void setEmojiCallback(PanelEmojiLayout.EmojiCallback panelCallback) {
        this.panelCallback = panelCallback;
    }
}
