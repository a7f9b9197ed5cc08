/*
 * Base class for response beans that carry an optional error object, whose nested fields mirror
 * the keys of the JSON sample above: error holds a code and a message plus a list of domain and
 * message pairs. Subclasses add their own data field and share isError to tell failure from
 * success.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Base of the v6 response beans: error stays null on success.
 * {"error":{"code":400,"message":"Bad Request","errors":[{"domain":"global","message":"..."}]}}
 */
public class CommonBean {

    private ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    /**
     * Success is judged only by whether an error object was set; the code, message and errors list
     * are not inspected, so an error object with code 0 still counts as an error.
     */
    public boolean isError() {
        return error != null;
    }

    public static class ErrorBean {
        private int code;
        private String message;
        private List<ErrorsBean> errors;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<ErrorsBean> getErrors() {
            return errors;
        }

        public void setErrors(List<ErrorsBean> errors) {
            this.errors = errors;
        }

        public static class ErrorsBean {
            private String domain;
            private String message;

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }
}
