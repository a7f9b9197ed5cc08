/*
 * Maps the environment name in ENV to base URLs for three backend services, passing each through
 * AppEnvironment.server before returning it. ENV is read on every call, so reassigning it changes
 * later results. Any unrecognised value falls back to the production address.
 */
package cn.sylatec.android.aspirin.common.constants;

public class EnvConstants {

    /**
     * The helpers compare with case-sensitive equals, so only these exact lowercase names select a
     * non-default branch.
     */
    public static String ENV = "product";//preview,product,develop

    public static boolean isEnvDevelop() {
        // Preview counts as development here, so callers using this check treat preview like
        // develop.
        return ENV.equals("develop") || ENV.equals("preview");
    }

    public static String getDoctorBaseApiUrl() {
        String baseApiURL;
        // ENV must stay non-null, because switching on a null String throws NullPointerException.
        switch (ENV) {
            case "develop":
                baseApiURL = "http://doctor-dev.example/";
                break;
            case "preview":
                // For this service, preview shares the develop host. getAskBaseApiUrl gives
                // preview its own host instead.
                baseApiURL = "http://doctor-dev.example/";
                break;
            case "product":
                baseApiURL = "https://doctor.example/";
                break;
            default:
                baseApiURL = "https://doctor.example/";
                break;
        }
        return cn.sylatec.aspirin.AppEnvironment.server(baseApiURL);
    }

    public static String getAskBaseApiUrl() {
        String baseApiURL;
        switch (ENV) {
            case "develop":
                baseApiURL = "https://consult-qa.example/";
                break;
            case "preview":
                baseApiURL = "https://consult-preview.example/";
                break;
            case "product":
                baseApiURL = "https://consult.example/";
                break;
            default:
                baseApiURL = "https://consult.example/";
                break;
        }
        return cn.sylatec.aspirin.AppEnvironment.server(baseApiURL);
    }


    public static String getDrugsBaseApiUrl() {
        String baseApiURL;
        switch (ENV) {
            case "develop":
                // The trailing %s is a format placeholder and is returned unfilled.
                baseApiURL = "http://medicine-dev.example/%s";
                break;
            case "preview":
                baseApiURL = "http://medicine-dev.example/%s";
                break;
            case "product":
                baseApiURL = "https://medicine.example/%s";
                break;
            default:
                baseApiURL = "https://medicine.example/%s";
                break;
        }
        return cn.sylatec.aspirin.AppEnvironment.server(baseApiURL);
    }
}
