/*
 * Dialog that plays one of two frame animations, chosen by a boolean. onCreate inflates the layout
 * under the book_dialog style and binds the image view, so showAnim works only after the dialog
 * has been created. The Builder builds the dialog and either shows it through showManager or
 * returns it unshown.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanAppCompatDialog;
import com.comic.shenmanhua.R;

public class ChooseSexAnimDialog extends CanAppCompatDialog {

    @BindView(R.id.iv_change_sex_anim)ImageView mIvChangeSexAnim;
    /**
     * Kept as an Activity for inflating the layout in onCreate.
     */
    private Activity mContext;
    private boolean isGirl;

    public ChooseSexAnimDialog(@NonNull Activity context){
        super(context, com.raldazo.icartoon.R.style.book_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(com.raldazo.icartoon.R.layout.dialog_choose_sex_anim, null);
        setContentView(view);
        // Binding here means mIvChangeSexAnim stays null until the dialog is created.
        ButterKnife.bind(this,view);
    }

    public void showAnim(boolean flag) {
        // true selects change_sex_anim_2boy, and false selects change_sex_anim.
        mIvChangeSexAnim.setImageResource(flag?com.raldazo.icartoon.R.drawable.change_sex_anim_2boy:com.raldazo.icartoon.R.drawable.change_sex_anim);

        // The animation starts only if the resource yields an AnimationDrawable; any other
        // drawable is just displayed.
        if(mIvChangeSexAnim.getDrawable() instanceof AnimationDrawable){
            ((AnimationDrawable)mIvChangeSexAnim.getDrawable()).start();
        }
    }



    /**
     * create returns the dialog without showing it, while show calls showManager first and then
     * returns it.
     */
    public static class Builder{
        private ChooseSexAnimDialog mDialog = null;

        public Builder(Activity context){
            mDialog = new ChooseSexAnimDialog(context);
        }

        public ChooseSexAnimDialog create(){
            return mDialog;
        }

        public ChooseSexAnimDialog show(){
            mDialog.showManager();
            return mDialog;
        }
    }
}
