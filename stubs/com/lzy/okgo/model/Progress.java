// Stands in for com.lzy.net:okgo (model.Progress): a plain working replacement written from the app's calls.
package com.lzy.okgo.model;

public class Progress {

    /** Share of the request body sent so far, 0 to 1. */
    public float fraction;
}
