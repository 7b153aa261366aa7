/*
 * Shows a six-column grid of face images from app assets and edits an EditText in the hosting
 * activity directly when a cell is tapped. It uses the same shared static face list as
 * FaceConversionUtil, loading it on first use. A tap either inserts the face as a span at the
 * cursor or, for position 23 and later, deletes backward, removing a whole "[...]" face token when
 * the cursor sits right after its closing bracket. The context passed in has to be an Activity,
 * because each tap casts it.
 */
package com.raldazo.icartoon.view.emoji;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChatEmoji;
import com.raldazo.icartoon.ui.community.CommunityArticleEditActivity;
import com.raldazo.icartoon.ui.community.CommunityShareImageActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.FaceConversionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import skin.support.widget.SkinCompatRelativeLayout;

public class FaceRelativeLayout extends SkinCompatRelativeLayout{

    private Context        context;
    private List<ChatEmoji> emojis;


    private GridView                      faceView;


    public FaceRelativeLayout(Context context) {
        super(context);
        this.context = context;

        // Loaded only when the shared list is empty, so this view and any other grid reading
        // FaceConversionUtil.emojis use the same list.
        if (CommunityUtils.isEmpty(FaceConversionUtil.emojis)) {
            FaceConversionUtil.getFileText(context);
        }

        emojis = FaceConversionUtil.emojis;

        initFaceView();

        addView(faceView);

    }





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
     * Adapts the face list to the grid; like the grid above, getCount needs a non-null list by the
     * time layout happens.
     */
    public class FaceAdapter extends BaseAdapter {

        Context         context;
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

            // Each call builds a fresh cell with a 25dp scaled asset image; convertView is not
            // reused, and failures to load leave the image empty.
            LinearLayout linearLayout = new LinearLayout(context);

            ImageView imageView = new ImageView(context);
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

                    // The target field is found at tap time: the focused editor in the two
                    // community activities, otherwise the view with id cyan_edit in whichever
                    // Activity is hosting.
                    Activity activity = (Activity) context;
                    EditText faceEditText;
                    if (activity instanceof CommunityArticleEditActivity) {
                        faceEditText = ((CommunityArticleEditActivity) activity).getCurrentFocusEdit();
                    } else if (activity instanceof CommunityShareImageActivity) {
                        faceEditText = ((CommunityShareImageActivity) activity).getCurrentFocusEdit();
                    } else {
                        faceEditText = (EditText) activity.findViewById(R.id.cyan_edit);
                    }
                    // 删除图片
                    if (position >= 23) {
                        // 如果显示到最后一个是删除按钮，则调用删除事件
                        int selection = faceEditText.getSelectionStart();
                        String text = faceEditText.getText().toString();
                        // Delete key: when the cursor is at 0 there is nothing before it to
                        // remove, so nothing changes.
                        if (selection > 0) {
                            String text2 = text.substring(selection - 1, selection);
                            // If the character just before the cursor is "]", the search goes back
                            // for the nearest "[" at or before that point. For "hi[/smile]" with
                            // the cursor at 10, "[" is found at 2, and the range 2 to 10 is
                            // deleted, leaving "hi".
                            if ("]".equals(text2)) {
                                int start = text.lastIndexOf("[", selection - 1);
                                int end = selection;
                                if (start >= 0) {
                                    faceEditText.getText().delete(start, end);
                                    return;
                                }
                            }
                            // When there is no "]" before the cursor, or no "[" before it, only
                            // the single character before the cursor is removed.
                            faceEditText.getText().delete(selection - 1, selection);
                        }
                        return;
                    }

                    // 否则根据位置显示相应图标
                    String faceName = "[/" + list.get(position).getName() + "]";

                    try {

                        // The face is inserted as "[/name]" with an image span at the cursor, and
                        // any text after the cursor moves right; if addFace throws IOException,
                        // the text is left as it was.
                        SpannableString spannableString = FaceConversionUtil.addFace(getContext(), list.get(position).getPath(), faceName);
                        faceEditText.getText().insert(faceEditText.getSelectionStart(), spannableString);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            });


            return linearLayout;
        }


    }


}
