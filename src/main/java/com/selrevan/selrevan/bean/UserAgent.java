/*
 * Holds three strings, OS, ucode and version, with plain getters and setters.
 */
package com.selrevan.selrevan.bean;

public class UserAgent {
    /**
     * The upper-case field OS gives getOS and setOS; all three fields stay null until set.
     */
    private String OS;
    private String ucode;
    private String version;

    public String getOS() {
        return OS;
    }

    public void setOS(String OS) {
        this.OS = OS;
    }

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
