// Stand-in for Cronet (org.chromium.net): the file channel provider of its upload data providers.
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface c_2 {
    FileChannel getChannel() throws IOException;
}
