/*
 * Download progress view that, once inflated, registers itself as the listener of the update
 * manager held by DialogController and shows each progress callback as a percentage text. Text
 * changes go through a Handler to the thread that built the view, and the finish callback
 * unregisters the view, pauses the upgrade and sends RedrawMessage(1).
 */
package com.evtanix.duliweituo.android.update.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DialogController;
import unnamed.UpdateManager;
import unnamed.DownloadListener;
import unnamed.DownloadTextRunnable;
import unnamed.RedrawMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;

public class DownloadProgress extends LinearLayout implements View.OnClickListener, DownloadListener{
	private TextView progressText;
	private Button actionButton;
	//dialog的ID号
	public static final int DIALOGID = 2053;
	/**
	 * Created with the view, so it posts to the looper of the constructing thread.
	 */
	private Handler handler = new Handler();
	
	public DownloadProgress(Context context) {
		super(context);
	}

	public DownloadProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public DownloadProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	

	public static TextView getProgressText(DownloadProgress progress) {
		return progress.progressText;
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressText = (TextView) findViewById(ResourceId.downloadProgressText);
		actionButton = (Button) findViewById(ResourceId.downloadProgressButton);
		actionButton.setOnClickListener(this);
		UpdateManager callback = DialogController.getInstance().getCallback();
        // No listener is set when the controller has no callback yet.
        if (callback != null) {
            callback.setListener(this);
        }
	}

	@Override
	public void onDownloadProgress(String fileUrl, long lastDownloadSize,
			long totalSize) {
		// For 512 of 2048 bytes this gives 25; a totalSize of 0 makes the double division
		// infinite, or NaN when both are 0, which the cast turns into Integer.MAX_VALUE or 0.
		int result = (int) (lastDownloadSize / (double)totalSize * 100);
		String progressTextString = "已下载" + result + "%，请稍后...";
		handler.post(new DownloadTextRunnable(this, progressTextString));
	}

	@Override
	public void onDownloadfinish(String fileUrl, String savePath) {
		UpdateManager callback = DialogController.getInstance().getCallback();
        if (callback != null) {
            callback.setListener((DownloadListener) null);
            callback.pauseUpgrade();
        }
        RequestSender.send(new RedrawMessage(1));
	}
}
