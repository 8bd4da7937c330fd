/*
 * Stand-in for Luban (top.zibin:Luban, not served by Maven Central): decides per file path whether it is
 * compressed (true) or passed through unchanged (false). Written from how this project calls it.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
