/*
 * Stand-in for Luban (top.zibin:Luban, not served by Maven Central): the listener of a compression run,
 * called on the main thread. Written from how this project calls it.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Before the work starts. */
    void onStart();

    /** Once per loaded file: the compressed copy, or the file itself when it was passed through. */
    void onSuccess(File file);

    /** When a file cannot be read, decoded or written. */
    void onError(Throwable e);
}
