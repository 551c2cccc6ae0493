package com.selrevan.selrevan.utils;

/**
 * Version name comparison.
 */
public class VersionUtil {

    /**
     * Compares dotted versions part by part as numbers ("6.1.10" is newer than "6.1.9"); a missing
     * part counts as 0.
     *
     * @return -1 if version1 is older than version2, 1 if newer, 0 if equal
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int n = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < n; i++) {
            int v1 = i < parts1.length ? parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? parseInt(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 < v2 ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        String digits = s.trim().replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
