/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): the body of a file message. */
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    private final long fileSize;

    public EMNormalFileMessageBody(File file) {
        super(file);
        fileSize = file.length();
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    EMMessage.Type type() {
        return EMMessage.Type.FILE;
    }
}
