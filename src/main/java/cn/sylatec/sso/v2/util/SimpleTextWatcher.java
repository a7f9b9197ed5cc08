package cn.sylatec.sso.v2.util;

import cn.sylatec.sso.v2.text.SSOTextWatcher;

/**
 * A TextWatcher with empty bodies, as {@link SSOTextWatcher}.
 */
public class SimpleTextWatcher extends SSOTextWatcher {
}
