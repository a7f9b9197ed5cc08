package cn.sylatec.library.base;

import cn.sylatec.library.swipeback.SwipeBackActivity;

/**
 * Base of the app's swipe-to-close screens.
 */
public class BaseSwipeBackActivity extends SwipeBackActivity {
}
