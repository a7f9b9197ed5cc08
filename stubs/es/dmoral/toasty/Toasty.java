// Stand-in for Toasty (com.github.GrenderG:Toasty, es.dmoral.toasty), not served by the build's
// registries: keeps the configured colours and makes plain toasts, which the caller shows, as the
// library's do.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

/**
 * Makes error, success and info toasts; Config.apply stores colours that no toast here reads.
 */
public class Toasty {

    private static int errorColor = Color.parseColor("#D50000");
    private static int successColor = Color.parseColor("#388E3C");
    private static int infoColor = Color.parseColor("#3F51B5");

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration);
    }

    /**
     * Plain toast with no tint or icon, unlike the library's styled toasts.
     */
    private static Toast make(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static class Config {

        private int error = errorColor;
        private int success = successColor;
        private int info = infoColor;

        public static Config getInstance() {
            return new Config();
        }

        public Config setErrorColor(int color) {
            error = color;
            return this;
        }

        public Config setSuccessColor(int color) {
            success = color;
            return this;
        }

        public Config setInfoColor(int color) {
            info = color;
            return this;
        }

        public void apply() {
            errorColor = error;
            successColor = success;
            infoColor = info;
        }
    }
}
