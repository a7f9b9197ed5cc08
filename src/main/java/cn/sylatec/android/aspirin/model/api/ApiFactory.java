package cn.sylatec.android.aspirin.model.api;

import android.content.Context;

/**
 * Gives a screen its old server API, its requests tagged with the screen's tag.
 */
public final class ApiFactory {

    private ApiFactory() {
    }

    public static AskDoctorApi create(Context context, Object tag) {
        return new AskDoctorApi(context.getApplicationContext(), tag);
    }
}
