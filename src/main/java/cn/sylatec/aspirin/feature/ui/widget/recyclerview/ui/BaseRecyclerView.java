/*
 * RecyclerView that scrolls a given adapter position to a pixel offset below its top and keeps
 * correcting until the item sits there. autoScrollToPosition records the target and start time,
 * starts a smooth scroll and schedules a delayed check. IdleScrollListener reacts when scrolling
 * stops, measures the target child again and scrolls the rest. IdleTimer posts tokened main-thread
 * messages so only the newest check runs. The flags awaitingIdle and autoScrolling and the field
 * lastScrollTime tie these together, and a touch down cancels the sequence. The view also scales
 * fling speed and forwards scroll events to an outside listener.
 */
package cn.sylatec.aspirin.feature.ui.widget.recyclerview.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.sylatec.aspirin.AppGlobals;

public class BaseRecyclerView extends RecyclerView {
	/**
	 * Outside listener. It receives events only through IdleScrollListener, so that listener must
	 * be registered first.
	 */
	RecyclerView.OnScrollListener scrollListener;
	private boolean scrollToEnd = false;
	private int targetPosition = 0;
	private float flingSpeedFactor = 1;
	private int scrollOffset = 0;
	/**
	 * True while an auto scroll waits for the list to settle. Idle handling and timer messages act
	 * only while it is set.
	 */
	private boolean awaitingIdle = false;
	private boolean autoScrolling = false;
	private IdleScrollListener autoScrollListener;
	private boolean pendingScroll;
	OnTouchListener touchListener;
	/**
	 * Start time in milliseconds of the current auto scroll. It drives the 1.5 s timeout in
	 * handleIdleState and the 5 s limit in IdleTimer.
	 */
	public long lastScrollTime = -1;

	public BaseRecyclerView(Context context) {
		super(context);
		init(context);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LinearLayoutManager getLinearLayoutManager() {
		// When the layout manager is not linear, a new manager is returned that is not attached to
		// this view, so its position queries don't describe this list.
		if (getLayoutManager() instanceof LinearLayoutManager) {
			return (LinearLayoutManager) getLayoutManager();
		} else {
			return new LinearLayoutManager(getContext());
		}
	}

	public float getFlingSpeedFactor() {
		return flingSpeedFactor;
	}

	/**
	 * Set a step to change rate of the stretch speed. Or need override fling method by yourself.
	 *
	 * @param flingSpeedFactor the normal fling speed will be multiplied by this
	 */
	public void setFlingSpeedFactor(float flingSpeedFactor) {
		this.flingSpeedFactor = flingSpeedFactor;
	}

	@Override
	public boolean fling(int velocityX, int velocityY) {
		// Only vertical velocity is scaled, and the cast truncates: velocityY 3001 with factor 0.5
		// becomes 1500.
		return super.fling(velocityX, (int) (velocityY * flingSpeedFactor));
	}

	public int getLastVisiblePosition() {
		return getLinearLayoutManager().findLastVisibleItemPosition();
	}

	public int getFirstVisiblePosition() {
		return getLinearLayoutManager().findFirstVisibleItemPosition();
	}

	protected void init(Context context) {
	}

	public synchronized void resetAutoScroll() {
		// Registers the idle listener the first time only; later calls keep it and just drop any
		// pending idle check.
		if (autoScrollListener == null) {
			autoScrollListener = createAutoScrollListener();
			addOnScrollListener(autoScrollListener);
		} else {
			autoScrollListener.cancelIdleCheck();
		}
	}

	protected IdleScrollListener createAutoScrollListener() {
		return new IdleScrollListener(this);
	}

	public boolean isAutoScrolling() {
		return autoScrolling;
	}

	public void setAutoScrolling(boolean autoScrolling) {
		this.autoScrolling = autoScrolling;
	}

	public void autoScrollToPosition(int position, int scrollOffset) {
		int firstVisiblePosition, lastVisiblePosition;
		// Restarting the clock here opens a new 1.5 s window for reaching the target.
		lastScrollTime = System.currentTimeMillis();
		autoScrolling = true;
		this.scrollOffset = scrollOffset;
		// Must run before the final scheduleIdleCheck, which needs autoScrollListener to exist.
		resetAutoScroll();
		targetPosition = position;
		pendingScroll = true;
		firstVisiblePosition = getFirstVisiblePosition();
		lastVisiblePosition = getLastVisiblePosition();
		// Above the window, a smooth scroll first brings the target into view, and the idle pass
		// then aligns it.
		if (position < firstVisiblePosition) {
			awaitingIdle = true;
			smoothScrollToPosition(position);
		} else if (position <= lastVisiblePosition) {
			// The target is on screen, and its child index is its position minus the first visible
			// one. With offset 40 and a top of 120 the list scrolls by 80, leaving the item 40 px
			// below the top.
			int dy = getChildAt(position - firstVisiblePosition).getTop();
			// The top is compared after scrollOffset is subtracted, and this return schedules
			// no idle check.
			if (dy - scrollOffset == 0) {
				//该元素顶部与recyclerview顶部重合，不需下一步操作
				setAutoScrolling(false);
				return;
			}
			int adjustedDy = dy - scrollOffset;
			awaitingIdle = true;
			if (adjustedDy != 0) {
				smoothScrollBy(0, adjustedDy);
			}
		} else {
			// Below the window, the smooth scroll only brings the item on screen; the idle pass
			// then scrolls the remainder to reach the offset.
			awaitingIdle = true;
			smoothScrollToPosition(position);
			scrollToEnd = true;
		}
		// 200 ms later the timer checks whether the scroll has settled, even if no scroll-state
		// change arrives.
		autoScrollListener.idleTimer.scheduleIdleCheck();
	}

	public void setBaseRecyclerViewOnTouchListener(OnTouchListener onTouchListener) {
		touchListener = onTouchListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && autoScrollListener != null
				&& awaitingIdle) {
			//Cancel the smooth scroller because we don't want idle check callback
			stopScroll();
			awaitingIdle = false;
			//Also stop deferred auto scrolling.
			autoScrollListener.cancelIdleCheck();
			setAutoScrolling(false);
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch listener that returns true consumes the event before RecyclerView's own
		// scrolling sees it.
		if (touchListener != null && touchListener.onTouch(this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setBaseRecyclerOnScrollListener(OnScrollListener onScrollListener) {
		// Registering the idle listener here is what lets events reach the outside listener.
		resetAutoScroll();
		scrollListener = onScrollListener;
	}

	public static class IdleScrollListener extends RecyclerView.OnScrollListener {
		protected BaseRecyclerView recyclerView;
		private IdleTimer idleTimer;

		public IdleScrollListener(BaseRecyclerView recyclerView) {
			this.recyclerView = recyclerView;
			idleTimer = new IdleTimer(recyclerView, this);
		}

		/**
		 * 滑动动画结束时、以及滑动动画取消时，都应该进入当前方法判断是否应该继续滑动动画。若应该继续则开始继续进行，若不应该继续则应该将动画过程标志设置为false
		 *
		 * @param newState  滑动动画的状态
		 * @param doCommand 是否允许在当前方法执行对应指令（true允许，false表示只允许检查下一个index而不会做滑动行为）
		 */
		public void handleIdleState(RecyclerView recyclerView, int newState, boolean doCommand) {
			// Acts only on a settled list during an auto scroll. doCommand is true when called
			// from a scroll-state change and false when called from the timer.
			if (this.recyclerView.awaitingIdle && newState == SCROLL_STATE_IDLE) {
				//如果滑动已稳定超过1.5s没有滚动到位，则可能遇到异常，取消滑动
				//1.计算最后一次滚动的时间
				//2.判断是否超时，超时则处理取消的相关逻辑。
				if (!isTimedOut()) {
					int targetPosition;
					int dy;
					View targetView;
					int firstVisiblePosition;
					int dyRemaining = 0;
					targetPosition = this.recyclerView.targetPosition;
					int scrollOffset = this.recyclerView.scrollOffset;
					// Drops any pending timer check before choosing the next step.
					idleTimer.refreshToken();
					firstVisiblePosition = this.recyclerView.getFirstVisiblePosition();
					int relativePosition = targetPosition - firstVisiblePosition;
					int childCount = this.recyclerView.getChildCount();
					if (relativePosition >= 0 && relativePosition < childCount) {//在可视范围
						targetView = this.recyclerView.getChildAt(relativePosition);
						dyRemaining = targetView.getTop();

						// When the first visible child ends exactly at the top edge, its top is
						// taken as 0 instead of its negative value before the offset is
						// subtracted.
						if (relativePosition == 0 && dyRemaining < 0
								&& targetView.getBottom() == 0) {//targetView所在位置的顶部显示的View全部隐藏的情况。
							dy = 0;
						} else {
							dy = dyRemaining;
						}
						dy = dy - scrollOffset;
						// Aligned: a scroll-state call schedules one more timer check to confirm,
						// while a timer call ends autoScrolling.
						if (dy == 0) {
							if (doCommand) {
								idleTimer.scheduleIdleCheck();
							} else {
								this.recyclerView.setAutoScrolling(false);
							}
						} else {
							this.recyclerView.smoothScrollBy(0, dy);
							idleTimer.scheduleIdleCheck();
						}
						// A target still below its place while the list is at its end can never
						// align, so the whole sequence stops. Example: top 300, offset 0, and
						// canScrollVertically(1) is false.
						if (dy > 0 && !this.recyclerView.canScrollVertically(1)) {//到达底部
							//已到底部且滑动没有更多内容了。此时adapter的数据已经确定，所以可以取消检查的进入
							cancelIdleCheck();
							this.recyclerView.setAutoScrolling(false);
							this.recyclerView.awaitingIdle = false;
						}
					} else if ((relativePosition < 0 || relativePosition >= childCount) && targetPosition >= 0) {//不在可视范围
						//如果target position不在可视范围（比上次滑动还靠前或者靠后），需重新滑动一次。
						long lastScrollTime = this.recyclerView.lastScrollTime;
						this.recyclerView.autoScrollToPosition(targetPosition, scrollOffset);
						this.recyclerView.lastScrollTime = lastScrollTime;
						// Replaces the check autoScrollToPosition just scheduled, leaving one
						// pending message.
						idleTimer.scheduleIdleCheck();
					}
				}
			}
		}

		/**
		 * 根据当前时间和最后一次运动时间进行比较，若超出一定时间则是异常情况。
		 *
		 * @return true超时，false不是超时
		 */
		private boolean isTimedOut() {
			boolean timeOut = false;
			long time = System.currentTimeMillis();
			// More than 1500 ms since the auto scroll began ends it, clearing both flags and any
			// pending check.
			if (time - this.recyclerView.lastScrollTime > 1500) {//如果超过1.5秒未完成滚动，则规定为超时
				cancelIdleCheck();
				this.recyclerView.awaitingIdle = false;
				this.recyclerView.setAutoScrolling(false);
				timeOut = true;
			}
			return timeOut;
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// Idle handling runs before the outside listener hears of the new state.
			handleIdleState(recyclerView, newState, true);
			if (this.recyclerView.scrollListener != null) {
				this.recyclerView.scrollListener.onScrollStateChanged(recyclerView, newState);
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (this.recyclerView.scrollListener != null) {
				this.recyclerView.scrollListener.onScrolled(recyclerView, dx, dy);
			}
		}

		/**
		 * Cancel any callback for idle check of the scroll. Any attempt to make auto scroll based on idle time check
		 * should rely on this call to clear out callback, otherwise a deferred scroll could be executed later on.
		 */
		public void cancelIdleCheck() {
			idleTimer.refreshToken();
		}
	}

	public static class IdleTimer {
		private Handler handler;
		protected BaseRecyclerView recyclerView;
		protected IdleScrollListener listener;
		/**
		 * Latest token, the time in ms of the last refresh. Messages carrying any other token are
		 * ignored.
		 */
		private long lastToken = -1;

		public IdleTimer(BaseRecyclerView recyclerView, IdleScrollListener listener) {
			this.recyclerView = recyclerView;
			this.listener = listener;
			// The handler runs on the main looper, so idle checks touch views on the UI thread.
			handler = new Handler(AppGlobals.getAppContext().getMainLooper()) {
				@Override
				public void handleMessage(android.os.Message msg) {
					long token = (Long) msg.obj;
					// A message acts only if its token is current, an auto scroll still awaits
					// idle, and fewer than 5000 ms have passed since it began.
					if (msg.what == 1001 && IdleTimer.this.recyclerView != null && token == lastToken
							&& IdleTimer.this.recyclerView.awaitingIdle && System.currentTimeMillis() - IdleTimer.this.recyclerView.lastScrollTime < 5000) {
						if (IdleTimer.this.recyclerView.getScrollState() == SCROLL_STATE_IDLE) {
							IdleTimer.this.listener.handleIdleState(IdleTimer.this.recyclerView, SCROLL_STATE_IDLE, false);
						} else {//如果没有停止滚动则重新检测
							// Still moving: poll again in 50 ms with the same token, so a newer
							// schedule or cancel still overrides it.
							android.os.Message message = Message.obtain(handler, 1001,
									token);
							handler.sendMessageDelayed(message, 50);
						}
					}
				}
			};
		}

		//重设token，在IdleTimer内部进行
		public long refreshToken() {
			lastToken = -1;
			long now = System.currentTimeMillis();
			// Removing queued 1001 messages and stamping a new time makes every earlier check
			// stale.
			handler.removeMessages(1001);
			lastToken = now;
			return lastToken;
		}

		//每次滑动都会先取消消息队列中的消息，然后进行发送操作
		public void scheduleIdleCheck() {
			long token = refreshToken();
			// Each check fires 200 ms later unless another schedule or cancel replaces it.
			android.os.Message message = Message.obtain(handler, 1001, token);
			handler.sendMessageDelayed(message, 200);
		}
	}
}
