package com.evrovia.assistant.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evrovia.assistant.R;

/**
 * 可侧滑的列表。每行布局中 R.id.swipe_back 为背景视图（靠右、宽度即滑开的距离），
 * R.id.swipe_front 为盖在其上的前景视图。向左滑动露出背景视图中的按钮；向右滑过半行则移除该行并通知
 * SwipeListener.onDismiss。没有这两个视图的行（如页脚）不能滑动。
 */
public class SwipeListView extends ListView {

	private static final long ANIMATION_TIME = 250;

	private SwipeListener swipeListener;
	private final int touchSlop;

	private float downX;
	private float downY;
	private float startTranslation;
	private int downPosition = INVALID_POSITION;
	private View frontView;
	private View backView;
	private boolean swiping;
	private boolean scrolling;

	/**
	 * Adapter position of the row that is swiped open, or INVALID_POSITION.
	 */
	private int openedPosition = INVALID_POSITION;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A row view that is recycled for another item must show its front view closed.
		setRecyclerListener(new RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				View front = view.findViewById(R.id.swipe_front);
				if (front != null && front.getTranslationX() != 0) {
					front.animate().cancel();
					front.setTranslationX(0);
					openedPosition = INVALID_POSITION;
				}
			}
		});
	}

	public void setSwipeListener(SwipeListener listener) {
		swipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openedPosition = INVALID_POSITION;
		super.setAdapter(adapter);
	}

	/**
	 * Slides the row at this adapter position back to closed.
	 */
	public void closeAnimate(int position) {
		if (position == openedPosition) {
			openedPosition = INVALID_POSITION;
		}
		View front = findFrontView(position);
		if (front != null) {
			front.animate().translationX(0).setDuration(ANIMATION_TIME);
		}
	}

	/**
	 * Slides the row at this adapter position out to the right. It does not call onDismiss: the
	 * caller changes the list itself.
	 */
	public void dismiss(int position) {
		if (position == openedPosition) {
			openedPosition = INVALID_POSITION;
		}
		View front = findFrontView(position);
		if (front != null) {
			animateOut(front, position, false);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (trackSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (trackSwipe(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private View findFrontView(int position) {
		View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
		return row == null ? null : row.findViewById(R.id.swipe_front);
	}

	/**
	 * Follows a horizontal drag on a row; returns true while the drag belongs to the swipe.
	 */
	private boolean trackSwipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			swiping = false;
			scrolling = false;
			frontView = null;
			backView = null;
			downX = ev.getX();
			downY = ev.getY();
			int listPosition = pointToPosition((int) downX, (int) downY);
			if (listPosition != INVALID_POSITION) {
				View row = getChildAt(listPosition - getFirstVisiblePosition());
				if (row != null && row.findViewById(R.id.swipe_front) != null) {
					frontView = row.findViewById(R.id.swipe_front);
					backView = row.findViewById(R.id.swipe_back);
					downPosition = listPosition - getHeaderViewsCount();
					startTranslation = frontView.getTranslationX();
				}
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (frontView == null || scrolling) {
				return false;
			}
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (!swiping) {
				if (Math.abs(dy) > touchSlop && Math.abs(dy) >= Math.abs(dx)) {
					// A vertical drag scrolls the list; this gesture no longer swipes.
					scrolling = true;
					return false;
				}
				if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
					return false;
				}
				swiping = true;
				if (openedPosition != INVALID_POSITION && openedPosition != downPosition) {
					closeAnimate(openedPosition);
				}
				getParent().requestDisallowInterceptTouchEvent(true);
				// The list's own press, click and long-press handling ends here.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			float min = backView == null ? 0 : -backView.getWidth();
			float max = frontView.getWidth();
			frontView.setTranslationX(Math.max(min, Math.min(max, startTranslation + dx)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				return false;
			}
			swiping = false;
			settle(ev.getActionMasked() == MotionEvent.ACTION_UP);
			frontView = null;
			backView = null;
			return true;
		default:
			return swiping;
		}
	}

	/**
	 * On release: past half the row to the right the row is dismissed, past half the back view to
	 * the left it opens, otherwise it closes.
	 */
	private void settle(boolean released) {
		float translation = frontView.getTranslationX();
		int backWidth = backView == null ? 0 : backView.getWidth();
		if (released && translation > frontView.getWidth() / 2f) {
			if (openedPosition == downPosition) {
				openedPosition = INVALID_POSITION;
			}
			animateOut(frontView, downPosition, true);
		} else if (released && backWidth > 0 && translation < -backWidth / 2f) {
			openedPosition = downPosition;
			frontView.animate().translationX(-backWidth).setDuration(ANIMATION_TIME);
		} else {
			if (openedPosition == downPosition) {
				openedPosition = INVALID_POSITION;
			}
			frontView.animate().translationX(0).setDuration(ANIMATION_TIME);
		}
	}

	private void animateOut(final View front, final int position, final boolean notify) {
		front.animate().translationX(front.getWidth()).setDuration(ANIMATION_TIME)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						// The row view shows its front again once it is gone from the list or
						// reused for another item.
						front.setTranslationX(0);
						if (notify && swipeListener != null) {
							swipeListener.onDismiss(position);
						}
					}
				});
	}
}
