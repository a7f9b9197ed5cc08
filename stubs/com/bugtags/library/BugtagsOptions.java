// Stand-in for the Bugtags SDK's options (com.bugtags.library), not served by any registry.
package com.bugtags.library;

public class BugtagsOptions {

    public final boolean trackingLocation;
    public final boolean trackingCrashLog;
    public final boolean trackingConsoleLog;
    public final boolean trackingUserSteps;
    public final boolean crashWithScreenshot;

    private BugtagsOptions(Builder b) {
        trackingLocation = b.trackingLocation;
        trackingCrashLog = b.trackingCrashLog;
        trackingConsoleLog = b.trackingConsoleLog;
        trackingUserSteps = b.trackingUserSteps;
        crashWithScreenshot = b.crashWithScreenshot;
    }

    public static class Builder {
        private boolean trackingLocation;
        private boolean trackingCrashLog;
        private boolean trackingConsoleLog;
        private boolean trackingUserSteps;
        private boolean crashWithScreenshot;

        public Builder trackingLocation(boolean value) {
            trackingLocation = value;
            return this;
        }

        public Builder trackingCrashLog(boolean value) {
            trackingCrashLog = value;
            return this;
        }

        public Builder trackingConsoleLog(boolean value) {
            trackingConsoleLog = value;
            return this;
        }

        public Builder trackingUserSteps(boolean value) {
            trackingUserSteps = value;
            return this;
        }

        public Builder crashWithScreenshot(boolean value) {
            crashWithScreenshot = value;
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions(this);
        }
    }
}
