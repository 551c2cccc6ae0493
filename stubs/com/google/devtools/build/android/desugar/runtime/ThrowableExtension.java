// Stands in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android.desugar.runtime), which
// no registry serves: a plain working replacement written from the app's calls.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
