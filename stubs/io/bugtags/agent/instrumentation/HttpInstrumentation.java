// Stand-in for the Bugtags agent's URLConnection instrumentation (io.bugtags.agent), not served by
// any registry: hands the connection back unchanged.
package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
