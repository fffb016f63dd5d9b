package com.torrovex.betatest.Torrovex_NOKIA;

/**
 * Title and text of HostShare's notification.
 */
public class Torrovex_o2Nlo_EclipseStudio {

    private String title;
    private String text;

    public void Torrovex_RV(String title) {
        this.title = title;
    }

    public void Torrovex_IO(String text) {
        this.text = text;
    }
}
