/*
 * Reads the nickname under "EXTRA_STRING_NICKNAME" and returns null when there is no arguments
 * bundle.
 */
package cn.sylatec.android.aspirin.nickname;

import android.os.Bundle;

public abstract class NickNameFragmentArgs {
  static String getNickNameArg(NickNameFragment instance) {
    Bundle arguments = instance.getArguments();
    if(arguments == null) {
    	return null;
    }
    return arguments.getString("EXTRA_STRING_NICKNAME");
  }
}
