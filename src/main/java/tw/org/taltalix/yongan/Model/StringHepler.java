/*
 * Reports whether a string is null or has zero length.
 */
package tw.org.taltalix.yongan.Model;

public class StringHepler {
    public static boolean isNullOrEmpty(String s){
        return s==null || s.isEmpty();
    }
}
