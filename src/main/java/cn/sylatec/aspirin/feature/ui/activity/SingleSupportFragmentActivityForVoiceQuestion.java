/*
 * Declares no members of its own, so it behaves exactly like its parent fragment host.
 */
package cn.sylatec.aspirin.feature.ui.activity;

import android.hardware.SensorEventListener;

public class SingleSupportFragmentActivityForVoiceQuestion extends SingleSupportFragmentActivity implements SensorEventListener {
}
