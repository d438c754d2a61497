/*
 * Resizes a full-screen activity's content to the window's visible area, which shrinks when the
 * soft keyboard opens. A global-layout listener on the content frame's first child compares the
 * visible frame's height with the last height applied, and only on a change sets the child's
 * layout height and requests layout.
 */
package com.telderia.tank;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏时软键盘弹出窗口不会缩小：跟随窗口可见区域调整内容视图的高度
 */
public class AndroidBug5497Workaround {
	private View mChildOfContent;
	/**
	 * Starts at 0, so the first layout pass always applies a height; the comparison keeps the pass
	 * that requestLayout causes from resizing again.
	 */
	private int usableHeightPrevious;

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.bottom - r.top;
		if (usableHeightNow != usableHeightPrevious) {
			mChildOfContent.getLayoutParams().height = usableHeightNow;
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
