package cn.sylatec.library.getui;

import com.igexin.sdk.PushService;

/**
 * The app's own GeTui push service, named to PushManager.initialize.
 */
public class DXYGPushService extends PushService {
}
