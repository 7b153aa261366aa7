/*
 * A bottom sheet over LocalReadActivity that shares the page currently being read. The constructor
 * inflates the share layout, binds it, hides the desktop and QR buttons, and puts a listener on
 * the activity's ShareHelper that shows a message for each outcome. A click loads the current
 * page's image, scaled to 105 by 140 dp, asynchronously. It then builds a ShareContent and, by
 * button id, sends it to a share channel, opens a browser or copies a link. The sheet dismisses
 * itself right after starting the load, so the callback works through the activity rather than the
 * dialog.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.db.SDCardFile;
import com.raldazo.icartoon.ui.read.LocalReadActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.ShareHelper;

import java.io.File;

public class LocalReadShareSheetDialog extends BaseBottomSheetDialog
{
	@BindView(com.comic.shenmanhua.R.id.btn_desktop)
	View btn_desktop;
	@BindView(com.comic.shenmanhua.R.id.btn_qr_code)
	View btn_qr_code;
	private View view;
	private LocalReadActivity activity;
	/**
	 * Taken from the activity, so the same helper and its listener are shared with it.
	 */
	ShareHelper shareView;

	public LocalReadShareSheetDialog(@NonNull Context context)
	{
		super(context);
		// The cast throws a ClassCastException unless the context is a LocalReadActivity.
		activity = (LocalReadActivity) context;
		view = LayoutInflater.from(context).inflate(R.layout.view_read_share, null);
		setContentView(view);
		// Binding must follow setContentView so that the @BindView fields are set before the
		// visibility calls at the end of the constructor.
		ButterKnife.bind(this, view);
		shareView = activity.getShareView();
		shareView.setShareListener(new CanShareListener()
		{
			@Override
			public void onComplete(int i, OauthInfo oauthInfo)
			{
				PhoneHelper.getInstance().show(R.string.share_success);
			}

			@Override
			public void onError()
			{
				PhoneHelper.getInstance().show(R.string.share_failed);
			}

			@Override
			public void onCancel()
			{
				PhoneHelper.getInstance().show(R.string.share_cancel);
			}

			@Override
			public void onWeiXinLogin(String s)
			{
			}

			// Runs the default handling, then shows the message string that comes with the
			// callback.
			@Override
			public void onNoInstall(int i, String s)
			{
				super.onNoInstall(i, s);
				PhoneHelper.getInstance().show(s);
			}
		});
		// Restores the activity's navigation bar when the sheet closes, unless the activity is
		// already finishing.
		setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (activity == null || activity.isFinishing())
					return;
				activity.setNavigationBar();
			}
		});
		btn_desktop.setVisibility(View.GONE);
		btn_qr_code.setVisibility(View.GONE);
	}

	@Override
	public void show()
	{
		super.show();
	}

	// btn_sina, btn_qq, btn_qq_zone, btn_wchat, btn_wchat_circle, btn_browser, btn_copy
	@OnClick({R.id.btn_sina, R.id.btn_qq, R.id.btn_qq_zone, R.id.btn_wchat, R.id.btn_wchat_circle, R.id.btn_browser, R.id.btn_copy})
	public void clickShare(final View v)
	{
		// dp2Px turns 105 by 140 dp into pixels for the thumbnail size.
		final int imageWidth = PhoneHelper.getInstance().dp2Px(105.0F);
		final int imageHeight = PhoneHelper.getInstance().dp2Px(140.0F);
		// With no current page the method returns without dismissing the sheet.
		final SDCardFile beanCurrent = activity.getCurrentReadBean();
		if (beanCurrent == null)
			return;
		final String imagePath = beanCurrent.filePath;
		Utils.getImageBitmap("file://" + imagePath, imageWidth, imageHeight, new Utils.OnImageBitmapCallBack()
		{
			@Override
			public void bitmap(Bitmap mShareImageBitmap)
			{
				// The load finishes later, possibly after the activity has begun finishing, so the
				// result is dropped in that case.
				if (activity == null || activity.isFinishing())
					return;
				File file = new File(imagePath);
				// Writes the decoded bitmap back to imagePath only when a bitmap was returned and
				// no file exists at that path.
				if (mShareImageBitmap != null && !file.exists())
				{
					Utils.saveBitmapToSdCard(activity, mShareImageBitmap, imagePath);
				}

				ShareContent content = new ShareContent();
				content.shareWay = 2;
				content.title = activity.getString(R.string.app_name);
				content.mShareImageBitmap = mShareImageBitmap;
				content.URL = "http://m.comic.example/";
				content.imageUrl = "file://" + imagePath;
				// v is the clicked button, captured when the click came in; its id picks the
				// branch.
				int id = v.getId();
				// The five social channels set the same content text and differ only in which
				// ShareHelper method they call.
				if (id == R.id.btn_sina)
				{
					content.content = activity.getString(R.string.local_qq_zone_sina);
					shareView.setShareContent(content);
					shareView.sinaShare();
				} else if (id == R.id.btn_qq)
				{
					content.content = activity.getString(R.string.local_qq_zone_sina);
					shareView.setShareContent(content);
					shareView.qqShare();
				} else if (id == R.id.btn_qq_zone)
				{
					content.content = activity.getString(R.string.local_qq_zone_sina);
					shareView.setShareContent(content);
					shareView.qqZoneShare();
				} else if (id == R.id.btn_wchat)
				{
					content.content = activity.getString(R.string.local_qq_zone_sina);
					shareView.setShareContent(content);
					shareView.weiChatShare();
				} else if (id == R.id.btn_wchat_circle)
				{
					content.content = activity.getString(R.string.local_qq_zone_sina);
					shareView.setShareContent(content);
					shareView.weiChatTimeLineShare();
				} else if (id == R.id.btn_browser)
				{
					// The browser and copy branches use only content.URL, not the image.
					Uri uri = Uri.parse(content.URL);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				} else if (id == R.id.btn_copy)
				{
					if (!TextUtils.isEmpty(content.URL))
					{
						ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
						cm.setText(content.URL);
						PhoneHelper.getInstance().show(R.string.share_copy_success);
					}

				}
			}
		}, true);


		// Runs as soon as the load starts, usually before the bitmap callback.
		dismiss();
	}

	/**
	 * The activity must pass its results here so that ShareHelper can finish share flows that
	 * return through onActivityResult.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		shareView.onActivityResult(requestCode, resultCode, data);
	}

}
