// Stand-in for Luban's CompressionPredicate: true when the file at path should be compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
